/*
 * Wraps an inflated dialog_video_more_list view and exposes its list and two text buttons as
 * fields that callers configure directly. The binding itself only tracks one dirty bit, which
 * construction and invalidateAll set and executeBindings clears.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout dialog_video_more_list. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class DialogVideoMoreListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each child view id to its slot in the array that mapBindings returns; slot 0 is
        // reserved for the root, so the children take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.save_button, 2);
        sViewsWithIds.put(R.id.clear_button, 3);
    }

    public final RecyclerView recyclerView;
    public final TextView saveButton;
    public final TextView clearButton;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public DialogVideoMoreListBinding(DataBindingComponent bindingComponent, View view) {
        // The size must be one more than the highest slot number, here 3 + 1 = 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private DialogVideoMoreListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // Each cast must match the view type in the layout, and a mismatch fails here with a
        // ClassCastException.
        this.recyclerView = (RecyclerView) bindings[1];
        this.saveButton = (TextView) bindings[2];
        this.clearButton = (TextView) bindings[3];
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
