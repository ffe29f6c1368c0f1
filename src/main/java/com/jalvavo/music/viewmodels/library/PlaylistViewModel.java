/*
 * loadPlaylists asks LocalMusicLoader for the preset and custom playlists and builds a vertical
 * LinearLayout of rows from them. It then makes that layout the only child of the binding's root.
 * Each row is a PlaylistItemBinding bound to a LibraryItem that carries the shared click listener.
 */
package com.jalvavo.music.viewmodels.library;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvavo.music.databinding.FragmentPlaylistBinding;
import com.jalvavo.music.databinding.PlaylistItemBinding;
import com.jalvavo.music.fragments.LibraryItemClickListener;
import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem;
import com.obveria.music.R;

import java.util.List;

import music.commonlibrary.datasource.loader.DataLoader;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;

/**
 * The Playlists tab: the automatic lists, a row to create a list (id -200), then the user's lists.
 */
public class PlaylistViewModel {

    private final Context context;

    public PlaylistViewModel(Context context) {
        this.context = context;
    }

    /**
     * The context argument only reaches the loader; the rows are built with the one from the
     * constructor.
     */
    public void loadPlaylists(Context context, final FragmentPlaylistBinding binding, final LibraryItemClickListener listener) {
        LocalMusicLoader.getInstance(context).loadPlaylists(new DataLoader.LoadCallback<List<DbPlaylist>>() {
            @Override
            public void onLoaded(List<DbPlaylist> presets, List<DbPlaylist> custom) {
                // A new container is built on each load, and the root is cleared before it is
                // added, so a repeated load replaces the earlier rows instead of stacking them.
                LinearLayout rows = new LinearLayout(PlaylistViewModel.this.context);
                rows.setOrientation(LinearLayout.VERTICAL);
                // Presets get 1 as LibraryItem's second argument; the create row and the custom
                // lists get 3.
                for (DbPlaylist list : presets) {
                    addRow(rows, new LibraryItem(PlaylistViewModel.this.context, 1, list), listener);
                }
                addRow(rows, new LibraryItem(PlaylistViewModel.this.context, 3,
                        new DbPlaylist(-200, PlaylistViewModel.this.context.getString(R.string.library_create_dialog_create))), listener);
                for (DbPlaylist list : custom) {
                    addRow(rows, new LibraryItem(PlaylistViewModel.this.context, 3, list), listener);
                }
                ((FrameLayout) binding.getRoot()).removeAllViews();
                ((FrameLayout) binding.getRoot()).addView(rows);
            }
        });
    }

    private void addRow(LinearLayout rows, LibraryItem item, LibraryItemClickListener listener) {
        item.listener = listener;
        // Inflated with attachToParent true, so each row is appended to rows in call order.
        PlaylistItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.playlist_content_item, rows, true);
        row.setPlaylistBean(item);
        // Applies the bound item at once instead of on the next frame.
        row.executePendingBindings();
    }
}
