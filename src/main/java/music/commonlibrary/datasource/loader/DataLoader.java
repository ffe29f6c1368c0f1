package music.commonlibrary.datasource.loader;

/**
 * The form in which the library hands back its lists: the automatic ones and the user's own.
 */
public interface DataLoader {

    interface LoadCallback<T> {
        void onLoaded(T presets, T custom);

        default void onLoaded(T data) {
        }

        default void onError(Object error) {
        }
    }
}
