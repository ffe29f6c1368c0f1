package com.jalvavo.music.viewmodels.library.libraryBean;

import android.databinding.ObservableBoolean;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A song row of a music list, and whether it is checked in edit mode.
 */
public class MusicListBean {
    public final DbMusic music;
    public final ObservableBoolean checked = new ObservableBoolean(false);

    public MusicListBean(DbMusic music) {
        this.music = music;
    }
}
