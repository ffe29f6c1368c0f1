/*
 * Base for a genre row binding that keeps the row's container and title views as public fields. It
 * also holds the fragment, genre and view model, which the subclass sets and then reads when
 * binding and when handling clicks. Subclasses must supply setters for the fragment and the view
 * model; the genre setter is left to them.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.fragments.GenreListFragment;
import com.jalvavo.music.viewmodels.GenreViewModel;

import music.commonlibrary.datasource.bean.DbGenres;

public abstract class GenreBindingBase extends ViewDataBinding {

    protected GenreListFragment fragment;
    protected DbGenres genre;
    protected GenreViewModel viewModel;

    public final RelativeLayout container;
    public final TextView title;

    protected GenreBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, RelativeLayout container, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.title = title;
    }

    public abstract void setFragment(GenreListFragment fragment);

    public abstract void setViewModel(GenreViewModel viewModel);
}
