package music.commonlibrary.utils;

import android.content.Context;

import com.bravotra.android.core.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps a string in a file of the app's private files folder, by name.
 */
public class FileSaver {
    private static final String TAG = "FileSaver";
    /** The file that save(context, value) writes: the last raw response of the cloud. */
    private static final String DEFAULT_NAME = "cloud_data";

    public static void save(Context context, String value) {
        save(context, value, DEFAULT_NAME);
    }

    public static void save(Context context, String value, String name) {
        try {
            Files.write(new File(context.getFilesDir(), name).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error(TAG, "save " + name + ": " + e);
        }
    }

    /** The saved string; null when nothing was saved under the name. */
    public static String read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            Logger.error(TAG, "read " + name + ": " + e);
            return null;
        }
    }
}
