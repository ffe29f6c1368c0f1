/*
 * Shows one song row of a selection list: selectTitle gets the title of item.getMusic() and
 * selectCheck follows item.checked. The item arrives through setItem. Each pass registers checked
 * in observable slot 0, so a later toggle reaches onFieldChange, which dirties bit 1 and asks for
 * another pass that copies the new value to the check box.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvavo.music.viewmodels.ViewModelBase;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.obveria.music.R;

/**
 * Binds layout view_select_item: the song's title and its checked state, which it observes.
 */
public class ViewSelectItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_layout, 1);
        sViewsWithIds.put(R.id.select_check, 2);
        // Indices 1 to 3 go to these ids and 0 to the root, four slots in all.
        sViewsWithIds.put(R.id.select_title, 3);
    }

    public final RelativeLayout selectLayout;
    public final CheckBox selectCheck;
    public final TextView selectTitle;
    private final RelativeLayout rootLayout;
    private ViewModelBase item;
    private long dirtyFlags = -1L;

    public ViewSelectItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ViewSelectItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observable slot, filled by the checked field registered in executeBindings.
        super(bindingComponent, view, 1);
        this.selectLayout = (RelativeLayout) bindings[1];
        this.selectCheck = (CheckBox) bindings[2];
        this.selectTitle = (TextView) bindings[3];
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setItem(ViewModelBase item) {
        this.item = item;
        // The item is stored before bit 1 is set; with a null item the pass that follows changes
        // no view.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Zeroing first means a change that lands during the pass dirties the binding again.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        if (item != null) {
            // Registering again with a new item moves slot 0 to that item's field.
            updateRegistration(0, item.checked);
            selectCheck.setChecked(item.checked.get());
            selectTitle.setText(item.getMusic().title);
        }
    }
}
