/*
 * Declares the views and the variable of the sliding player screen's binding. A concrete subclass
 * maps the five views from its layout and hands them to this constructor. It also decides in
 * setPagerAdapter how the MiniPlayerBinder variable is stored and bound.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvavo.music.adapters.MiniPlayerBinder;

/**
 * Base of the sliding player screen: its containers and the mini player adapter variable.
 */
public abstract class ActivityAbsSlideBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final FrameLayout pageContainer;
    public final FrameLayout playerContainer;
    public final CoordinatorLayout slidingLayout;
    public final FrameLayout videoContainer;

    /**
     * Holds the pagerAdapter variable's value; it is protected so the subclass's setter and
     * binding pass can read and write it.
     */
    protected MiniPlayerBinder pagerAdapter;

    protected ActivityAbsSlideBinding(DataBindingComponent bindingComponent, View view, int localFieldCount, FrameLayout adContainer, FrameLayout pageContainer, FrameLayout playerContainer, CoordinatorLayout slidingLayout, FrameLayout videoContainer) {
        // localFieldCount comes from the subclass: it is how many observable fields its bindings
        // watch.
        super(bindingComponent, view, localFieldCount);
        this.adContainer = adContainer;
        this.pageContainer = pageContainer;
        this.playerContainer = playerContainer;
        this.slidingLayout = slidingLayout;
        this.videoContainer = videoContainer;
    }

    public abstract void setPagerAdapter(MiniPlayerBinder pagerAdapter);
}
