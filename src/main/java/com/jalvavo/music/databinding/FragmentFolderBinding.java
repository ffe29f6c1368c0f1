/*
 * Gives folder_list a vertical list layout and the view model's adapter. setViewModel stores the
 * model, marks the binding dirty and requests a rebind, and executeBindings then applies both to
 * the RecyclerView. The model is not observed, so a later change to its adapter field shows only
 * after another setViewModel or invalidateAll.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import com.jalvavo.music.viewmodels.FolderViewModel;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.obveria.music.R;

/**
 * Binds layout fragment_folder: the view model's folder list goes into folder_list.
 */
public class FragmentFolderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.folder_list, 1);
    }

    public final RecyclerView folderList;
    private final FrameLayout rootLayout;
    private FolderViewModel viewModel;
    private long dirtyFlags = -1L;

    public FragmentFolderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private FragmentFolderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.folderList = (RecyclerView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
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
        // Rejects every id, so the view model reaches this binding only through setViewModel.
        return false;
    }

    public void setViewModel(FolderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the work below, so a setViewModel call made during the pass still
            // leaves a pass pending.
            dirtyFlags = 0L;
        }
        // Without a view model, the list keeps its earlier layout manager and adapter untouched.
        if (viewModel != null) {
            // Every pass builds a new LinearLayoutManager from the root view's context, replacing
            // the previous one.
            folderList.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
            folderList.setAdapter(viewModel.adapter);
        }
    }
}
