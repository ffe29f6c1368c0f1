/*
 * Supplies album rows to a RecyclerView laid out as two columns. The constructor works out each
 * item's width once. createAlbumViewHolder inflates a data-bound row and sets its viewmodel,
 * fragment and adapter variables a single time per holder. bindItem, this class's override of the
 * BaseListAdapter hook, then puts the album at each position into that binding and fills in the
 * song-count label. setListener has to be called before holders are created, because the fragment
 * is copied into each binding when the row is inflated.
 */
package com.jalvavo.music.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.AlbumListItemBinding;
import com.jalvavo.music.fragments.holder.AudioItemHolder;
import com.jalvavo.music.viewmodels.GenreViewModel;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.bean.DbAlbum;
import music.commonui.utils.StatusBarUtils;

public class AlbumAdapter extends BaseListAdapter {
    private Context context;
    private AlbumListFragment listener;
    private List<DbAlbum> albums;
    /**
     * Computed only once, in the constructor, from the screen width read at that moment, so it
     * does not follow later size changes.
     */
    public int itemWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    /**
     * Integer division drops any remainder. For example, a 1080 px screen with 16 px padding and 8
     * px margins gives (1080 - 32 - 32) / 2 = 508 px.
     */
    public AlbumAdapter(Context c) {
        context = c;
        albums = new ArrayList<>();
        // two columns: screen width minus the list padding on both sides and the margins of both items
        itemWidth = (StatusBarUtils.screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.library_list_padding) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.library_list_item_margin) * 4) / 2;
    }

    public void setListener(AlbumListFragment listener) {
        this.listener = listener;
    }

    public void setAlbums(List<DbAlbum> albums) {
        // Only swaps the reference and sends no change notification, so rows update when the
        // adapter is next notified.
        this.albums = albums;
    }

    public AudioItemHolder createAlbumViewHolder(ViewGroup parent, int viewType) {

        AlbumListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.album_list_item, parent, false);
        GenreViewModel model = new GenreViewModel();
        binding.setViewModel(model);
        binding.setFragment(listener);
        binding.setAdapter(this);
        AudioItemHolder holder = new AudioItemHolder(binding.getRoot());
        holder.setAudioItem(binding);
        return holder;
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, int position) {
        AudioItemHolder itemHolder = (AudioItemHolder) holder;
        // The album is stored under its generated binding variable id, and executePendingBindings
        // applies it at once so a recycled row never shows the previous album.
        itemHolder.getAudioItem().setVariable(35, albums.get(position));
        // The plural label is used only when there is more than one song. For example, 3 songs
        // give "3" followed by the plural string, while 1 or 0 songs get the singular one.
        itemHolder.getAudioItem().songCount.setText(albums.get(position).getSongs().size()
                + (albums.get(position).getSongs().size() > 1 ? context.getString(R.string.search_songs_title) : context.getString(R.string.search_song_title)));
        itemHolder.getAudioItem().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list, which setAlbums accepts, counts as zero rows.
        return albums != null ? albums.size() : 0;
    }
}
