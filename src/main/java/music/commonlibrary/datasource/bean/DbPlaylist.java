package music.commonlibrary.datasource.bean;

import android.text.TextUtils;

/**
 * A list of the library. listId is negative for the automatic lists (see LocalMusicLoader) and the
 * database's row id for the user's own lists. type tells what it holds: songs (TYPE_MUSIC) or
 * videos (the other types: a list the user made, a collected online list, a collected artist).
 */
public class DbPlaylist {
    public static final int TYPE_MUSIC = 0;
    public static final int TYPE_MV = 1;
    public static final int TYPE_MV_COLLECTION = 2;
    public static final int TYPE_MV_ARTIST = 3;

    public int listId;
    public String name;
    public int type;
    /** An online list (source "online") names its channel: singer, channel id, title and cover. */
    public String source;
    public String singerId;
    public String cid;
    public String title;
    public String cover;

    public DbPlaylist(int listId, String name) {
        this.listId = listId;
        this.name = name;
    }

    public DbPlaylist(int listId, String name, int type) {
        this(listId, name);
        this.type = type;
    }

    public int getId() {
        return listId;
    }

    public String name() {
        return name;
    }

    /** The automatic lists. */
    public boolean isDefault() {
        return listId < 0;
    }

    public boolean isMusic() {
        return type == TYPE_MUSIC;
    }

    public boolean isMv() {
        return type != TYPE_MUSIC;
    }

    public boolean isCollection() {
        return type == TYPE_MV_COLLECTION || type == TYPE_MV_ARTIST;
    }

    public boolean isArtist() {
        return type == TYPE_MV_ARTIST;
    }

    /** The automatic lists are shown apart from the user's own. */
    public boolean isHidden() {
        return isDefault();
    }

    public boolean isListed() {
        return !isHidden();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }

    public boolean isEnabled() {
        return isValid() && isListed();
    }
}
