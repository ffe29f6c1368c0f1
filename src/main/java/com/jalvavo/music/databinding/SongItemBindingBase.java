/*
 * Base for a song item binding with a card. It holds the CloudTopicItem set by the subclass and
 * exposes the card, image, name and description views as public fields, assigned once in the
 * constructor from the subclass's mapped views.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.home.items.CloudTopicItem;

public abstract class SongItemBindingBase extends ViewDataBinding {

    protected CloudTopicItem song;

    public final CardView card;
    public final ImageView image;
    public final TextView name;
    public final TextView description;

    protected SongItemBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, CardView card, ImageView image, TextView name, TextView description) {
        super(bindingComponent, view, localFieldCount);
        this.card = card;
        this.image = image;
        this.name = name;
        this.description = description;
    }

}
