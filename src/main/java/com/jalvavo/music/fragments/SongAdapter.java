/*
 * Lists an album's songs using three row kinds chosen per item. A row with id 0 and no path is a
 * title row if it has a title and an empty placeholder if it does not; every other row is a song
 * row. Song-row holders get a copy of the full list minus its first entry, the shared
 * AlbumSongsViewModel and a new SongItemViewModel. Title and song rows bind the item at their
 * position. A song row whose id equals playingId is highlighted with an animated or still icon
 * depending on isPlaying.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jalvavo.music.databinding.ItemAlbumSongTitleBinding;
import com.jalvavo.music.databinding.ItemAlbumSongsBinding;
import com.jalvavo.music.databinding.MusicListBaseBinding;
import com.jalvavo.music.fragments.holder.AlbumItemHolder;
import com.jalvavo.music.fragments.holder.ArtistItemHolder;
import com.jalvavo.music.fragments.holder.PlaylistItemHolder;
import com.jalvavo.music.viewmodels.AlbumSongsViewModel;
import com.jalvavo.music.viewmodels.SongItemViewModel;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AlbumSongsViewModel viewModel;
    private List<DbMusic> songs;
    /**
     * The id of the song to highlight, changed together with isPlaying through setPlayingState.
     */
    private int playingId = 0;
    private boolean isPlaying;

    public SongAdapter(AlbumSongsViewModel model) {
        viewModel = model;
        songs = new ArrayList<>();
    }

    public void setSongs(List<DbMusic> songs) {
        // Expects a non-null list, since getItemCount reads its size directly, and asks for a full
        // rebind.
        this.songs = songs;
        this.notifyDataSetChanged();
    }
    /**
     * Sends no notification, so the highlight changes only when rows are next bound.
     */
    public void setPlayingState(int playingId, boolean isPlaying) {
        this.playingId = playingId;
        this.isPlaying = isPlaying;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    // 1000: title row, 1001: song list row, 1002: empty placeholder
    @Override
    public int getItemViewType(int position) {
        // For example, id 0 with an empty path and the title "Side A" gives 1000; id 0 with an
        // empty path and an empty title gives 1002; id 42, or id 0 with a path, gives 1001.
        if (songs.get(position).id == 0 && TextUtils.isEmpty(songs.get(position).path)) {
            if (TextUtils.isEmpty(songs.get(position).title)) {
                return 1002;
            } else {
                return 1000;
            }
        }
        return 1001;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            ItemAlbumSongTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_album_song_title, parent, false);
            PlaylistItemHolder holder = new PlaylistItemHolder(titleBinding.getRoot());
            holder.setPlaylistItem(titleBinding);

            return holder;
        } else if (viewType == 1002) {
            MusicListBaseBinding emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.play_list_empty, parent, false);
            AlbumItemHolder holder = new AlbumItemHolder(emptyBinding.getRoot());
            holder.setAlbumItem(emptyBinding);
            return holder;
        } else {
            // album songs
            ItemAlbumSongsBinding albumSongsItem = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_album_songs, parent, false);
            ArtistItemHolder holder = new ArtistItemHolder(albumSongsItem.getRoot());
            holder.setArtistItem(albumSongsItem);
            // The copy is made when the holder is created: songs [title, a, b, c] give [a, b, c].
            // A later setSongs does not change the copy held by holders that RecyclerView reuses.
            // remove(0) always has an element to take, because this type is only created for an
            // existing position.
            List<DbMusic> list = new ArrayList<>();
            list.addAll(songs);
            list.remove(0);
            albumSongsItem.setSongs(list);
            albumSongsItem.setViewModel(viewModel);
            // Each song-row holder gets its own SongItemViewModel built on the shared viewmodel.
            albumSongsItem.setItemViewModel(new SongItemViewModel(viewModel.getContext(), viewModel));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistItemHolder) {
            PlaylistItemHolder titleViewHolder = (PlaylistItemHolder) holder;
            // The item is stored under its generated binding variable id and flushed at once.
            titleViewHolder.getPlaylistItem().setVariable(27, songs.get(position));
            titleViewHolder.getPlaylistItem().executePendingBindings();
        } else if (holder instanceof ArtistItemHolder) {
            ItemAlbumSongsBinding songsBinding = ((ArtistItemHolder) holder).getArtistItem();
            songsBinding.setVariable(18, songs.get(position));
            songsBinding.executePendingBindings();
            // Evaluated on every bind, and both branches set the title color and icon visibility,
            // so a recycled row never keeps another row's highlight.
            if (songs.get(position).id == playingId) {
                songsBinding.playingIcon.setVisibility(View.VISIBLE);
                songsBinding.titleText.setTextColor(holder.itemView.getContext().getResources()
                        .getColor(R.color.current_player_music_title));
                // While playing, the drawable is loaded as an animated GIF; when paused, it is
                // loaded as a still bitmap.
                if (isPlaying) {
                    Glide.with(holder.itemView.getContext()).load(R.drawable.play_music)
                            .asGif().into(songsBinding.playingIcon);
                } else {
                    Glide.with(holder.itemView.getContext()).load(R.drawable.play_music)
                            .asBitmap().into(songsBinding.playingIcon);
                }
            } else {
                // Resets the color and hides the icon for rows that are not playing.
                songsBinding.titleText.setTextColor(holder.itemView.getContext().getResources()
                        .getColor(R.color.cr_H3));
                songsBinding.playingIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof AlbumItemHolder) {
            ((AlbumItemHolder) holder).getAlbumItem().executePendingBindings();
        }
    }
}
