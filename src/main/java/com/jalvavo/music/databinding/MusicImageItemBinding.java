/*
 * Binds a layout with a LinearLayout root and one ImageView, found through the id map, to a
 * DbMusic. The music variable is only stored; executeBindings clears the dirty flags without
 * touching any view, so binding a value never changes what is shown.
 */
package com.jalvavo.music.databinding;

import android.view.View;
import android.widget.ImageView;

import com.obveria.music.R;

public class MusicImageItemBinding extends com.jalvavo.music.databinding.MusicImageBaseBinding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The image view with this id fills slot 1 of a two-slot array; slot 0 is the root layout.
        sViewsWithIds.put(R.id.list_more, 1);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public MusicImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MusicImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set; it keeps hasPendingBindings true until the next pass.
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
            // Reading and then clearing under the lock is all a pass does, since no bound
            // expression reads the music.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 23 is taken as the music; any other id returns false.
            case 23: {
                setMusic((music.commonlibrary.datasource.bean.DbMusic) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMusic(music.commonlibrary.datasource.bean.DbMusic music) {
        // Stores the value only, with no dirty flag or rebind request, which matches
        // executeBindings having nothing to update.
        this.music = music;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
