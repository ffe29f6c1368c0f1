/*
 * Serves the music and video library from one SQLite file. Every query and write runs on a single
 * worker thread, so database access is serialised, and results come back through a main-thread
 * Handler. Most public calls go through run, which turns any failure into a null result; among the
 * callback methods only loadPlaylists reports errors separately. startScan must run before
 * whenReady callers are told anything. storeMusic and storeVideo insert items on demand, so
 * favourites, plays and list entries work for tracks and videos not yet stored.
 */
package music.commonlibrary.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bravotra.android.core.Logger;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import music.commonlibrary.accessor.MusicPreferences;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.Thumbnails;
import music.commonlibrary.datasource.base.DataSource;
import music.commonlibrary.datasource.bean.DbAlbum;
import music.commonlibrary.datasource.bean.DbArtist;
import music.commonlibrary.datasource.bean.DbGenres;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.event.AlbumDataEvent;
import music.commonlibrary.datasource.event.ArtistDataEvent;
import music.commonlibrary.datasource.event.DataEvent;
import music.commonlibrary.datasource.event.GenreDataEvent;
import music.commonlibrary.datasource.event.SongsActionEvent;
import music.commonlibrary.datasource.event.SongsUpdateEvent;
import music.commonlibrary.datasource.loader.DataLoader;
import music.commonlibrary.datasource.scan.ScanCallback;

/**
 * The local library: the device's songs (read from the media store by a scan), the tracks and
 * videos the user stored, the automatic lists, the user's lists and the search history, all kept
 * in SQLite. The database is used on one worker thread; callbacks run on the main thread, and
 * changes are posted on the EventBus as DataEvent (and the song events).
 * <p>
 * The automatic lists have negative ids: LIST_RECENT (-1) to LIST_FAVORITE_VIDEO (-5) in the order
 * of setAutoPlaylistTitles, and LIST_VIDEO_HISTORY (-6). Newest first, except most played (most
 * plays first).
 */
public class LocalMusicLoader {
    private static final String TAG = "LocalMusicLoader";

    public static final int LIST_RECENT = -1;
    public static final int LIST_LAST_ADDED = -2;
    public static final int LIST_FAVORITE_MUSIC = -3;
    public static final int LIST_MOST_PLAYED = -4;
    public static final int LIST_FAVORITE_VIDEO = -5;
    public static final int LIST_VIDEO_HISTORY = -6;

    private static final String SONGS_BY_TITLE = "SELECT * FROM songs ORDER BY title COLLATE NOCASE";

    private static LocalMusicLoader instance;

    private final Context context;
    private final LibraryDatabase database;
    /**
     * With one thread, work runs in submission order. A write queued before a read is seen by that
     * read, and a scan never overlaps another call.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read and cleared only in startScan's main-thread post. ArrayList is not synchronised, so
     * whenReady should also be called on the main thread.
     */
    private final List<ScanCallback> readyCallbacks = new ArrayList<>();
    private ScanCallback scanCallback;
    /**
     * Becomes true on the main thread when the first startScan finishes. refresh never sets it.
     */
    private boolean ready;
    /**
     * Stays empty until setAutoPlaylistTitles is called; until then loadPlaylists returns no
     * automatic lists.
     */
    private int[] autoPlaylistTitles = new int[0];
    /**
     * The last value handed out by now(). Only the worker thread touches it.
     */
    private long lastTime;

