/*
 * Maps search_layout into nine named views plus a RelativeLayout root and ties them to two
 * SearchViewModel references. setViewModel only installs click listeners. setSearchModel registers
 * isEmptyState as local field 0, sets no_result once from isNoResult and runs executeBindings at
 * once. A later change to isEmptyState reaches onFieldChange, which marks the binding dirty, and
 * the next rebind reruns executeBindings to reapply the visibility.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.views.LabelsView;
import com.obveria.music.R;

/**
 * Binds layout search_layout: the view model takes the taps on title_delete (delete all history)
 * and sku_button (the premium offer, sku_layout), and the search model's isNoResult shows or hides
 * no_result. Its observable isEmptyState shows the start screen's own views (charts_list: the trending
 * labels and the charts; title_delete) at setSearchModel and again on each change.
 */
public class SearchLayoutBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets the slot its view will occupy in the mapBindings array; slot 0 is left for
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_result_list, 1);
        sViewsWithIds.put(R.id.charts_list, 2);
        sViewsWithIds.put(R.id.history_title, 3);
        sViewsWithIds.put(R.id.sku_layout, 4);
        sViewsWithIds.put(R.id.loading_progress, 5);
        sViewsWithIds.put(R.id.history_labels, 6);
        sViewsWithIds.put(R.id.title_delete, 7);
        sViewsWithIds.put(R.id.no_result, 8);
        sViewsWithIds.put(R.id.sku_button, 9);
    }

    public final RecyclerView searchResultList;
    public final RecyclerView chartsList;
    public final TextView historyTitle;
    public final RelativeLayout skuLayout;
    public final ContentLoadingProgressBar loadingProgress;
    public final LabelsView historyLabels;
    public final TextView titleDelete;
    public final TextView noResult;
    public final TextView skuButton;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public SearchLayoutBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private SearchLayoutBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One local field slot, used by setSearchModel for isEmptyState.
        super(bindingComponent, view, 1);
        this.searchResultList = (RecyclerView) bindings[1];
        this.chartsList = (RecyclerView) bindings[2];
        this.historyTitle = (TextView) bindings[3];
        this.skuLayout = (RelativeLayout) bindings[4];
        this.loadingProgress = (ContentLoadingProgressBar) bindings[5];
        this.historyLabels = (LabelsView) bindings[6];
        this.titleDelete = (TextView) bindings[7];
        this.noResult = (TextView) bindings[8];
        this.skuButton = (TextView) bindings[9];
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

    private com.jalvavo.music.viewmodels.SearchViewModel viewModel;

    public void setViewModel(com.jalvavo.music.viewmodels.SearchViewModel viewModel) {
        this.viewModel = viewModel;
        // The lambdas capture the parameter, not the field, so a later setViewModel call replaces
        // both listeners. A null model is not checked here; a tap would then throw
        // NullPointerException.
        titleDelete.setOnClickListener(v -> viewModel.onHistoryItemClick(v, null));
        skuButton.setOnClickListener(v -> viewModel.onSkuSearchClick());
    }

    public com.jalvavo.music.viewmodels.SearchViewModel getViewModel() {
        return viewModel;
    }

    private com.jalvavo.music.viewmodels.SearchViewModel searchModel;

    public void setSearchModel(com.jalvavo.music.viewmodels.SearchViewModel searchModel) {
        this.searchModel = searchModel;
        // searchModel must be non-null, because its isEmptyState is read here. Registering slot 0
        // makes later changes of that observable call onFieldChange.
        updateRegistration(0, searchModel.isEmptyState);
        // isNoResult is read once and not registered, so no_result changes only when
        // setSearchModel is called again.
        noResult.setVisibility(searchModel.isNoResult.get() ? View.VISIBLE : View.GONE);
        // Runs the pass synchronously on the calling thread instead of waiting for the scheduled
        // rebind, so the start screen is set before this method returns.
        executeBindings();
    }

    public com.jalvavo.music.viewmodels.SearchViewModel getSearchModel() {
        return searchModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field id marks the binding dirty; returning true lets ViewDataBinding request the
        // rebind.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables can only be set through the typed setters; the generic path sets nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Before setSearchModel the field is null, so the pass that the constructor's
        // invalidateAll schedules changes no visibility.
        if (searchModel != null) {
            // Example: isEmptyState true gives VISIBLE for both charts_list and title_delete;
            // false gives GONE, which hides both and frees their space.
            int startScreen = searchModel.isEmptyState.get() ? View.VISIBLE : View.GONE;
            chartsList.setVisibility(startScreen);
            titleDelete.setVisibility(startScreen);
        }
    }
}
