/*
 * Wraps a dialog layout whose FrameLayout root is its only tracked view. Construction sets the
 * single dirty bit and the first executeBindings clears it; after that, only a further
 * invalidateAll sets it again.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binds layout layout_dynamic_dialog. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class LayoutDynamicDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    public LayoutDynamicDialogBinding(DataBindingComponent bindingComponent, View view) {
        // One slot, the root, because sViewsWithIds is null.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private LayoutDynamicDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Declares zero local observable fields, so no updateRegistration slots exist for this
        // binding.
        super(bindingComponent, view, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the plain tag that mapBindings read from the root.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
