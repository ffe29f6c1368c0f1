package com.jalvavo.music.viewmodels;

import com.jalvavo.music.event.AlbumItemClickEvent;
import com.jalvavo.music.event.ArtistItemClickEvent;
import com.jalvavo.music.event.GenreItemClickEvent;
import com.jalvavo.music.fragments.AlbumListFragment;
import com.jalvavo.music.fragments.ArtistListFragment;
import com.jalvavo.music.fragments.GenreListFragment;

import de.greenrobot.event.EventBus;
import music.commonlibrary.datasource.bean.DbAlbum;
import music.commonlibrary.datasource.bean.DbArtist;
import music.commonlibrary.datasource.bean.DbGenres;

/**
 * The clicks of the album, artist and genre rows: each posts its click event, on which the home
 * screen opens the songs.
 */
public class GenreViewModel {

    public void onGenreClick(GenreListFragment fragment, DbGenres genre) {
        EventBus.getDefault().post(new GenreItemClickEvent(genre));
    }

    public void onAlbumClick(AlbumListFragment fragment, DbAlbum album) {
        EventBus.getDefault().post(new AlbumItemClickEvent(album));
    }

    public void onArtistClick(ArtistListFragment fragment, DbArtist artist) {
        EventBus.getDefault().post(new ArtistItemClickEvent(artist));
    }
}
