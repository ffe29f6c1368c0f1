/*
 * Base binding for a video item that exposes eight views: thumbnail image and container, info
 * layout, avatar, play and more icons, duration text and an overlay layout. It holds a
 * VideoListBean for subclasses, which must implement setVideoList; the constructor only forwards
 * the local field count and stores the views, which stay fixed afterwards.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;
import com.jalvavo.music.views.SimpleImageView;

public abstract class VideoItemBaseBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;
    public final FrameLayout thumbnailContainer;
    public final RelativeLayout infoLayout;
    public final SimpleImageView avatarImage;
    public final ImageView playIcon;
    public final ImageView moreIcon;
    public final TextView durationText;
    public final FrameLayout overlayLayout;
    /**
     * Reached only through the abstract setVideoList; this base class reads nothing from it.
     */
    protected VideoListBean videoList;
    protected VideoItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , ImageView thumbnailImage
    , FrameLayout thumbnailContainer
    , RelativeLayout infoLayout
    , SimpleImageView avatarImage
    , ImageView playIcon
    , ImageView moreIcon
    , TextView durationText
    , FrameLayout overlayLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.thumbnailContainer = thumbnailContainer;
        this.infoLayout = infoLayout;
        this.avatarImage = avatarImage;
        this.playIcon = playIcon;
        this.moreIcon = moreIcon;
        this.durationText = durationText;
        this.overlayLayout = overlayLayout;
    }
    public abstract void setVideoList(VideoListBean videoList);


}
