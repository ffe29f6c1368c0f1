/*
 * Links a playlist search-result row to SearchItemViewModel: a click anywhere on the root passes
 * the row's snippet to onPlaylistClick. Callers fill itemViewModel and snippet through plain
 * setters that only store references, so nothing is redrawn when they change. The listener reads
 * both fields at click time. viewModel is stored and returned but not read here, and the dirty
 * flag follows the usual cycle of invalidateAll setting it and executeBindings clearing it.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout item_youtube_list_search_list. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class ItemYoutubeListSearchListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.more_button, 2);
    }

    public final TextView title;
    public final ImageView moreButton;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemYoutubeListSearchListBinding(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root at 0, title at 1 and more_button at 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ItemYoutubeListSearchListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.title = (TextView) bindings[1];
        this.moreButton = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registered once in the constructor. Because it reads the fields only when clicked, later
        // calls to setSnippet or setItemViewModel take effect without re-registering.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setItemViewModel is called do nothing. The snippet is passed as
                // is, even while it is still null.
                if (itemViewModel != null) {
                    itemViewModel.onPlaylistClick(snippet);
                }
            }
        });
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

    /**
     * Only the click listener reads this field.
     */
    private com.jalvavo.music.viewmodels.SearchItemViewModel itemViewModel;

    public void setItemViewModel(com.jalvavo.music.viewmodels.SearchItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
    }

    public com.jalvavo.music.viewmodels.SearchItemViewModel getItemViewModel() {
        return itemViewModel;
    }

    private com.jalvavo.music.viewmodels.SearchViewModel viewModel;

    public void setViewModel(com.jalvavo.music.viewmodels.SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public com.jalvavo.music.viewmodels.SearchViewModel getViewModel() {
        return viewModel;
    }

    private com.jalvavo.music.soundcloud.Snippet snippet;

    public void setSnippet(com.jalvavo.music.soundcloud.Snippet snippet) {
        this.snippet = snippet;
    }

    public com.jalvavo.music.soundcloud.Snippet getSnippet() {
        return snippet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, so values offered through the generic setVariable path are not
     * stored; use the typed setters instead.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
