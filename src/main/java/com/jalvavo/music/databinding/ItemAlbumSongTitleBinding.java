/*
 * Shows a song's title in a single TextView: setMusic, or setVariable with id 27, stores the song,
 * sets the dirty bit and requests a rebind, and the next executeBindings copies the title into
 * titleText. The flag is read and written under the instance lock, and the pass clears it before
 * touching the view.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import music.commonlibrary.datasource.bean.DbMusic;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.obveria.music.R;

/**
 * Binds layout item_album_song_title: the title row (variable 27, a song holding only the title).
 */
public class ItemAlbumSongTitleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps album_title_text to slot 1 of the bindings array; the root takes slot 0, hence the
        // size 2 passed to mapBindings.
        sViewsWithIds.put(R.id.album_title_text, 1);
    }

    public final TextView titleText;
    private final LinearLayout rootLayout;
    private DbMusic music;
    private long dirtyFlags = -1L;

    public ItemAlbumSongTitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemAlbumSongTitleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.titleText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 27 is the only variable accepted; any other id returns false so the caller knows
        // nothing was bound.
        if (variableId == 27) {
            setMusic((DbMusic) variable);
            return true;
        }
        return false;
    }

    public void setMusic(DbMusic music) {
        this.music = music;
        // The field is assigned before the flag is set, so the pass that follows sees the new
        // song.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A null song gives null text, which leaves the TextView empty rather than keeping the
        // previous row's title.
        titleText.setText(music != null ? music.title : null);
    }
}
