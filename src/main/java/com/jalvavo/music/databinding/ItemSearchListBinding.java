/*
 * Shows a local search result row whose click is wired once, in the constructor, rather than in a
 * binding pass. The result, its list and the item view model are plain fields: their setters
 * neither set the dirty bit nor request a rebind, and the listener reads them only when the row is
 * tapped. The binding pass itself only resets the flag and writes nothing to typeIcon, title or
 * subtitle.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.models.beans.SearchResultBean;
import com.jalvavo.music.viewmodels.SearchItemViewModel;
import com.obveria.music.R;

import java.util.List;

/**
 * Binds layout item_search_list: a local result of the search; a tap hands it and its list to the
 * item view model.
 */
public class ItemSearchListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    public final ImageView typeIcon;
    public final TextView title;
    public final TextView subtitle;
    private final RelativeLayout rootLayout;
    private SearchResultBean result;
    private List<SearchResultBean> results;
    private SearchItemViewModel itemViewModel;
    private long dirtyFlags = -1L;

    public ItemSearchListBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root at 0, then type_icon, title and subtitle at 1 to 3, as the id map
        // lists them.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemSearchListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.typeIcon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.subtitle = (TextView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a tap that comes before setItemViewModel; result and results are passed as
                // they stand at that moment, possibly null.
                if (itemViewModel != null) {
                    itemViewModel.onResultClick(result, results);
                }
            }
        });
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Takes effect at the next tap with no rebind, so refreshing a recycled row needs only this
     * call.
     */
    public void setResult(SearchResultBean result) {
        this.result = result;
    }

    public void setResults(List<SearchResultBean> results) {
        this.results = results;
    }

    public void setItemViewModel(SearchItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only this path and the constructor mark the binding dirty; the setters above do not.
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

    private com.jalvavo.music.fragments.SearchFragment fragment;

    public void setFragment(com.jalvavo.music.fragments.SearchFragment fragment) {
        this.fragment = fragment;
    }

    public com.jalvavo.music.fragments.SearchFragment getFragment() {
        return fragment;
    }

    private com.jalvavo.music.viewmodels.SearchViewModel viewModel;

    public void setViewModel(com.jalvavo.music.viewmodels.SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public com.jalvavo.music.viewmodels.SearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so values reach this binding only through the typed setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
