/*
 * Wraps an inflated fragment_lib_list_view view and exposes a header layout, a text action button
 * and a list for the owning code to populate and wire up. The binding itself moves no data, only a
 * dirty bit between invalidateAll and executeBindings.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout fragment_lib_list_view. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class FragmentLibListViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The header, action button and list take slots 1, 2 and 3 in the array that mapBindings
        // fills, and the root occupies slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.action_button, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public final RelativeLayout headerLayout;
    public final TextView actionButton;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentLibListViewBinding(DataBindingComponent bindingComponent, View view) {
        // Size 4 is the root plus three mapped children; it has to be at least the highest slot
        // plus 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentLibListViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // The casts follow slot order: header_layout must be a RelativeLayout and action_button a
        // TextView, or construction throws.
        this.headerLayout = (RelativeLayout) bindings[1];
        this.actionButton = (TextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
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
            // Nonzero means pending, and the constructor leaves the flag at 1 until the first
            // pass.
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
