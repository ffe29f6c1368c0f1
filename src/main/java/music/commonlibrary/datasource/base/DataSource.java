package music.commonlibrary.datasource.base;

/**
 * The form in which the library hands back what it read or stored, on the main thread.
 */
public interface DataSource {

    interface Callback<T> {
        void onResult(T result);
    }
}
