package com.jalvavo.music.viewmodels.library.libraryBean;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.fragments.LibraryItemClickListener;
import com.obveria.music.R;

import music.commonlibrary.datasource.bean.DbPlaylist;

/**
 * A playlist row of the library: its type (0 a title row, 1 an automatic list, 3 a user's list),
 * the playlist, its icon and title style; a tap goes to the listener.
 */
public class LibraryItem {
    private final Context context;
    private final int type;
    public final DbPlaylist current_playlist;
    public final DbPlaylist info;
    public int iconRes;
    public int titleStyle;
    public LibraryItemClickListener listener;

    public LibraryItem(Context context, int type, DbPlaylist playlist) {
        this.context = context;
        this.type = type;
        this.current_playlist = playlist;
        this.info = playlist;
        this.titleStyle = type == 0 ? Typeface.BOLD : Typeface.NORMAL;
    }

    public int getType() {
        return type;
    }

    public DbPlaylist getPlaylist() {
        return current_playlist;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /** Title rows have no subtitle. */
    public int getSubtitleVisibility() {
        return type == 0 ? View.GONE : View.VISIBLE;
    }

    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, this);
        }
    }

    public static void loadCover(ImageView view, DbPlaylist playlist) {
        view.setImageResource(R.drawable.icon_play_list_default);
    }

    public static void setIconRes(ImageView view, int iconRes) {
        if (iconRes != 0) {
            view.setImageResource(iconRes);
        }
    }

    /** The kind of list: music or MV. */
    public static void setSubtitle(TextView view, DbPlaylist playlist) {
        if (playlist != null) {
            view.setText(playlist.isMusic() ? R.string.lib_tab_music : R.string.lib_tab_mv);
        }
    }

    public static void setTitleStyle(TextView view, int style) {
        view.setTypeface(null, style);
    }
}
