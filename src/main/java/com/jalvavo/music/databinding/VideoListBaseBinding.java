/*
 * Base binding that holds a VideoListBean and has no view fields; subclasses implement
 * setVideoList, and construction only forwards the local field count to ViewDataBinding.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;

public abstract class VideoListBaseBinding extends ViewDataBinding {

    protected VideoListBean videoList;
    protected VideoListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }
    public abstract void setVideoList(VideoListBean videoList);


}
