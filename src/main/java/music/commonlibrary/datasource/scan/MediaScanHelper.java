package music.commonlibrary.datasource.scan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;

import music.commonlibrary.datasource.LocalMusicLoader;

/**
 * Asks the system's media scanner to look at the music folder again, so that songs copied there
 * since reach the media store; the library then reads the media store once more.
 */
public class MediaScanHelper {

    public static class MediaScanTask {
        private final Context context;
        private final Handler handler;

        public MediaScanTask(Context context, Handler handler) {
            this.context = context.getApplicationContext();
            this.handler = handler;
        }

        public void start() {
            String music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
            MediaScannerConnection.scanFile(context, new String[]{music}, null, (path, uri) ->
                    handler.post(() -> LocalMusicLoader.getInstance(context).refresh()));
        }
    }
}
