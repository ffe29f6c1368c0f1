/*
 * Binds one song row: the title comes from the song, and each binding pass rebuilds the row's
 * click listener. Each of the four setters stores its value, sets the single dirty bit and
 * requests a rebind; only the song can also arrive through setVariable, as id 18. At tap time the
 * listener passes the song captured during the pass, together with the songs list and item view
 * model as they stand when the row is tapped.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import java.util.List;
import com.jalvavo.music.viewmodels.AlbumSongsViewModel;
import com.jalvavo.music.viewmodels.SongItemViewModel;
import music.commonlibrary.datasource.bean.DbMusic;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout item_album_songs: the song (variable 18) gives the title; a tap on the row goes to the item view model with the songs.
 */
public class ItemAlbumSongsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playing_icon, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    public final ImageView playingIcon;
    public final TextView titleText;
    private final RelativeLayout rootLayout;
    private List<DbMusic> songs;
    private AlbumSongsViewModel viewModel;
    private SongItemViewModel itemViewModel;
    private DbMusic song;
    private long dirtyFlags = -1L;

    public ItemAlbumSongsBinding(DataBindingComponent bindingComponent, View view) {
        // Size 3: the root at slot 0, then playingIcon at 1 and titleText at 2, as placed by the
        // id map.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ItemAlbumSongsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.playingIcon = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the song has a variable id; songs, the view model and the item view model must be
        // set through their typed setters.
        if (variableId == 18) {
            setSong((DbMusic) variable);
            return true;
        }
        return false;
    }

    public void setSongs(List<DbMusic> songs) {
        this.songs = songs;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setViewModel(AlbumSongsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setItemViewModel(SongItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setSong(DbMusic song) {
        this.song = song;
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
        // Copied to a final local so the anonymous listener keeps this pass's song even if setSong
        // changes the field before the next pass.
        final DbMusic song = this.song;
        titleText.setText(song != null ? song.title : null);
        // With no song or no item view model, the listener is removed and taps produce no
        // callback; setting the missing value triggers another pass that installs it.
        rootLayout.setOnClickListener(song == null || itemViewModel == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // songs and itemViewModel are read here, when tapped, so a list set after the pass
                // is still used; songs is null if setSongs was never called.
                itemViewModel.onSongClick(songs, song);
            }
        });
    }
}
