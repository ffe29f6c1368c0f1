/*
 * Feeds a RecyclerView from one in-memory list. setBinding attaches a vertical layout manager and
 * the adapter, setSongs fills the list, and the adapter draws each entry in a two-line platform
 * row. The list is edited in place, and every change redraws all rows. play hands the whole list
 * and the tapped song to MusicController with no type.
 */
package com.jalvavo.music.viewmodels;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavo.music.databinding.FragmentSongsBinding;
import com.jalvavo.music.player.MusicController;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A list of songs, one row each (title and artist): the given songs, or all the library's songs
 * when none are given; kept current by updateItem, addSongs and removeSongs. A tap plays the list
 * from that song.
 */
public class SongsViewModel {
    private final Activity activity;
    /**
     * The adapter reads this list directly, so every change must be followed by a notify call;
     * getSongs returns this same list.
     */
    private final List<DbMusic> songs = new ArrayList<>();
    private FragmentSongsBinding binding;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DbMusic song = songs.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(song.title);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(song.artist);
            // The listener is set again on every bind because holders are reused; the final song
            // captured here is the one now at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(song);
                }
            });
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    };

    public SongsViewModel(Activity activity) {
        this.activity = activity;
    }

    public void setBinding(FragmentSongsBinding binding) {
        this.binding = binding;
        binding.songList.setLayoutManager(new LinearLayoutManager(activity));
        binding.songList.setAdapter(adapter);
    }

    /**
     * A non-null list, even an empty one, replaces the contents; null instead asks
     * LocalMusicLoader for the library's songs and re-enters with that result.
     */
    public void setSongs(List<DbMusic> list) {
        if (list != null) {
            songs.clear();
            songs.addAll(list);
            adapter.notifyDataSetChanged();
            return;
        }
        LocalMusicLoader.getInstance(activity).getSongs(result -> setSongs(result));
    }

    public List<DbMusic> getSongs() {
        return songs;
    }

    /** value 1: the song is a favourite now, 0: it is not. */
    public void updateItem(DbMusic item, int value) {
        // Every entry with the same id is updated, not only the first; value 1 copies item's
        // favourite field, and any other value sets 0.
        for (DbMusic song : songs) {
            if (song.id == item.id) {
                song.favorite = value == 1 ? item.favorite : 0;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void addSongs(List<DbMusic> added) {
        songs.addAll(added);
        adapter.notifyDataSetChanged();
    }

    public void removeSongs(List<DbMusic> removed) {
        for (DbMusic gone : removed) {
            // The loop walks backwards so that removing at i does not shift the next element past
            // it, and every copy of the id goes: ids [5, 7, 5] minus 5 leaves [7].
            for (int i = songs.size() - 1; i >= 0; i--) {
                if (songs.get(i).id == gone.id) {
                    songs.remove(i);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void play(DbMusic song) {
        MusicController.getInstance(activity).playList(songs, song, null);
    }

    public void resume() {
        adapter.notifyDataSetChanged();
    }

    public void release() {
        // Only the binding is dropped; the songs and the adapter stay.
        binding = null;
    }
}
