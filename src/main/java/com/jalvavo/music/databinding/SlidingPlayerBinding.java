/*
 * Binds the activity's sliding layout: a CoordinatorLayout and four FrameLayout containers for the
 * page, player, video and ad, all found by id and passed to the base class. Variable id 23 takes
 * the mini player binder, which is kept in the base class's pagerAdapter field. No view is updated
 * from it here, so each binding pass only clears the dirty flags.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvavo.music.adapters.MiniPlayerBinder;
import com.obveria.music.R;

public class SlidingPlayerBinding extends ActivityAbsSlideBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sliding_layout, 1);
        sViewsWithIds.put(R.id.page_container, 2);
        sViewsWithIds.put(R.id.player_container, 3);
        sViewsWithIds.put(R.id.video_container, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public SlidingPlayerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private SlidingPlayerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base takes the containers in its own order: slot 5 (ad) first, then 2, 3, 1 and 4.
        // Any change to the id map must be matched here.
        super(bindingComponent, view, 0, (FrameLayout) bindings[5], (FrameLayout) bindings[2], (FrameLayout) bindings[3], (CoordinatorLayout) bindings[1], (FrameLayout) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 marks the initial bind; no other bit is set in this binding.
            dirtyFlags = 2L;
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
        if (23 == variableId) {
            // The cast throws ClassCastException if id 23 is given anything other than a
            // MiniPlayerBinder.
            setPagerAdapter((MiniPlayerBinder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPagerAdapter(MiniPlayerBinder pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock lets hasPendingBindings report false after a pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

}
