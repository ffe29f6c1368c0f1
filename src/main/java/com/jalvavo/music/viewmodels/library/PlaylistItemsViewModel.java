/*
 * Works in two passes. load attaches the adapter and remembers the title bar, then reload fetches
 * the playlist record, for its name, and the list's contents, turning each item into a row through
 * rowOf. The adapter builds its rows in code and forwards every click, with the row's bean, to the
 * callback. Edit mode and the per-row checked flags are held here.
 */
package com.jalvavo.music.viewmodels.library;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavo.music.adapters.playlist.AddToPlaylistCallback;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.MusicListListener;
import com.jalvavo.music.views.TitleBar;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.loader.DataLoader;

/**
 * The items (songs or videos, T) of one list (its id) as rows (B), under a header row (select all,
 * add, delete). In edit mode a tap on an item checks it; the selected items can be deleted from the
 * list. Subclasses say how a row holds its item.
 */
public abstract class PlaylistItemsViewModel<T, B> implements MusicListListener<T> {
    /**
     * Protected so that subclasses can use it, as the favourite lists do with LocalMusicLoader.
     */
    protected final Context context;
    private final ClickCallback<B> callback;
    public final ObservableField<String> title = new ObservableField<>();
    /**
     * Set by reload and used by onDeleteMusic to name the list to remove from.
     */
    protected int listId;
    /**
     * Null until the playlists load finds a record whose listId matches; a later reload with no
     * match keeps the old record.
     */
    private DbPlaylist playlist;
    private final ArrayList<B> items = new ArrayList<>();
    /**
     * Null until load runs; until then setEditMode leaves the title bar alone.
     */
    private TitleBar titleBar;
    private boolean editMode;
    /**
     * Only a flag: nothing is checked until updateSelection copies it to every row.
     */
    private boolean allSelected;
    private int defaultCover;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // One extra position for the header: 3 items give 4 positions, and position 2 shows
            // items.get(1).
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            if (viewType == 0) {
                row.addView(button(row, R.id.check_box, R.string.library_select_all));
                row.addView(button(row, R.id.add_btn, R.string.library_add_songs));
                row.addView(button(row, R.id.delete_button, R.string.library_delete_confirm));
            } else {
                // Item rows get their text at bind time, so none is set here; the weight lets the
                // title take the width the more button leaves.
                TextView item = button(row, R.id.item_view, 0);
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(button(row, R.id.music_item_more_button, 0));
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header binds with a null bean, which is also what its clicks pass on.
            final B bean = position == 0 ? null : items.get(position - 1);
            ViewGroup row = (ViewGroup) holder.itemView;
            if (bean == null) {
                // Only these two follow edit mode; the add button always shows.
                row.findViewById(R.id.check_box).setVisibility(editMode ? View.VISIBLE : View.GONE);
                row.findViewById(R.id.delete_button).setVisibility(editMode ? View.VISIBLE : View.GONE);
            } else {
                ((TextView) row.findViewById(R.id.item_view)).setText((editMode && checked(bean).get() ? "\u2713 " : "") + titleOf(itemOf(bean)));
                ((TextView) row.findViewById(R.id.music_item_more_button)).setText("\u22ee");
            }
            // Every child gets a listener: each header button, and both the title and the more
            // button of an item row. Each reports the clicked view, whose id was set in button,
            // together with the bean.
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(v, bean);
                    }
                });
            }
        }

        private TextView button(ViewGroup row, int id, int text) {
            TextView view = new TextView(row.getContext());
            int padding = row.getResources().getDimensionPixelOffset(R.dimen.search_result_type_left);
            view.setPadding(padding, padding, padding, padding);
            view.setId(id);
            // A text of 0 is skipped, since 0 is never a valid resource id.
            if (text != 0) {
                view.setText(text);
            }
            return view;
        }
    };

    public PlaylistItemsViewModel(Context context, ClickCallback<B> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }

    /** Shows the list in the list view, under the title bar. */
    protected void load(int listId, RecyclerView listView, TitleBar titleBar) {
        // Stored before reload so that a later setEditMode can switch the title bar's views.
        this.titleBar = titleBar;
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        reload(listId);
    }

    protected void reload(final int listId) {
        this.listId = listId;
        LocalMusicLoader loader = LocalMusicLoader.getInstance(context);
        // This request only sets playlist and title; the rows come from the separate loadPlaylist
        // request below.
        loader.loadPlaylists(new DataLoader.LoadCallback<List<DbPlaylist>>() {
            @Override
            public void onLoaded(List<DbPlaylist> presets, List<DbPlaylist> custom) {
                // Presets are searched before custom lists, so if both hold the id, the custom
                // record, seen last, wins.
                List<DbPlaylist> all = new ArrayList<>(presets);
                all.addAll(custom);
                for (DbPlaylist list : all) {
                    if (list.listId == listId) {
                        playlist = list;
                        title.set(list.name);
                    }
                }
            }
        });
        // The id is passed as a string and each result is cast to T unchecked; the old rows are
        // dropped before the new ones are added.
        loader.loadPlaylist(String.valueOf(listId), result -> {
            items.clear();
            for (Object item : result) {
                items.add(rowOf((T) item));
            }
            adapter.notifyDataSetChanged();
        });
    }

    public DbPlaylist getPlaylist() {
        return playlist;
    }

    public List<B> getItems() {
        return items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode clears select-all and every check, so the next edit session starts
        // empty.
        if (!editMode) {
            setAllSelected(false);
            updateSelection();
        }
        if (titleBar != null) {
            View wrapper = titleBar.getTitleRightWrapper();
            // In edit mode the title bar shows sure instead of more and hides the back icon;
            // outside edit mode it is the reverse.
            wrapper.findViewById(R.id.more).setVisibility(editMode ? View.GONE : View.VISIBLE);
            wrapper.findViewById(R.id.sure).setVisibility(editMode ? View.VISIBLE : View.GONE);
            titleBar.getBackIconView().setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /** Checks every item, or none, as select-all says. */
    public void updateSelection() {
        for (B bean : items) {
            checked(bean).set(allSelected);
        }
    }

    public List<B> getSelectedItems() {
        List<B> selected = new ArrayList<>();
        // Keeps list order; the result is empty when nothing is checked or there are no items.
        for (B bean : items) {
            if (checked(bean).get()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /** In edit mode a tap checks or unchecks the item. */
    public void openItem(View view, B data) {
        // Outside edit mode, or for the header's null bean, nothing happens here.
        if (editMode && data != null) {
            checked(data).set(!checked(data).get());
            adapter.notifyDataSetChanged();
        }
    }

    public void showMoreMenu() {
        DialogManager.getInstance().showMenuDialog(context, new String[]{context.getString(R.string.library_edit)},
                new Runnable[]{() -> setEditMode(true)});
    }

    /**
     * Both entries, add and then delete, act on a one-item list holding just this row's item.
     */
    public void showItemMenu(final B data) {
        DialogManager.getInstance().showMenuDialog(context,
                new String[]{context.getString(R.string.library_add_to_playlist), context.getString(R.string.library_delete_confirm)},
                new Runnable[]{() -> onAddToPlaylist(Collections.singletonList(itemOf(data))),
                        () -> onDeleteMusic(Collections.singletonList(itemOf(data)))});
    }

    public void resume() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectMusic(List<T> list) {
        // The given list is ignored; this only switches edit mode on.
        setEditMode(true);
    }

    @Override
    public void onAddToPlaylist(List<T> list) {
        DialogManager.getInstance().showAddToPlaylistDialog(context, list, new AddToPlaylistCallback() {
            @Override
            public void onAdded(Integer id) {
            }
        });
    }

    /** Takes the items out of the list. */
    @Override
    public void onDeleteMusic(List<T> list) {
        // Edit mode ends, clearing every check, before the removal for this list's id is requested
        // without a callback.
        setEditMode(false);
        LocalMusicLoader.getInstance(context).removeFromPlaylist(listId, list, null);
    }

    @Override
    public void onShowArtist(List<T> list) {
    }

    @Override
    public void onShowAlbum(List<T> list) {
    }

    @Override
    public void onShowGenre(List<T> list) {
    }

    /**
     * These four hooks let the base build and read rows without knowing the row type.
     */
    protected abstract B rowOf(T item);

    protected abstract T itemOf(B row);

    protected abstract ObservableBoolean checked(B row);

    protected abstract String titleOf(T item);
}
