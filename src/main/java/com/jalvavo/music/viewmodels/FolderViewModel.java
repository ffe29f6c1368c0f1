/*
 * Lists the folders that hold library songs, using Android's two-line row: the folder's last path
 * part and its song count. loadData fills two parallel lists, folders and songs, from the loader's
 * folder map, so one position indexes both. A click on a row posts a LibraryFolderClickEvent with
 * that folder's songs through EventBus. The fragment passed to setFragment is only stored.
 */
package com.jalvavo.music.viewmodels;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavo.music.event.LibraryFolderClickEvent;
import com.jalvavo.music.fragments.library.FolderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;

/**
 * The folders that hold the library's songs, one row each (name and song count); a click posts
 * the folder's songs, on which the home screen opens them.
 */
public class FolderViewModel {
    private final Activity activity;
    private final List<String> folders = new ArrayList<>();
    /**
     * Same order and length as folders, because both are filled from the key and value views of
     * one map, which iterate in matching order.
     */
    private final List<ArrayList<DbMusic>> songs = new ArrayList<>();
    private FolderFragment fragment;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // Left as an empty anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(new File(folders.get(position)).getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(songs.get(position).size()));
            // The listener captures the position at bind time. It stays correct because loadData
            // redraws every row after each change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFolder(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    };

    public FolderViewModel(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(FolderFragment fragment) {
        this.fragment = fragment;
    }

    public void loadData() {
        LocalMusicLoader.getInstance(activity).getFolders(new music.commonlibrary.datasource.base.DataSource.Callback<Map<String, ArrayList<DbMusic>>>() {
            @Override
            public void onResult(Map<String, ArrayList<DbMusic>> result) {
                // Both lists are cleared and refilled together before the redraw, so binding never
                // sees them with different lengths.
                folders.clear();
                songs.clear();
                folders.addAll(result.keySet());
                songs.addAll(result.values());
                adapter.notifyDataSetChanged();
            }
        });
    }

    public List<String> getFolders() {
        return folders;
    }

    public void openFolder(int position) {
        // position must lie within songs. The event carries the ArrayList held here, not a copy.
        EventBus.getDefault().post(new LibraryFolderClickEvent(songs.get(position)));
    }
}
