/*
 * Binds a playlist detail screen by pushing the view model's title, subtitle and thumbnail into
 * three views. The other views from the layout are only handed to the base class as fields.
 * setViewModel ORs in 1 and invalidateAll sets 2; executeBindings copies the view model's three
 * values and applies them whenever either bit is in its snapshot.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.fragments.Thumbnail;
import com.jalvavo.music.viewmodels.PlaylistViewModel;
import com.jalvavo.music.views.LinearRecyclerView;
import com.jalvavo.music.views.loadingview.AVLoadingIndicatorView;
import com.obveria.music.R;

public class PlayerDetailBinding extends PlayerDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only views with plain ids are listed. Slots 1, 2 and 3 are missing because those views
        // are found through their binding tags instead.
        sViewsWithIds.put(R.id.appbar_layout, 4);
        sViewsWithIds.put(R.id.CollapsingToolbar_layout, 5);
        sViewsWithIds.put(R.id.bg_layout, 6);
        sViewsWithIds.put(R.id.title_foreground, 7);
        sViewsWithIds.put(R.id.play_layout, 8);
        sViewsWithIds.put(R.id.play_list_layout, 9);
        sViewsWithIds.put(R.id.like_layout, 10);
        sViewsWithIds.put(R.id.like, 11);
        sViewsWithIds.put(R.id.like_text, 12);
        sViewsWithIds.put(R.id.content_layout, 13);
        sViewsWithIds.put(R.id.list_error, 14);
        sViewsWithIds.put(R.id.error_image, 15);
        sViewsWithIds.put(R.id.error_summary, 16);
        sViewsWithIds.put(R.id.view_retry, 17);
        sViewsWithIds.put(R.id.video_list_loading_layout, 18);
        sViewsWithIds.put(R.id.video_list_loading, 19);
        sViewsWithIds.put(R.id.tool_bar, 20);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public PlayerDetailBinding(DataBindingComponent bindingComponent, View view) {
        // 21 slots: the root in slot 0 plus slots 1 through 20.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private PlayerDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order, so each cast must
        // match the view type in its slot; for example, slot 5, the collapsing toolbar, goes first
        // and slot 4, the app bar, second.
        super(bindingComponent, view, 0, (CollapsingToolbarLayout) bindings[5], (AppBarLayout) bindings[4], (RelativeLayout) bindings[6], (RelativeLayout) bindings[13], (TextView) bindings[2], (ImageView) bindings[15], (TextView) bindings[16], (ImageView) bindings[11], (RelativeLayout) bindings[10], (TextView) bindings[12], (LinearLayout) bindings[14], (LinearLayout) bindings[8], (RelativeLayout) bindings[9], (ImageView) bindings[7], (TextView) bindings[1], (Toolbar) bindings[20], (LinearRecyclerView) bindings[3], (AVLoadingIndicatorView) bindings[19], (RelativeLayout) bindings[18], (TextView) bindings[17]);
        // The three views this binding updates are cleared of their binding tags, as is the root
        // below.
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.thumbnailView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 1, but executeBindings reads the
            // current view model under either bit, so no update is lost.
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
        if (24 == variableId) {
            setViewModel((PlaylistViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PlaylistViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a setViewModel call racing with this
        // pass either lands in this snapshot or leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PlaylistViewModel viewModel = this.viewModel;
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        Thumbnail viewModelThumbnail = null;
        // bit 0: view model changed, bit 1: initial bind
        if ((dirtyFlags & 3L) != 0L) {
            // With a null view model the three locals stay null, so the title and subtitle are
            // cleared and bindThumbnail receives null.
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
                viewModelSubtitle = viewModel.subtitle;
                viewModelThumbnail = viewModel.thumbnail;

            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
            PlaylistViewModel.bindThumbnail(this.thumbnailView, viewModelThumbnail);
        }
    }

}
