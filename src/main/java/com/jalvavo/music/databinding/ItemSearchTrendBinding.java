/*
 * Holds the root and one TextView found by the history_content id, with a one-bit dirty state that
 * a binding pass resets without writing to either view.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout item_search_trend. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class ItemSearchTrendBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts history_content at slot 1 of a two-slot array; slot 0 is the root.
        sViewsWithIds.put(R.id.history_content, 1);
    }

    /**
     * Exposed to callers; executeBindings never writes to it, so its text is whatever the layout
     * or callers set.
     */
    public final TextView historyContent;

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemSearchTrendBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemSearchTrendBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.historyContent = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Leaves one pending flag, which the first pass clears.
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
        // Every id is refused, so nothing can be bound by variable id.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
