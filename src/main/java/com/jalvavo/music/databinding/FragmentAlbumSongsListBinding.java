/*
 * Keeps the fragment_album_songs_list toolbar title in step with an observable title on the view
 * model. setViewModel marks the binding dirty and requests a rebind, and executeBindings then
 * watches viewModel.title as local field 0 and copies its value into the toolbar's title text
 * view. A later title change goes through onFieldChange, which marks the binding dirty again.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import com.jalvavo.music.viewmodels.AlbumSongsViewModel;
import com.jalvavo.music.views.TitleBar;
import android.widget.RelativeLayout;

import com.obveria.music.R;

/**
 * Binds layout fragment_album_songs_list: the view model's title (observed) in the toolbar.
 */
public class FragmentAlbumSongsListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.song_list, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public final RelativeLayout contentLayout;
    public final RecyclerView songList;
    public final TitleBar toolbar;
    private final RelativeLayout rootLayout;
    private AlbumSongsViewModel viewModel;
    private long dirtyFlags = -1L;

    public FragmentAlbumSongsListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAlbumSongsListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Declares one local observable field, matching the single slot 0 that updateRegistration
        // uses in executeBindings.
        super(bindingComponent, view, 1);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.songList = (RecyclerView) bindings[2];
        this.toolbar = (TitleBar) bindings[3];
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
        // Returning true tells the base class that the change matters, so it requests a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the view model has to be passed through setViewModel
        // rather than through a generic setVariable call.
        return false;
    }

    public void setViewModel(AlbumSongsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the view model is read, so a title change that arrives
            // during the pass sets the bit again and causes another pass.
            dirtyFlags = 0L;
        }
        // With a null view model nothing is registered or written, so the toolbar keeps whatever
        // title it showed before.
        if (viewModel != null) {
            updateRegistration(0, viewModel.title);
            toolbar.getTitleTextView().setText(viewModel.title.get());
        }
    }
}
