/*
 * Base binding for a playlist row that exposes five views, the container, title layout, icon,
 * subtitle and title, and holds a LibraryItem plus a View variable. Subclasses implement
 * setPlaylistBean, and the views stay fixed after construction.
 */
package com.jalvavo.music.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem;
import com.jalvavo.music.views.SimpleImageView;

public abstract class PlaylistBaseBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final LinearLayout titleLayout;
    public final SimpleImageView icon;
    public final TextView subtitle;
    public final TextView title;
    protected LibraryItem playlistBean;
    /**
     * Held for subclasses; the playlist row binding stores it but reads it in no binding.
     */
    protected View view;
    protected PlaylistBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , RelativeLayout container
    , LinearLayout titleLayout
    , SimpleImageView icon
    , TextView subtitle
    , TextView title) {
        super(bindingComponent, root_, localFieldCount);
        this.container = container;
        this.titleLayout = titleLayout;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
    /**
     * Implementations decide how a new bean triggers a rebind.
     */
    public abstract void setPlaylistBean(LibraryItem playlistBean);


}
