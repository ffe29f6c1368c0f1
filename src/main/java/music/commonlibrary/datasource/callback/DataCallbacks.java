package music.commonlibrary.datasource.callback;

import music.commonlibrary.datasource.base.DataSource;

/**
 * Both forms are DataSource.Callback: one to implement, one to extend.
 */
public class DataCallbacks {

    public interface ResultCallback<T> extends DataSource.Callback<T> {
    }

    public static abstract class DbMusicCallback<T> implements DataSource.Callback<T> {
    }
}
