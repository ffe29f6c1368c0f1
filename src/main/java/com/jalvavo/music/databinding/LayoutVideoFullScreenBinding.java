/*
 * Shows the full-screen video's title text and like icon. Each value comes from viewModel when it
 * supplies one and from model otherwise. Setters and observable changes only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the flags under the
 * lock and redraws whichever views the set bits touch. Each pass also re-registers the four
 * observables, so swapping a view model moves the listeners onto the new object's fields.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.viewmodels.c.VideoFullScreenViewModel;
import com.jalvavo.music.viewmodels.video.FullScreenViewModel;
import com.obveria.music.R;

/**
 * Binds layout layout_video_full_screen: the video's title and its like state, from viewModel
 * (the panel's FullScreenViewModel) or else model (the full screen activity's). Slots 0 and 1 are
 * viewModel's title and favoriteObservable, 2 and 3 model's title and favorite; bit 0x10 marks a
 * new viewModel, 0x20 a new model and 0x40 a full rebind.
 */
public class LayoutVideoFullScreenBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.full_title, 1);
        sViewsWithIds.put(R.id.full_like, 2);
    }

    /** The root, full_root, which VideoContentModel moves into its own view. */
    public final FrameLayout fullRoot;
    public final TextView fullTitle;
    public final ImageView fullLike;
    private FullScreenViewModel mViewModel;
    private VideoFullScreenViewModel mModel;
    private long mDirtyFlags = -1L;

    public LayoutVideoFullScreenBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private LayoutVideoFullScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four local observable slots, matching updateRegistration indices 0 to 3.
        super(bindingComponent, view, 4);
        this.fullRoot = (FrameLayout) bindings[0];
        this.fullRoot.setTag(null);
        this.fullTitle = (TextView) bindings[1];
        this.fullLike = (ImageView) bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 lies in both masks below, so the next pass redraws the
            // title and the icon whatever else was pending.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public void setViewModel(FullScreenViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Marks a new viewModel. The bit is in both masks, so the title and the icon are both
            // recomputed.
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    public FullScreenViewModel getViewModel() {
        return mViewModel;
    }

    public void setModel(VideoFullScreenViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // Marks a new model. Like 0x10, it falls in both masks.
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    public VideoFullScreenViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField and
        // ObservableBoolean report when set. Any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The slot number becomes the bit. For example, a change to model's title in slot 2
            // sets 0x4, which only the title mask 0x75 contains.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears inside the lock, so a change arriving during the pass sets fresh
            // bits and triggers another pass instead of being lost.
            mDirtyFlags = 0L;
        }
        // 0x75 is 0x40|0x20|0x10|0x4|0x1: a full rebind, either new view model, or a change to
        // either title.
        if ((dirtyFlags & 0x75L) != 0) {
            ObservableField<String> title = mViewModel != null ? mViewModel.getTitle() : null;
            // Re-registers slot 0 on the current title field, replacing any listener left on a
            // previous view model's field.
            updateRegistration(0, title);
            ObservableField<String> modelTitle = mModel != null ? mModel.getTitle() : null;
            updateRegistration(2, modelTitle);
            // For example, if viewModel is set but getTitle returns null and model's title holds
            // "A", shown becomes model's field and the view displays "A". If both are null, the
            // text is set to null.
            ObservableField<String> shown = title != null ? title : modelTitle;
            TextViewBindingAdapter.setText(fullTitle, shown != null ? shown.get() : null);
        }
        // 0x7a is 0x40|0x20|0x10|0x8|0x2, the like-state counterpart of the title mask.
        if ((dirtyFlags & 0x7aL) != 0) {
            ObservableBoolean favorite = mViewModel != null ? mViewModel.getFavoriteObservable() : null;
            updateRegistration(1, favorite);
            ObservableBoolean modelFavorite = mModel != null ? mModel.getFavorite() : null;
            updateRegistration(3, modelFavorite);
            ObservableBoolean shown = favorite != null ? favorite : modelFavorite;
            // A missing observable counts as not liked, so the unlike image is shown.
            fullLike.setImageResource(shown != null && shown.get() ? R.drawable.video_list_like : R.drawable.video_list_unlike);
        }
    }
}
