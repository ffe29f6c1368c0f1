package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the device's media store (the "media" provider, MediaStore.Audio), which
 * Robolectric's Android lacks. It serves the audio rows listed in stubs/media/audio.tsv (a header
 * line of MediaStore column names, then one tab-separated row a file) from an in-memory SQLite
 * table, so selection, projection and sort order work as on a device. Read-only. Register it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        try {
            List<String> lines = Files.readAllLines(Paths.get("stubs/media/audio.tsv"), StandardCharsets.UTF_8);
            String[] columns = lines.get(0).split("\t");
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (" + String.join(" NUMERIC, ", columns) + " NUMERIC)");
            for (String line : lines.subList(1, lines.size())) {
                String[] fields = line.split("\t", -1);
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    values.put(columns[i], fields[i].isEmpty() ? null : fields[i]);
                }
                db.insert("audio", null, values);
            }
            return true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return uri.getPath().contains("/audio/") ? db.query("audio", projection, selection, selectionArgs, null, null, sortOrder) : null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
