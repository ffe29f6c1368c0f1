/*
 * Shows a LibraryTab on a LibTabItemView. setModel, or a change to the tab's selected observable,
 * sets one dirty bit and requests a rebind. executeBindings then clears that bit, re-registers the
 * observable in slot 0 and copies the title and selected state to the view.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvavo.music.viewmodels.library.LibraryTab;
import com.jalvavo.music.views.LibTabItemView;

/**
 * Binds layout sliding_tab_item: the tab's title, and its colour from the model's selected flag,
 * which it observes.
 */
public class SlidingTabItemBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final LibTabItemView rootView;
    private LibraryTab model;
    /**
     * Starts with every bit set. From the constructor on only bit 1 is used, so any non-zero value
     * means a pass is due.
     */
    private long dirtyFlags = -1L;

    public SlidingTabItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private SlidingTabItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.rootView = (LibTabItemView) bindings[0];
        this.rootView.setTag(null);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any notification from slot 0 dirties the binding, whatever fieldId says. Returning true
        // lets the base class schedule the rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setModel(LibraryTab model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // With no model the pass changes nothing, so the view keeps whatever it showed before.
        if (model != null) {
            // Registering before reading means a later toggle of the selected flag calls
            // onFieldChange and redraws the tab.
            updateRegistration(0, model.getSelected());
            rootView.getTitleView().setText(model.getTitle());
            rootView.setSelectedState(model.getSelected().get());
        }
    }
}
