/*
 * Binds a ConstraintLayout row whose one named view, the TextView with the tv_num id, is exposed
 * as text. It declares no variables: executeBindings only clears the dirty flags, and binding
 * changes no view.
 */
package com.jalvavo.music.databinding;

import android.view.View;

import com.obveria.music.R;

public class TextItemBinding extends com.jalvavo.music.databinding.TextItemBaseBinding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The TextView fills slot 1 of a two-slot array; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_num, 1);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public TextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use, so hasPendingBindings is true from construction until
            // the first pass.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock is the whole pass; no bit is tested.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing, so any variable set on this binding is
        // accepted and has no effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
