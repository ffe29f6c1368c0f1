/*
 * Abstract data-binding base for a player layout: it hands the binding component, root view and
 * observed-field count to ViewDataBinding and exposes the container layout and cover image views
 * as final fields.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvavo.music.viewmodels.ViewModelBase;

public abstract class PlayerBaseBinding extends ViewDataBinding {

    public final RelativeLayout containerLayout;
    public final ImageView coverImage;
    /**
     * Left for subclasses to assign; this class never sets it.
     */
    protected ViewModelBase mViewModel;

    protected PlayerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout containerLayout, ImageView coverImage) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.coverImage = coverImage;
    }

    public abstract void setViewModel(ViewModelBase viewModelBase);
}
