/*
 * Base binding that exposes one ImageView, fixed at construction, and holds a DbMusic; subclasses
 * must implement setMusic.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import music.commonlibrary.datasource.bean.DbMusic;

public abstract class MusicImageBaseBinding extends ViewDataBinding {

    protected DbMusic music;
    public final ImageView image;
    protected MusicImageBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , ImageView image) {
        super(bindingComponent, root_, localFieldCount);
        this.image = image;
    }
    /**
     * Implementations decide whether storing the music also schedules a rebind.
     */
    public abstract void setMusic(DbMusic music);


}
