/*
 * Wraps an inflated fragment_album_list view and exposes its album_list RecyclerView so callers
 * can attach a layout manager and adapter themselves. The binding holds no data and only tracks a
 * dirty flag between invalidateAll and executeBindings.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.obveria.music.R;

/**
 * Binds layout fragment_album_list. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class FragmentAlbumListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // album_list takes slot 1 in the bindings array, and slot 0 is the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.album_list, 1);
    }

    public final RecyclerView albumList;
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentAlbumListBinding(DataBindingComponent bindingComponent, View view) {
        // A size of 2 covers the root plus the one mapped child.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private FragmentAlbumListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // The layout's album_list view must be a RecyclerView, or this cast throws during
        // construction.
        this.albumList = (RecyclerView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, and only executeBindings resets it to 0.
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
