/*
 * Wraps an inflated fragment_home view and exposes its list, progress bar and error view for the
 * owning code to drive directly. Only invalidateAll, which the constructor calls once, marks the
 * binding dirty and requests a rebind, and executeBindings reads neither the view model nor any
 * view.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jalvavo.music.viewmodels.library.HomeViewModel;
import com.jalvavo.music.views.ErrorView;
import com.obveria.music.R;

/**
 * Binds layout fragment_home: the feed list, its loading and error views. The view model is only
 * stored, so a binding pass only clears the dirty flag.
 */
public class FragmentHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three children take slots 1 to 3 and slot 0 is the root, hence the size 4 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_list, 1);
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.error_view, 3);
    }

    private final FrameLayout rootLayout;
    public final RecyclerView homeList;
    public final ProgressBar loading;
    public final ErrorView errorView;
    private HomeViewModel viewModel;
    private long dirtyFlags = -1L;

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.homeList = (RecyclerView) bindings[1];
        this.loading = (ProgressBar) bindings[2];
        // The cast requires the layout's error_view element to be an ErrorView or a subclass of
        // it.
        this.errorView = (ErrorView) bindings[3];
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

    /**
     * Does not touch dirtyFlags or call requestRebind, so calling it changes neither
     * hasPendingBindings nor any view.
     */
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for all ids, so the view model cannot be set through the generic
        // setVariable either.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
