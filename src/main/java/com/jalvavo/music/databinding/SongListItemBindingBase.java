/*
 * Base for a song row binding without a card. It holds the CloudTopicItem set by the subclass and
 * exposes the image, name and description views as public fields, assigned once from the views the
 * subclass maps.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.home.items.CloudTopicItem;

public abstract class SongListItemBindingBase extends ViewDataBinding {

    protected CloudTopicItem song;

    public final ImageView image;
    public final TextView name;
    public final TextView description;

    protected SongListItemBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, ImageView image, TextView name, TextView description) {
        super(bindingComponent, view, localFieldCount);
        this.image = image;
        this.name = name;
        this.description = description;
    }

}
