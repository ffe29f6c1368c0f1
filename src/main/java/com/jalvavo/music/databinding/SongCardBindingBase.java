/*
 * Base for a song card binding that exposes the card, its image and three text views (name,
 * description, subtitle) as public fields. The fields are assigned once from the views the
 * subclass maps, and the base also holds the CloudTopicItem the subclass binds.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.home.items.CloudTopicItem;

public abstract class SongCardBindingBase extends ViewDataBinding {

    protected CloudTopicItem song;

    public final CardView card;
    public final ImageView image;
    public final TextView name;
    public final TextView description;
    public final TextView subtitle;

    protected SongCardBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, CardView card, ImageView image, TextView name, TextView description, TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.card = card;
        this.image = image;
        this.name = name;
        this.description = description;
        this.subtitle = subtitle;
    }

}
