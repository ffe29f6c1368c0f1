/*
 * Turns a string variable into the header text using two dirty bits, one for the type and one for
 * a full invalidation, so a pass writes the text only when either is set. The more button's
 * listener is attached once in the constructor and reads the view model and type fields when
 * pressed, so later setViewModel or setType calls apply without rewiring. setViewModel marks
 * nothing dirty.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout item_search_type_layout, a section header of the search results: the type
 * variable (22) is its title, and a divider sits above it; its more button opens that category.
 */
public class ItemSearchTypeLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only divider and more_button are mapped by id; tvType reaches slot 1 through its binding
        // tag, which is why that tag is cleared below.
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.more_button, 3);
    }

    public final View divider;
    public final TextView tvType;
    public final TextView moreButton;
    private final LinearLayout rootLayout;
    private String type;
    private long dirtyFlags = -1L;

    public ItemSearchTypeLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root at 0, tvType at 1, divider at 2 and the more button at 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ItemSearchTypeLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.divider = (View) bindings[2];
        this.tvType = (TextView) bindings[1];
        this.moreButton = (TextView) bindings[3];
        // Both viewModel and type are looked up when the button is pressed, not captured now.
        this.moreButton.setOnClickListener(v -> viewModel.showSearchCategory(type));
        this.tvType.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is type and bit 1 the initial bind.
            dirtyFlags = 2L;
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
        boolean variableSet = true;
        // Id 22 is the only variable recognised; it must hold a String, because the value is cast
        // before it is stored.
        if (22 == variableId) {
            setType((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setType(String type) {
        this.type = type;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies observers of this binding that property 22 changed, before the pass is
        // scheduled.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and reset together under the lock, so a setter that runs during the pass sets
            // bits for the next pass instead of having them lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 3 covers both bits. Example: after the constructor the flags are 2;
        // setType("Songs") makes them 3; the pass copies 3, resets the field to 0, and 3 & 3 is
        // non-zero, so tvType shows "Songs". A second pass with no setter in between sees 0 and
        // skips the write.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.tvType, type);
        }
    }
}
