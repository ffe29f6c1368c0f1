/*
 * Lets the user pick library songs to add to a playlist. createExtras packs the playlist id and
 * the songs it already holds into a Bundle, and onCreate reads them back. It then loads the local
 * songs and lists those the playlist does not hold below a header row. SelectionAdapter reports
 * checks through onSelectAll and onSelectItem, which keep selected in step. The done button hands
 * selected to addToPlaylist.
 */
package com.jalvavo.music.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.activities.base.BaseActivity;
import com.jalvavo.music.fragments.SelectionAdapter;
import com.jalvavo.music.viewmodels.ViewModelBase;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;

/**
 * Picks library songs to add to a playlist: the songs not yet in it, under a select-all row; the
 * done button adds the checked ones and closes the screen.
 */
public class SelectActivity extends BaseActivity implements SelectionAdapter.SelectionListener {
    private static final String EXTRA_LIST_ID = "select_list_id";
    private static final String EXTRA_ITEMS = "select_items";

    /**
     * Once the songs load, row 0 is the header row with no song, so song rows start at index 1.
     */
    private final List<ViewModelBase> items = new ArrayList<>();
    private final List<DbMusic> selected = new ArrayList<>();
    private SelectionAdapter adapter;
    private int listId;

    /** The playlist and the rows it already holds (MusicListBean). */
    public static Bundle createExtras(DbPlaylist playlist, ArrayList<?> listItems) {
        // Rows that are not MusicListBean are skipped, so only song rows reach the extras.
        ArrayList<DbMusic> songs = new ArrayList<>();
        for (Object item : listItems) {
            if (item instanceof MusicListBean) {
                songs.add(((MusicListBean) item).music);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LIST_ID, playlist.listId);
        bundle.putParcelableArrayList(EXTRA_ITEMS, songs);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Falls back to 0 when the intent carries no playlist id.
        listId = getIntent().getIntExtra(EXTRA_LIST_ID, 0);
        adapter = new SelectionAdapter(items, this);
        adapter.setSelectionListener(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.select_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.select_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSelected();
            }
        });
        final List<DbMusic> inList = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
        // Runs when the loader delivers the songs, and rebuilds the list from scratch each time. A
        // song is kept only if no held song has its id. With held ids 3 and 7 and library ids 3, 5
        // and 7, only 5 follows the header.
        LocalMusicLoader.getInstance(this).getSongs(songs -> {
            items.clear();
            items.add(new ViewModelBase(null));
            for (DbMusic song : songs) {
                boolean present = false;
                for (DbMusic held : inList) {
                    present |= held.id == song.id;
                }
                if (!present) {
                    items.add(new ViewModelBase(song));
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSelectAll(boolean selectAll) {
        selected.clear();
        // Skips the header row. selected is rebuilt, so it ends up holding every song row or none.
        for (ViewModelBase item : items.subList(1, items.size())) {
            item.checked.set(selectAll);
            if (selectAll) {
                selected.add(item.getMusic());
            }
        }
    }

    @Override
    public void onSelectItem(boolean select, DbMusic selectedItem) {
        if (select) {
            selected.add(selectedItem);
        } else {
            selected.remove(selectedItem);
        }
    }

    public List<ViewModelBase> getItems() {
        return items;
    }

    private void addSelected() {
        if (selected.isEmpty()) {
            finish();
            return;
        }
        // A copy is passed so later checks do not change the songs being added. The screen closes
        // when the add reports back, whatever the count.
        LocalMusicLoader.getInstance(this).addToPlaylist(listId, new ArrayList<>(selected), count -> finish());
    }
}
