/*
 * Binds a layout with a RelativeLayout root to a VideoListBean. No id map is given, so mapBindings
 * collects just the root in a single slot; setVideoList stores the bean and executeBindings clears
 * the dirty flags without updating any view.
 */
package com.jalvavo.music.databinding;

import android.view.View;

public class VideoListItemBinding extends com.jalvavo.music.databinding.VideoListBaseBinding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Every bit is set at first; invalidateAll in the constructor replaces this with 0x2.
     */
    private long dirtyFlags = -1L;

    public VideoListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private VideoListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only keeps hasPendingBindings true until the next pass.
            this.dirtyFlags = 0x2L;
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
            // The flags are cleared under the lock; no bit is tested afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 23 is taken as the video list; any other id returns false.
            case 23: {
                setVideoList((com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVideoList(com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean videoList) {
        // Stores the bean without setting a flag or requesting a rebind, consistent with
        // executeBindings reading nothing.
        this.videoList = videoList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
