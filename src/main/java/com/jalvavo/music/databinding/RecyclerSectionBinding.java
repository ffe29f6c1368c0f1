/*
 * Binds a home screen section laid out in a ConstraintLayout: a titled group, a second title and a
 * RecyclerView, all found by id and handed to the base class. Variable id 23 takes the section
 * view model, which is stored in the base field. The only dirty bit, 2, comes from invalidateAll,
 * and executeBindings just clears it.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.home.items.SectionViewModel;
import com.obveria.music.R;

public class RecyclerSectionBinding extends RecyclerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the size of 6 passed to mapBindings is one more than the highest
        // slot, 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_title, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.title_second_layout, 4);
        sViewsWithIds.put(R.id.tv_title_second, 5);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public RecyclerSectionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private RecyclerSectionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts follow the id map: slot 1 is the group title container, 2 the title text and 3
        // the list, 4 and 5 the second title's container and text.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[4], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root has no entry in the id map; it sits in slot 0, and clearing its tag removes the
        // marker mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the initial-bind bit and the only bit this binding uses.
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
        // Other variable ids return false, so the caller knows this layout has no such variable.
        if (23 == variableId) {
            setSection((SectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSection(SectionViewModel section) {
        this.section = section;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags under the lock is what makes hasPendingBindings report false once
            // a pass has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

}
