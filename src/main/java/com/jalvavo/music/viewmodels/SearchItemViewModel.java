package com.jalvavo.music.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvavo.music.activities.VideoListActivity;
import com.jalvavo.music.activities.VideoViewActivity;
import com.jalvavo.music.fragments.ListExtras;
import com.jalvavo.music.models.beans.SearchResultBean;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.soundcloud.Snippet;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.thumbnail.ThumbnailUrlKt;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A tap on a result of the search: the keyboard goes away and a song plays, the songs of its
 * section (not the section's title row) being the queue; a video plays the same way, a playlist
 * opens its videos.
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

    /**
     * A YouTube video: the videos of its section (not the title row) play from it in the video panel.
     */
    public void onVideoClick(Snippet snippet, List<Snippet> snippets) {
        hideKeyboard();
        ArrayList<CloudMedia> list = new ArrayList<>();
        int position = 0;
        for (Snippet item : snippets) {
            if (item.getId() == null) continue;
            if (item == snippet) position = list.size();
            list.add(item.toCloudMedia());
        }
        VideoViewActivity.start(searchEditText.getContext(), list, -1, position, false);
    }

    /**
     * A YouTube playlist: its videos open in the list screen of online lists.
     */
    public void onPlaylistClick(Snippet snippet) {
        hideKeyboard();
        Context context = searchEditText.getContext();
        context.startActivity(new Intent(context, VideoListActivity.class)
                .putExtra(ListExtras.EXTRA_CID, snippet.getId().getPlaylistId())
                .putExtra(ListExtras.EXTRA_CHANNEL_TITLE, snippet.getSnippet().getTitle())
                .putExtra(ListExtras.EXTRA_CHANNEL_COVER, ThumbnailUrlKt.thumbnailUrl(snippet, 2)));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}
