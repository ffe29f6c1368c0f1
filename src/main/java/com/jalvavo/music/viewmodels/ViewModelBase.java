package com.jalvavo.music.viewmodels;

import android.databinding.ObservableBoolean;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A row of the select screen: a song (none for the select-all row) and whether it is checked.
 */
public class ViewModelBase {
    public final ObservableBoolean checked = new ObservableBoolean(false);
    private final DbMusic music;

    public ViewModelBase(DbMusic music) {
        this.music = music;
    }

    public DbMusic getMusic() {
        return music;
    }
}
