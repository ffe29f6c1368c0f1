/*
 * Keeps one inflated album row in step with the album and view model handed to it. Every setter
 * stores its value, sets bit 1 of dirtyFlags and asks for a rebind. The library then runs
 * executeBindings, which clears the bit and rewrites the title and the row's click listener from
 * the current fields. setVariable routes only id 35, so the view model, fragment and adapter must
 * be passed through their own setters.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.jalvavo.music.fragments.AlbumAdapter;
import com.jalvavo.music.fragments.AlbumListFragment;
import com.jalvavo.music.viewmodels.GenreViewModel;
import music.commonlibrary.datasource.bean.DbAlbum;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.obveria.music.R;

/**
 * Binds layout album_list_item: the album (variable 35) gives the title; a click on the row goes to the view model with the fragment. The adapter sets the song count itself.
 */
public class AlbumListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots in the array mapBindings returns: album_title goes to 1 and song_count to 2, while the
     * root takes 0, which is why three slots are requested below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.album_title, 1);
        sViewsWithIds.put(R.id.song_count, 2);
    }

    public final TextView albumTitle;
    public final TextView songCount;
    private final LinearLayout rootLayout;
    private GenreViewModel viewModel;
    private AlbumListFragment fragment;
    private AlbumAdapter adapter;
    private DbAlbum album;
    /**
     * Starts as -1L, with all bits set. invalidateAll narrows it to 1, and each setter ORs in that
     * same bit, so one pending pass covers any mix of changes.
     */
    private long dirtyFlags = -1L;

    public AlbumListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AlbumListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.albumTitle = (TextView) bindings[1];
        this.songCount = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Makes the first pass run without waiting for a setter call.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 35) {
            setAlbum((DbAlbum) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(GenreViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setFragment(AlbumListFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setAdapter(AlbumAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setAlbum(DbAlbum album) {
        this.album = album;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter that runs during this pass raises
            // the bit again and gets its own rebind.
            dirtyFlags = 0L;
        }
        final DbAlbum album = this.album;
        albumTitle.setText(album != null ? album.name : null);
        // No album or no view model leaves the listener null, replacing any listener from an
        // earlier binding. album is the local copy taken here, while viewModel and fragment are
        // read from the fields when the click happens.
        rootLayout.setOnClickListener(album == null || viewModel == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onAlbumClick(fragment, album);
            }
        });
    }
}
