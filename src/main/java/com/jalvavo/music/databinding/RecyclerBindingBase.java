/*
 * Base for a section binding that shows a title, a second title and a list. It exposes the
 * container, the RecyclerView and the title views as public fields and holds the section view
 * model set by the subclass. The fields are assigned once in the constructor from the views the
 * subclass maps.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.home.items.SectionViewModel;

public abstract class RecyclerBindingBase extends ViewDataBinding {

    protected SectionViewModel section;

    public final RelativeLayout container;
    public final RecyclerView recyclerView;
    public final TextView title;
    public final RelativeLayout titleSecondLayout;
    public final TextView tvTitleSecond;

    protected RecyclerBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, RelativeLayout container, RecyclerView recyclerView, TextView title, RelativeLayout titleSecondLayout, TextView tvTitleSecond) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.title = title;
        this.titleSecondLayout = titleSecondLayout;
        this.tvTitleSecond = tvTitleSecond;
    }
}
