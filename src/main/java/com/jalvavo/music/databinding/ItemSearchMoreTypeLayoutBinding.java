/*
 * Wires the footer root's click straight to the search view model at the moment it is set, outside
 * the binding pass, and keeps the usual one-bit dirty state for the runtime.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds layout item_search_more_type_layout, the footer row of the local section: a tap shows the rest of its
 * songs (the view model's onSearchFooterClick). A binding pass only clears the dirty flag.
 */
public class ItemSearchMoreTypeLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemSearchMoreTypeLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // One slot, the root, since the layout maps no other view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ItemSearchMoreTypeLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.rootLayout = (LinearLayout) bindings[0];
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
            return dirtyFlags != 0L;
        }
    }

    private com.jalvavo.music.viewmodels.SearchViewModel viewModel;

    public void setViewModel(com.jalvavo.music.viewmodels.SearchViewModel viewModel) {
        this.viewModel = viewModel;
        // Replaces the listener on every call: a non-null model gets a lambda that captures this
        // argument and forwards the clicked view, while null removes the listener. Because it acts
        // at once, no rebind is needed.
        rootLayout.setOnClickListener(viewModel == null ? null : v -> viewModel.onSearchFooterClick(v));
    }

    public com.jalvavo.music.viewmodels.SearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No id is accepted here, so the model has to come through setViewModel for the listener
        // to be installed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
