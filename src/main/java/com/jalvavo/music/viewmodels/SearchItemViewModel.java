package com.jalvavo.music.viewmodels;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvavo.music.models.beans.SearchResultBean;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.soundcloud.SoundCloudMusic;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A tap on a song of the search results: the keyboard goes away and the song plays, the songs of
 * its section (not the section's title row) being the queue.
 */
public class SearchItemViewModel {
    private final EditText searchEditText;

    public SearchItemViewModel(EditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    /**
     * A SoundCloud track; the title row has id 0 and a divider -1.
     */
    public void onSongClick(SoundCloudMusic music, List<SoundCloudMusic> musicList) {
        hideKeyboard();
        List<DbMusic> queue = new ArrayList<>();
        DbMusic current = null;
        for (SoundCloudMusic track : musicList) {
            if (track.getId() > 0) {
                DbMusic dbMusic = track.changeToDbMusic();
                queue.add(dbMusic);
                if (track == music) {
                    current = dbMusic;
                }
            }
        }
        MusicController.getInstance(searchEditText.getContext()).playList(queue, current, "search");
    }

    /**
     * A song of the local library (row type 1000), found among the library's songs by its id.
     */
    public void onResultClick(final SearchResultBean result, final List<SearchResultBean> results) {
        hideKeyboard();
        final Context context = searchEditText.getContext();
        LocalMusicLoader.getInstance(context).getSongs(songs -> {
            List<DbMusic> queue = new ArrayList<>();
            DbMusic current = null;
            for (SearchResultBean bean : results) {
                for (DbMusic song : songs) {
                    if (bean.searchResultType == 1000 && song.id == bean.id) {
                        queue.add(song);
                        if (bean == result) {
                            current = song;
                        }
                    }
                }
            }
            MusicController.getInstance(context).playList(queue, current, "search");
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}
