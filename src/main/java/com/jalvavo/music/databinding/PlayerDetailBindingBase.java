/*
 * Abstract binding for the playlist detail screen that keeps twenty views: the collapsing toolbar
 * and app bar, the title and subtitle, the like button, a LinearRecyclerView, the loading
 * indicator and the error block with its retry text. A subclass hands those views to the protected
 * constructor in a fixed order and implements setViewModel. The base only keeps the
 * PlaylistViewModel in a protected field.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.viewmodels.PlaylistViewModel;
import com.jalvavo.music.views.LinearRecyclerView;
import com.jalvavo.music.views.loadingview.AVLoadingIndicatorView;

/**
 * Base of the playlist detail layout: its views and the PlaylistViewModel variable.
 */
public abstract class PlayerDetailBindingBase extends ViewDataBinding {

    /**
     * Public final so screens reach each view directly; each one is assigned once, in the
     * constructor.
     */
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final AppBarLayout appbarLayout;
    public final RelativeLayout bgLayout;
    public final RelativeLayout contentLayout;
    public final TextView subtitleView;
    public final ImageView errorImage;
    public final TextView errorSummary;
    public final ImageView like;
    public final RelativeLayout likeLayout;
    public final TextView likeText;
    public final LinearLayout listError;
    public final LinearLayout playLayout;
    public final RelativeLayout playListLayout;
    public final ImageView titleForeground;
    public final TextView titleView;
    public final Toolbar toolBar;
    public final LinearRecyclerView thumbnailView;
    public final AVLoadingIndicatorView videoListLoading;
    public final RelativeLayout videoListLoadingLayout;
    public final TextView viewRetry;

    /**
     * Not set by the constructor, so it is null until a subclass or other code in this package
     * assigns it.
     */
    protected PlaylistViewModel viewModel;

    /**
     * Arguments map one to one onto the fields in the order listed. Five are RelativeLayout, five
     * TextView and three ImageView, so misordered arguments of the same type compile silently and
     * bind the wrong views.
     */
    protected PlayerDetailBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, CollapsingToolbarLayout collapsingToolbarLayout, AppBarLayout appbarLayout, RelativeLayout bgLayout, RelativeLayout contentLayout, TextView subtitleView, ImageView errorImage, TextView errorSummary, ImageView like, RelativeLayout likeLayout, TextView likeText, LinearLayout listError, LinearLayout playLayout, RelativeLayout playListLayout, ImageView titleForeground, TextView titleView, Toolbar toolBar, LinearRecyclerView thumbnailView, AVLoadingIndicatorView videoListLoading, RelativeLayout videoListLoadingLayout, TextView viewRetry) {
        super(bindingComponent, view, localFieldCount);
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.appbarLayout = appbarLayout;
        this.bgLayout = bgLayout;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.errorImage = errorImage;
        this.errorSummary = errorSummary;
        this.like = like;
        this.likeLayout = likeLayout;
        this.likeText = likeText;
        this.listError = listError;
        this.playLayout = playLayout;
        this.playListLayout = playListLayout;
        this.titleForeground = titleForeground;
        this.titleView = titleView;
        this.toolBar = toolBar;
        this.thumbnailView = thumbnailView;
        this.videoListLoading = videoListLoading;
        this.videoListLoadingLayout = videoListLoadingLayout;
        this.viewRetry = viewRetry;
    }

    /**
     * Abstract, so each concrete binding defines how the model is stored and applied.
     */
    public abstract void setViewModel(PlaylistViewModel viewModel);
}
