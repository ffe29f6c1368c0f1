/*
 * Shows a SoundCloud track row whose listener is set once, in the constructor, and reads music,
 * musicList and itemViewModel only when the row is tapped. Their setters just store values, with
 * no dirty bit and no rebind, and the binding pass only resets the flag and writes nothing to
 * title.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.viewmodels.SearchItemViewModel;
import com.obveria.music.R;

import java.util.List;

/**
 * Binds layout item_soundcloud_search_list: a SoundCloud track of the search results; a tap hands
 * it and its list to the item view model.
 */
public class ItemSoundcloudSearchListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
    }

    public final TextView title;
    private final RelativeLayout rootLayout;
    private SoundCloudMusic music;
    private List<SoundCloudMusic> musicList;
    private SearchItemViewModel itemViewModel;
    private long dirtyFlags = -1L;

    public ItemSoundcloudSearchListBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: the root at 0 and title at 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemSoundcloudSearchListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.title = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setItemViewModel does nothing; the track is passed first and its
                // list second, each as it stands at tap time and possibly null.
                if (itemViewModel != null) {
                    itemViewModel.onSongClick(music, musicList);
                }
            }
        });
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Takes effect at the next tap without a rebind, so refreshing a recycled row needs only the
     * setters.
     */
    public void setMusic(SoundCloudMusic music) {
        this.music = music;
    }

    public void setMusicList(List<SoundCloudMusic> musicList) {
        this.musicList = musicList;
    }

    public void setItemViewModel(SearchItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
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
        // No variable ids are recognised, so values arrive only through the typed setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
