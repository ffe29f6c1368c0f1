/*
 * Binds a tabbed screen inside a CoordinatorLayout: the toolbar, its title, a tab strip and a
 * ViewPager are found by id and handed to the base class for other code to set up. The layout has
 * no bound values, so invalidateAll sets its one bit and each binding pass just clears it.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.jalvavo.music.views.LibSlidingTabStrip;
import com.obveria.music.R;

public class ToolbarTabsBinding extends TabsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tabs, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1L;

    public ToolbarTabsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ToolbarTabsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base takes the tab strip from slot 3 first, then the toolbar (1), the title (2) and
        // the pager (4); the casts must match the id map above.
        super(bindingComponent, view, 0, (LibSlidingTabStrip) bindings[3], (Toolbar) bindings[1], (TextView) bindings[2], (ViewPager) bindings[4]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags under the lock is what lets hasPendingBindings return false once
            // the initial pass has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

}
