package com.jalvavo.music.viewmodels.library;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavo.music.adapters.playlist.AddToPlaylistCallback;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistMusiclBinding;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.MusicListListener;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.loader.DataLoader;

/**
 * The songs of one list (its id), under a header row (select all, add songs, delete). In edit
 * mode a tap on a song checks it, else it plays the list from that song; the selected songs can be deleted from the list. Subclasses say
 * what deleting means.
 */
public abstract class MusicListViewModel implements MusicListListener<DbMusic> {
    protected final Context context;
    private final ClickCallback<MusicListBean> callback;
    public final ObservableField<String> title = new ObservableField<>();
    protected int listId;
    private DbPlaylist playlist;
    private final ArrayList<MusicListBean> items = new ArrayList<>();
    private FragmentLibraryPlaylistMusiclBinding binding;
    private boolean editMode;
    private boolean allSelected;
    private int defaultCover;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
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
                TextView item = button(row, R.id.item_view, 0);
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(button(row, R.id.music_item_more_button, 0));
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MusicListBean bean = position == 0 ? null : items.get(position - 1);
            ViewGroup row = (ViewGroup) holder.itemView;
            if (bean == null) {
                row.findViewById(R.id.check_box).setVisibility(editMode ? View.VISIBLE : View.GONE);
                row.findViewById(R.id.delete_button).setVisibility(editMode ? View.VISIBLE : View.GONE);
            } else {
                ((TextView) row.findViewById(R.id.item_view)).setText((editMode && bean.checked.get() ? "\u2713 " : "") + bean.music.title);
                ((TextView) row.findViewById(R.id.music_item_more_button)).setText("\u22ee");
            }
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
            if (text != 0) {
                view.setText(text);
            }
            return view;
        }
    };

    public MusicListViewModel(Context context, ClickCallback<MusicListBean> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }

    public void loadList(int listId, FragmentLibraryPlaylistMusiclBinding binding, ClickCallback<MusicListBean> callback) {
        this.binding = binding;
        binding.listView.setLayoutManager(new LinearLayoutManager(context));
        binding.listView.setAdapter(adapter);
        reloadList(listId, binding, callback);
    }

    public void reloadList(final int listId, FragmentLibraryPlaylistMusiclBinding binding, ClickCallback<MusicListBean> callback) {
        this.listId = listId;
        LocalMusicLoader loader = LocalMusicLoader.getInstance(context);
        loader.loadPlaylists(new DataLoader.LoadCallback<List<DbPlaylist>>() {
            @Override
            public void onLoaded(List<DbPlaylist> presets, List<DbPlaylist> custom) {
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
        loader.loadPlaylist(String.valueOf(listId), result -> {
            items.clear();
            for (Object song : result) {
                items.add(new MusicListBean((DbMusic) song));
            }
            adapter.notifyDataSetChanged();
        });
    }

    public DbPlaylist getPlaylist() {
        return playlist;
    }

    public List<MusicListBean> getItems() {
        return items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            setAllSelected(false);
            updateSelection();
        }
        if (binding != null) {
            View wrapper = binding.titleBar.getTitleRightWrapper();
            wrapper.findViewById(R.id.more).setVisibility(editMode ? View.GONE : View.VISIBLE);
            wrapper.findViewById(R.id.sure).setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.titleBar.getBackIconView().setVisibility(editMode ? View.GONE : View.VISIBLE);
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

    /** Checks every song, or none, as select-all says. */
    public void updateSelection() {
        for (MusicListBean bean : items) {
            bean.checked.set(allSelected);
        }
    }

    public List<MusicListBean> getSelectedItems() {
        List<MusicListBean> selected = new ArrayList<>();
        for (MusicListBean bean : items) {
            if (bean.checked.get()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /** In edit mode a tap checks or unchecks the song; else the list plays from it. */
    public void openItem(View view, MusicListBean data) {
        if (editMode && data != null) {
            data.checked.set(!data.checked.get());
            adapter.notifyDataSetChanged();
        } else if (data != null) {
            List<DbMusic> songs = new ArrayList<>();
            for (MusicListBean bean : items) {
                songs.add(bean.music);
            }
            MusicController.getInstance(context).playList(songs, data.music, null);
        }
    }

    public void showMoreMenu() {
        DialogManager.getInstance().showMenuDialog(context, new String[]{context.getString(R.string.library_edit)},
                new Runnable[]{() -> setEditMode(true)});
    }

    public void showItemMenu(final MusicListBean data) {
        DialogManager.getInstance().showMenuDialog(context,
                new String[]{context.getString(R.string.library_add_to_playlist), context.getString(R.string.library_delete_confirm)},
                new Runnable[]{() -> onAddToPlaylist(Collections.singletonList(data.music)),
                        () -> onDeleteMusic(Collections.singletonList(data.music))});
    }

    public void resume() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectMusic(List<DbMusic> list) {
        setEditMode(true);
    }

    @Override
    public void onPlayMusic(List<DbMusic> list) {
        MusicController.getInstance(context).play(list, null);
    }

    @Override
    public void onShuffleMusic(List<DbMusic> list) {
        MusicController.getInstance(context).shufflePlay(list, null);
    }

    @Override
    public void onAddToPlaylist(List<DbMusic> list) {
        DialogManager.getInstance().showAddToPlaylistDialog(context, list, new AddToPlaylistCallback() {
            @Override
            public void onAdded(Integer id) {
            }
        });
    }

    @Override
    public void onShowArtist(List<DbMusic> list) {
    }

    @Override
    public void onShowAlbum(List<DbMusic> list) {
    }

    @Override
    public void onShowGenre(List<DbMusic> list) {
    }
}
