/*
 * Binds one genre row: the genre's name goes into the title, and a click on the container passes
 * the fragment and genre to the view model. Each setter stores its value, sets a dirty bit (1 view
 * model, 2 genre, 4 fragment; 8 marks the initial bind), notifies observers and asks for a rebind.
 * executeBindings then takes and clears the bits and updates only the parts those bits touch.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.listeners.ClickListener;
import com.jalvavo.music.fragments.GenreListFragment;
import com.jalvavo.music.viewmodels.GenreViewModel;

import music.commonlibrary.datasource.bean.DbGenres;

public class GenreItemBinding extends GenreBindingBase implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds both the container and the title through their binding
     * tags, in slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public GenreItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private GenreItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.container.setTag(null);
        this.title.setTag(null);
        this.setRootTag(view);
        // Built once with this binding as its callback and id 1, then attached to the container on
        // the initial bind.
        clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids not handled here return false, so the caller can tell the variable doesn't
        // belong to this layout.
        if (1 == variableId) {
            setViewModel((GenreViewModel) variable);
        } else if (10 == variableId) {
            setGenre((DbGenres) variable);
        } else if (38 == variableId) {
            setFragment((GenreListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(GenreViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setGenre(DbGenres genre) {
        this.genre = genre;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setFragment(GenreListFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String genreName = null;
        DbGenres genre = this.genre;
        // bit 1: genre changed, bit 3: initial bind
        if ((dirtyFlags & 10L) != 0L) {
            if (genre != null) {
                genreName = genre.name;
            }
        }
        if ((dirtyFlags & 8L) != 0L) {
            // The listener is attached only on the initial bind, because it stays the same object
            // while the bound values change.
            container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 10L) != 0L) {
            // A null genre leaves genreName null, so the title is cleared; for example, flags of 2
            // set the new name, while flags of 4 alone skip this step.
            TextViewBindingAdapter.setText(this.title, genreName);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Fields are read into locals at click time, so a click uses whatever was set last. The
        // position argument is not used, and nothing happens while no view model is set.
        DbGenres genre = this.genre;
        GenreListFragment fragment = this.fragment;
        GenreViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.onGenreClick(fragment, genre);
        }
    }
}