    public static synchronized LocalMusicLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMusicLoader(context.getApplicationContext());
        }
        return instance;
    }

    private LocalMusicLoader(Context context) {
        this.context = context;
        database = new LibraryDatabase(context);
    }

    // ---- scan

    /** Recent, last added, favourite music, most played, favourite video. */
    public void setAutoPlaylistTitles(int recent, int lastAdded, int favoriteMusic, int mostPlayed, int favoriteVideo) {
        // Index i here becomes list id -1 - i in loadPlaylists, so the argument order decides
        // which id each title names: recent gets -1 and favoriteVideo gets -5.
        autoPlaylistTitles = new int[]{recent, lastAdded, favoriteMusic, mostPlayed, favoriteVideo};
    }

    public void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    /** Calls onReady at once when a scan is done, else after the first scan. */
    public void whenReady(ScanCallback callback) {
        // When ready, the callback runs at once on the caller's thread; otherwise it runs later on
        // the main thread.
        if (ready) {
            callback.onReady();
        } else {
            readyCallbacks.add(callback);
        }
    }

    public void startScan() {
        executor.execute(() -> {
            scan();
            main.post(() -> {
                // ready is set before any callback runs. A whenReady call made from inside a
                // callback therefore runs at once, instead of joining the list that is about to be
                // cleared.
                ready = true;
                if (scanCallback != null) {
                    scanCallback.onScan();
                    scanCallback.onScanFinished();
                }
                for (ScanCallback callback : readyCallbacks) {
                    callback.onReady();
                }
                readyCallbacks.clear();
            });
        });
    }

    /** Reads the media store again without calling the scan callbacks. */
    public void refresh() {
        executor.execute(this::scan);
    }

    /**
     * Brings songs in step with the media store's music: new ones are added, changed ones
     * updated (keeping their plays and favourite), gone ones removed with their list entries.
     */
    private void scan() {
        // Order matters here: the cursor below reads these columns by index, 0 to 7.
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.GENRE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        List<DbMusic> added = new ArrayList<>();
        List<DbMusic> removed = new ArrayList<>();
        Set<Long> found = new HashSet<>();
        SQLiteDatabase db = database.getWritableDatabase();
        // The whole pass is one transaction. A failure anywhere skips setTransactionSuccessful, so
        // every insert, update and delete in the pass is rolled back.
        db.beginTransaction();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            // query may return null; the loop then adds nothing.
            while (c != null && c.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("media_id", c.getLong(0));
                values.put("title", c.getString(1));
                values.put("artist", c.getString(2));
                values.put("album", c.getString(3));
                values.put("genre", c.getString(4));
                values.put("path", c.getString(5));
                values.put("duration", c.getLong(6));
                values.put("date_added", c.getLong(7));
                found.add(c.getLong(0));
                // Each row is updated first and inserted only when no row has this media_id.
                // favorite, play_count and last_played are not in values, so an update keeps them.
                // Example: a retagged song with 4 plays gets its new title and still has 4 plays.
                if (db.update("songs", values, "media_id = ?", new String[]{c.getString(0)}) == 0) {
                    // insert returns the new _id, which is read back so the added list carries
                    // full rows.
                    added.add(readSong(db, db.insert("songs", null, values)));
                }
            }
            // Stored network tracks have a null media_id, so a scan never counts them as gone.
            try (Cursor m = db.rawQuery("SELECT _id, media_id FROM songs WHERE media_id IS NOT NULL", null)) {
                while (m.moveToNext()) {
                    if (!found.contains(m.getLong(1))) {
                        removed.add(readSong(db, m.getLong(0)));
                    }
                }
            }
            for (DbMusic music : removed) {
                db.delete("songs", "_id = ?", new String[]{String.valueOf(music.id)});
                // playlist_items stores a song by its row _id as text. That is why the delete uses
                // the row id and not media_id.
                db.delete("playlist_items", "media_id = ?", new String[]{String.valueOf(music.id)});
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            // The failure is logged, not rethrown. The finally block then ends the transaction
            // without success, which rolls it back.
            Logger.error(TAG, "scan failed: " + e);
        } finally {
            db.endTransaction();
        }
        // Events are posted from the worker thread after the transaction has ended, so a
        // subscriber that reads the database sees the committed rows.
        Logger.debug(TAG, "scan: " + found.size() + " songs, " + added.size() + " new, " + removed.size() + " gone");
        if (!added.isEmpty()) {
            MusicPreferences.getInstance(context).setMusicUpdate(true);
            // SongsActionEvent code 0 carries additions and code 1 carries removals, the same
            // codes storeMusic uses.
            EventBus.getDefault().post(new SongsActionEvent(0, added));
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_ADD, DataEvent.SUB_MEDIA));
        }
        if (!removed.isEmpty()) {
            EventBus.getDefault().post(new SongsActionEvent(1, removed));
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_DELETE, DataEvent.SUB_MEDIA));
        }
        if (!added.isEmpty() || !removed.isEmpty()) {
            EventBus.getDefault().post(new AlbumDataEvent());
            EventBus.getDefault().post(new ArtistDataEvent());
            EventBus.getDefault().post(new GenreDataEvent());
        }
    }

    // ---- songs, albums, artists, genres, folders

    public void getSongs(DataSource.Callback<List<DbMusic>> callback) {
        run(() -> readSongs(database.getReadableDatabase(), SONGS_BY_TITLE), callback);
    }

    public void getAlbums(DataSource.Callback<List<DbAlbum>> callback) {
        run(() -> {
            Map<String, DbAlbum> albums = new LinkedHashMap<>();
            // Sorting by album first keeps each album's songs together and in title order, and the
            // LinkedHashMap keeps albums in that order.
            for (DbMusic music : readSongs(database.getReadableDatabase(), "SELECT * FROM songs ORDER BY album COLLATE NOCASE, title COLLATE NOCASE")) {
                DbAlbum album = albums.get(music.album);
                if (album == null) {
                    // Albums are keyed by name alone. The artist shown is that of the album's
                    // first song in sort order.
                    albums.put(music.album, album = new DbAlbum(music.album, music.artist));
                    // Ids are positions in the returned list, so the first album gets 0 and the
                    // third gets 2. They shift whenever the library changes.
                    album.id = albums.size() - 1;
                }
                album.getSongs().add(music);
            }
            return new ArrayList<>(albums.values());
        }, callback);
    }

    public void getArtists(DataSource.Callback<List<DbArtist>> callback) {
        run(() -> {
            Map<String, DbArtist> artists = new LinkedHashMap<>();
            for (DbMusic music : readSongs(database.getReadableDatabase(), "SELECT * FROM songs ORDER BY artist COLLATE NOCASE, title COLLATE NOCASE")) {
                DbArtist artist = artists.get(music.artist);
                if (artist == null) {
                    artists.put(music.artist, artist = new DbArtist(music.artist));
                    artist.id = artists.size() - 1;
                }
                artist.getSongs().add(music);
            }
            return new ArrayList<>(artists.values());
        }, callback);
    }

    public void getGenres(DataSource.Callback<List<DbGenres>> callback) {
        run(() -> {
            Map<String, DbGenres> genres = new LinkedHashMap<>();
            // Songs with no genre are left out, so the genre lists can hold fewer songs than
            // getSongs returns.
            for (DbMusic music : readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE genre IS NOT NULL ORDER BY genre COLLATE NOCASE, title COLLATE NOCASE")) {
                DbGenres genre = genres.get(music.genre);
                if (genre == null) {
                    genres.put(music.genre, genre = new DbGenres(music.genre));
                    genre.id = genres.size() - 1;
                }
                genre.getSongs().add(music);
            }
            return new ArrayList<>(genres.values());
        }, callback);
    }

    /** The device's songs by the folder that holds them, folders in path order. */
    public void getFolders(DataSource.Callback<Map<String, ArrayList<DbMusic>>> callback) {
        run(() -> {
            Map<String, ArrayList<DbMusic>> folders = new LinkedHashMap<>();
            // Ordering by path puts each folder's songs next to each other, and folder keys follow
            // the order in which they first appear.
            for (DbMusic music : readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE path IS NOT NULL ORDER BY path")) {
                // For /music/a/b.mp3 the parent is /music/a. A path with no separator gives null,
                // which becomes a key of its own.
                String folder = new File(music.path).getParent();
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<>());
                }
                folders.get(folder).add(music);
            }
            return folders;
        }, callback);
    }

    /** The songs of one genre. */
    public void loadCategory(String genre, DataSource.Callback<List<DbMusic>> callback) {
        run(() -> readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE genre = ? ORDER BY title COLLATE NOCASE", genre), callback);
    }

    /** Stores a track from the network; one already stored (same url or path) is handed back as it is. */
    public void addMusic(DbMusic music, DataSource.Callback<DbMusic> callback) {
        run(() -> storeMusic(music), callback);
    }

    // ---- favourites and history

    public void setFavorite(DbMusic music, boolean favorite, DataSource.Callback<DbMusic> callback) {
        run(() -> {
            // storeMusic runs first, so a track not yet stored is inserted and gets a row id to
            // update.
            DbMusic stored = storeMusic(music);
            ContentValues values = new ContentValues();
            // favorite holds the time it was set rather than 1, which lets the favourite list sort
            // newest first; 0 means not a favourite.
            values.put("favorite", favorite ? now() : 0);
            database.getWritableDatabase().update("songs", values, "_id = ?", new String[]{String.valueOf(stored.id)});
            // The song is read again so the returned object carries the new favorite value.
            stored = readSong(database.getReadableDatabase(), stored.id);
            // SongsUpdateEvent gets code 1 when the song is marked and 0 when it is unmarked.
            EventBus.getDefault().post(new SongsUpdateEvent(stored, favorite ? 1 : 0));
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_LIST));
            return stored;
        }, callback);
    }

    public void setVideoFavorite(CloudMedia media, boolean favorite, DataSource.Callback<CloudMedia> callback) {
        run(() -> {
            ContentValues values = new ContentValues();
            values.put("favorite", favorite ? now() : 0);
            // storeVideo adds video_id and the details to these values, so a single update or
            // insert sets them together.
            CloudMedia stored = storeVideo(media, values);
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_LIST));
            return stored;
        }, callback);
    }

    /** The stored video, whose favorite is above 0 when it is a favourite; null when not stored. */
    public void getFavorite(String videoId, DataSource.Callback<CloudMedia> callback) {
        run(() -> {
            List<CloudMedia> videos = readVideos("SELECT * FROM videos WHERE video_id = ?", videoId);
            return videos.isEmpty() ? null : videos.get(0);
        }, callback);
    }

    /** Counts a play of the song and makes it the most recent. */
    public void addPlayed(DbMusic music, DataSource.Callback<DbMusic> callback) {
        run(() -> {
            DbMusic stored = storeMusic(music);
            // play_count is incremented in SQL, so it rises from the stored value even when the
            // passed object holds a stale playCount.
            database.getWritableDatabase().execSQL("UPDATE songs SET play_count = play_count + 1, last_played = ? WHERE _id = ?",
                    new Object[]{now(), stored.id});
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_MEDIA));
            return readSong(database.getReadableDatabase(), stored.id);
        }, callback);
    }

    public void addVideoPlayed(CloudMedia media, DataSource.Callback<CloudMedia> callback) {
        run(() -> {
            ContentValues values = new ContentValues();
            // play_date comes from now(), so two plays in the same millisecond still get a strict
            // order in the history list.
            values.put("play_date", now());
            CloudMedia stored = storeVideo(media, values);
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_MEDIA));
            return stored;
        }, callback);
    }

    // ---- lists

    /** The five automatic lists (titled by setAutoPlaylistTitles) and the user's lists, oldest first. */
    public void loadPlaylists(DataLoader.LoadCallback<List<DbPlaylist>> callback) {
        // This calls the executor directly instead of run, because this callback has separate
        // loaded and error paths.
        executor.execute(() -> {
            try {
                List<DbPlaylist> presets = new ArrayList<>();
                for (int i = 0; i < autoPlaylistTitles.length; i++) {
                    // i = 0 gives -1 (recent) and i = 4 gives -5 (favourite video).
                    // LIST_VIDEO_HISTORY (-6) has no title slot, so it never appears in this list.
                    int listId = -1 - i;
                    // A title id that is not a string resource throws a RuntimeException here, and
                    // the catch below passes it to onError.
                    presets.add(new DbPlaylist(listId, context.getString(autoPlaylistTitles[i]),
                            listId == LIST_FAVORITE_VIDEO ? DbPlaylist.TYPE_MV : DbPlaylist.TYPE_MUSIC));
                }
                List<DbPlaylist> custom = new ArrayList<>();
                // AUTOINCREMENT ids only grow, so _id order is creation order.
                try (Cursor c = database.getReadableDatabase().rawQuery("SELECT _id, name, type FROM playlists ORDER BY _id", null)) {
                    while (c.moveToNext()) {
                        custom.add(new DbPlaylist(c.getInt(0), c.getString(1), c.getInt(2)));
                    }
                }
                main.post(() -> callback.onLoaded(presets, custom));
            } catch (RuntimeException e) {
                Logger.error(TAG, "loadPlaylists failed: " + e);
                main.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * The songs (DbMusic) or videos (CloudMedia) of the list with this id, an automatic one or the
     * user's; null for an id that is not a number.
     */
    public void loadPlaylist(String listId, DataSource.Callback<List<?>> callback) {
        // parseInt throws on a value that is not a number; run catches the exception and delivers
        // null.
        run(() -> readList(Integer.parseInt(listId)), callback);
    }

    public void createPlaylist(String name, int type, DataSource.Callback<DbPlaylist> callback) {
        run(() -> {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("type", type);
            // The new row id becomes the list id, so user lists have positive ids while the
            // automatic lists stay negative.
            int listId = (int) database.getWritableDatabase().insert("playlists", null, values);
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_ADD, DataEvent.SUB_LIST));
            return new DbPlaylist(listId, name, type);
        }, callback);
    }

    public void renamePlaylist(int listId, String name, DataSource.Callback<Boolean> callback) {
        run(() -> {
            ContentValues values = new ContentValues();
            values.put("name", name);
            boolean renamed = database.getWritableDatabase().update("playlists", values, "_id = ?", new String[]{String.valueOf(listId)}) > 0;
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_LIST));
            return renamed;
        }, callback);
    }

    /** Adds songs (DbMusic) or videos (CloudMedia) at the list's end; one already in it stays where it is. */
    public void addToPlaylist(int listId, List<?> media, DataSource.Callback<Integer> callback) {
        run(() -> {
            int count = 0;
            for (Object item : media) {
                ContentValues values = new ContentValues();
                values.put("list_id", listId);
                values.put("media_id", storeItem(item));
                values.put("added", now());
                // The (list_id, media_id) key makes a repeated insert be ignored and return -1.
                // count therefore holds only new entries, and an existing entry keeps its added
                // time and with it its position.
                if (database.getWritableDatabase().insertWithOnConflict("playlist_items", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                    count++;
                }
            }
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_LIST));
            return count;
        }, callback);
    }

    public void removeFromPlaylist(int listId, List<?> media, DataSource.Callback<Integer> callback) {
        run(() -> {
            int count = 0;
            for (Object item : media) {
                // storeItem produces the same media_id key that addToPlaylist stored: a song's row
                // id or a video's id.
                count += database.getWritableDatabase().delete("playlist_items", "list_id = ? AND media_id = ?",
                        new String[]{String.valueOf(listId), storeItem(item)});
            }
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_UPDATE, DataEvent.SUB_LIST));
            return count;
        }, callback);
    }

    public void deletePlaylist(int listId, DataSource.Callback<Boolean> callback) {
        run(() -> {
            SQLiteDatabase db = database.getWritableDatabase();
            // The list's entries are removed first, then the list row. An automatic list id
            // matches no row in playlists, so it gives false.
            db.delete("playlist_items", "list_id = ?", new String[]{String.valueOf(listId)});
            boolean deleted = db.delete("playlists", "_id = ?", new String[]{String.valueOf(listId)}) > 0;
            EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_DELETE, DataEvent.SUB_LIST));
            return deleted;
        }, callback);
    }

    // ---- search history, newest first; a word searched again moves to the top

    public void addSearchHistory(String word, DataSource.Callback<Boolean> callback) {
        run(() -> {
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("time", now());
            // CONFLICT_REPLACE on the word key replaces the old row with one carrying the new
            // time, which is what moves a repeated word to the top.
            return database.getWritableDatabase().insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }, callback);
    }

    public void getSearchHistory(DataSource.Callback<List<String>> callback) {
        run(() -> {
            List<String> words = new ArrayList<>();
            try (Cursor c = database.getReadableDatabase().rawQuery("SELECT word FROM search_history ORDER BY time DESC", null)) {
                while (c.moveToNext()) {
                    words.add(c.getString(0));
                }
            }
            return words;
        }, callback);
    }

    public void clearSearchHistory(DataSource.Callback<Boolean> callback) {
        run(() -> database.getWritableDatabase().delete("search_history", null, null) >= 0, callback);
    }

    /** Songs whose title, artist or album holds the key, for SearchDataObtain. */
    void searchSongs(String key, DataSource.Callback<List<DbMusic>> callback) {
        // key is bound as an argument, not spliced into the SQL, but any % or _ inside it still
        // acts as a LIKE wildcard.
        String like = "%" + key + "%";
        run(() -> readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE title LIKE ? OR artist LIKE ? OR album LIKE ?"
                + " ORDER BY title COLLATE NOCASE", like, like, like), callback);
    }

    // ---- on the worker thread

    private <T> void run(Callable<T> work, DataSource.Callback<T> callback) {
        // Any exception from the work is logged and the callback still runs, with null, so callers
        // must treat null as failure. With a null callback the work runs and nothing is sent back.
        executor.execute(() -> {
            T result = null;
            try {
                result = work.call();
            } catch (Exception e) {
                Logger.error(TAG, "library call failed: " + e);
            }
            // The result is copied into an effectively final local so the lambda can capture it.
            T delivered = result;
            if (callback != null) {
                main.post(() -> callback.onResult(delivered));
            }
        });
    }

    /** A clock that never gives one time twice, so that newest-first orders are strict. */
    private long now() {
        // Example: two calls in millisecond 1000 give 1000 and 1001, and if the clock still reads
        // 1000 the next call gives 1002. There is no lock, so this relies on being called only on
        // the worker thread.
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private List<?> readList(int listId) {
        switch (listId) {
            case LIST_RECENT:
                return readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE last_played > 0 ORDER BY last_played DESC");
            case LIST_LAST_ADDED:
                // Songs with the same date_added, as after one scan, fall back to insertion order
                // through _id.
                return readSongs(database.getReadableDatabase(), "SELECT * FROM songs ORDER BY date_added DESC, _id DESC");
            case LIST_FAVORITE_MUSIC:
                return readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE favorite > 0 ORDER BY favorite DESC");
            case LIST_MOST_PLAYED:
                // When play counts tie, the most recently played song comes first.
                return readSongs(database.getReadableDatabase(), "SELECT * FROM songs WHERE play_count > 0 ORDER BY play_count DESC, last_played DESC");
            case LIST_FAVORITE_VIDEO:
                return readVideos("SELECT * FROM videos WHERE favorite > 0 ORDER BY favorite DESC");
            case LIST_VIDEO_HISTORY:
                return readVideos("SELECT * FROM videos WHERE play_date > 0 ORDER BY play_date DESC");
        }
        String id = String.valueOf(listId);
        try (Cursor c = database.getReadableDatabase().rawQuery("SELECT type FROM playlists WHERE _id = ?", new String[]{id})) {
            if (!c.moveToFirst()) {
                // An unknown list id gives an empty list, not null.
                return new ArrayList<>();
            }
            // A music list joins songs on their row id. Any other type falls through to the video
            // query below, which runs after this cursor has closed.
            if (c.getInt(0) == DbPlaylist.TYPE_MUSIC) {
                return readSongs(database.getReadableDatabase(), "SELECT s.* FROM songs s JOIN playlist_items i"
                        + " ON i.media_id = s._id WHERE i.list_id = ? ORDER BY i.added", id);
            }
        }
        // Videos join on video_id, the text id that storeItem returns for a CloudMedia.
        return readVideos("SELECT v.* FROM videos v JOIN playlist_items i ON i.media_id = v.video_id"
                + " WHERE i.list_id = ? ORDER BY i.added", id);
    }

    /** The media_id of a list entry: a song's row id, a video's id. */
    private String storeItem(Object item) {
        if (item instanceof DbMusic) {
            return String.valueOf(storeMusic((DbMusic) item).id);
        }
        // Anything that is not a DbMusic is cast to CloudMedia; any other type throws
        // ClassCastException, which run turns into a null result.
        return storeVideo((CloudMedia) item, new ContentValues()).YoutubeVideoID;
    }

    private DbMusic storeMusic(DbMusic music) {
        SQLiteDatabase db = database.getWritableDatabase();
        // A positive id means the song already has a row, and that row is returned as stored,
        // ignoring the fields passed in. If no row has that id, readSong's get(0) throws.
        if (music.id > 0) {
            return readSong(db, music.id);
        }
        // Network tracks are matched on url and device songs on path. String.valueOf avoids
        // binding a null argument, which rawQuery rejects.
        List<DbMusic> stored = music.url != null ? readSongs(db, "SELECT * FROM songs WHERE url = ?", music.url)
                : readSongs(db, "SELECT * FROM songs WHERE path = ?", String.valueOf(music.path));
        if (!stored.isEmpty()) {
            return stored.get(0);
        }
        ContentValues values = new ContentValues();
        values.put("path", music.path);
        values.put("url", music.url);
        values.put("title", music.title);
        values.put("artist", music.artist);
        values.put("album", music.album);
        values.put("genre", music.genre);
        values.put("duration", music.duration);
        // date_added is stored in seconds, the media store's unit for DATE_ADDED, so the
        // last-added list can order scanned and stored tracks together.
        values.put("date_added", System.currentTimeMillis() / 1000);
        DbMusic added = readSong(db, db.insert("songs", null, values));
        List<DbMusic> list = new ArrayList<>();
        list.add(added);
        // A newly stored track is announced with the same events a scan posts for new songs.
        EventBus.getDefault().post(new SongsActionEvent(0, list));
        EventBus.getDefault().post(new DataEvent(DataEvent.TYPE_ADD, DataEvent.SUB_MEDIA));
        return added;
    }

    /** Stores the video (adding it or updating its details) with the extra values, and reads it back. */
    private CloudMedia storeVideo(CloudMedia media, ContentValues values) {
        values.put("video_id", media.YoutubeVideoID);
        values.put("title", media.Title);
        values.put("published_at", media.PublishedAt);
        values.put("url", media.URL);
        values.put("video_data", media.videoData);
        // Thumbnails are stored as Gson JSON text, which readVideos parses back.
        values.put("thumbnails", new Gson().toJson(media.Thumbnails));
        SQLiteDatabase db = database.getWritableDatabase();
        // Update first, then insert only if no row changed. This keeps a favorite or play_date set
        // earlier when values does not carry it.
        if (db.update("videos", values, "video_id = ?", new String[]{media.YoutubeVideoID}) == 0) {
            db.insert("videos", null, values);
        }
        return readVideos("SELECT * FROM videos WHERE video_id = ?", media.YoutubeVideoID).get(0);
    }

    private DbMusic readSong(SQLiteDatabase db, long id) {
        // get(0) throws IndexOutOfBoundsException when no row has this id; inside run that becomes
        // a null result.
        return readSongs(db, "SELECT * FROM songs WHERE _id = ?", String.valueOf(id)).get(0);
    }

    private List<DbMusic> readSongs(SQLiteDatabase db, String sql, String... args) {
        List<DbMusic> songs = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                DbMusic music = new DbMusic();
                // Columns are looked up by name, so both SELECT * and s.* work whatever the column
                // order.
                music.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                music.path = c.getString(c.getColumnIndexOrThrow("path"));
                music.url = c.getString(c.getColumnIndexOrThrow("url"));
                music.title = c.getString(c.getColumnIndexOrThrow("title"));
                music.artist = c.getString(c.getColumnIndexOrThrow("artist"));
                music.album = c.getString(c.getColumnIndexOrThrow("album"));
                music.genre = c.getString(c.getColumnIndexOrThrow("genre"));
                music.duration = c.getLong(c.getColumnIndexOrThrow("duration"));
                music.dateAdded = c.getLong(c.getColumnIndexOrThrow("date_added"));
                music.favorite = c.getLong(c.getColumnIndexOrThrow("favorite"));
                music.playCount = c.getInt(c.getColumnIndexOrThrow("play_count"));
                music.lastPlayed = c.getLong(c.getColumnIndexOrThrow("last_played"));
                songs.add(music);
            }
        }
        return songs;
    }

    private List<CloudMedia> readVideos(String sql, String... args) {
        List<CloudMedia> videos = new ArrayList<>();
        try (Cursor c = database.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // Thumbnails are rebuilt from the JSON that storeVideo wrote; a null column makes
                // Gson return null.
                videos.add(new CloudMedia(c.getInt(c.getColumnIndexOrThrow("_id")), c.getString(c.getColumnIndexOrThrow("video_id")),
                        c.getString(c.getColumnIndexOrThrow("title")), c.getString(c.getColumnIndexOrThrow("published_at")),
                        c.getString(c.getColumnIndexOrThrow("url")), c.getString(c.getColumnIndexOrThrow("video_data")), null,
                        c.getLong(c.getColumnIndexOrThrow("favorite")),
                        new Gson().fromJson(c.getString(c.getColumnIndexOrThrow("thumbnails")), Thumbnails.class),
                        c.getLong(c.getColumnIndexOrThrow("play_date"))));
            }
        }
        return videos;
    }
}
