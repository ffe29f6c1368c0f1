/*
 * Shows the view model's observable title in the title bar and exposes the header, list and title
 * bar views to the caller. A title reaches the screen in a fixed order. First, setViewModel or a
 * title change marks the binding dirty and requests a rebind. Then the library calls
 * executeBindings, which clears the flag, subscribes to the title as local field 0 and writes its
 * current value.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvavo.music.viewmodels.library.MusicListViewModel;
import com.jalvavo.music.views.TitleBar;
import android.widget.RelativeLayout;

import com.obveria.music.R;

/**
 * Binds layout fragment_library_playlist_musicl: the view model's title (observed) in the title bar.
 */
public class FragmentLibraryPlaylistMusiclBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    public final RelativeLayout headerView;
    public final RecyclerView listView;
    public final TitleBar titleBar;
    private final RelativeLayout rootLayout;
    private MusicListViewModel viewModel;
    /**
     * -1 sets every bit, so the binding reports pending work before its first pass.
     */
    private long dirtyFlags = -1L;

    public FragmentLibraryPlaylistMusiclBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentLibraryPlaylistMusiclBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.headerView = (RelativeLayout) bindings[1];
        this.listView = (RecyclerView) bindings[2];
        this.titleBar = (TitleBar) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read the views out.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the library can return it for that view later.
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

    /**
     * The field is stored before the flag is raised, so the scheduled pass reads the new view
     * model; passing null leaves the title text untouched on that pass.
     */
    public void setViewModel(MusicListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the title is read, so a change landing mid-pass marks the
            // binding dirty again and gets its own pass.
            dirtyFlags = 0L;
        }
        if (viewModel != null) {
            updateRegistration(0, viewModel.title);
            titleBar.getTitleTextView().setText(viewModel.title.get());
        }
    }
}
