/*
 * Base binding that holds a MusicListBean for subclasses; it has no view fields, requires
 * subclasses to implement setMusicList, and construction only forwards the local field count to
 * ViewDataBinding.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;

public abstract class MusicListBaseBinding extends ViewDataBinding {

    protected MusicListBean musicList;
    protected MusicListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
    public abstract void setMusicList(MusicListBean musicList);


}
