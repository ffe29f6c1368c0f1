package music.commonlibrary.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The library's SQLite file. songs holds the device's songs (media_id is the media store's id)
 * and the tracks stored from the network (url); videos the videos that were played, made
 * favourites or put in a list; playlist_items the content of the user's lists, by song row id or
 * video id in media_id.
 */
class LibraryDatabase extends SQLiteOpenHelper {

    LibraryDatabase(Context context) {
        super(context, "music_library.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE songs (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_id INTEGER UNIQUE,"
                + " path TEXT, url TEXT UNIQUE, title TEXT, artist TEXT, album TEXT, genre TEXT, duration INTEGER,"
                + " date_added INTEGER, favorite INTEGER DEFAULT 0, play_count INTEGER DEFAULT 0,"
                + " last_played INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE videos (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT UNIQUE,"
                + " title TEXT, published_at TEXT, url TEXT, video_data TEXT, thumbnails TEXT,"
                + " favorite INTEGER DEFAULT 0, play_date INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE playlist_items (list_id INTEGER, media_id TEXT, added INTEGER,"
                + " PRIMARY KEY (list_id, media_id))");
        db.execSQL("CREATE TABLE search_history (word TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
