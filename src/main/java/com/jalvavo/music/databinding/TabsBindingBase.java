/*
 * Holds the tab strip, toolbar, title text and pager of a tabbed layout as public fields for
 * subclasses to fill; dirty tracking and binding passes are left to the subclasses.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalvavo.music.views.LibSlidingTabStrip;

/**
 * Base of the toolbar-with-tabs layout: the tab strip, toolbar, title and pager.
 */
public abstract class TabsBindingBase extends ViewDataBinding {

    public final LibSlidingTabStrip tabs;
    public final Toolbar toolBar;
    public final TextView tvTitle;
    public final ViewPager viewPager;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
     * subclass may register; the four views are stored as passed.
     */
    protected TabsBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, LibSlidingTabStrip tabs, Toolbar toolBar, TextView tvTitle, ViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.tabs = tabs;
        this.toolBar = toolBar;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }
}
