/*
 * Keeps one inflated artist row in step with the artist and view model it is given. Setters store
 * their value, set bit 1 of dirtyFlags and request a rebind. executeBindings later clears the bit
 * and rewrites the name text and the row listener. Only id 20 is routed by setVariable, so the
 * view model and fragment need their own setter calls, and nothing here writes artistImage.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import com.jalvavo.music.fragments.ArtistListFragment;
import com.jalvavo.music.viewmodels.GenreViewModel;
import music.commonlibrary.datasource.bean.DbArtist;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obveria.music.R;

/**
 * Binds layout artist_list_item: the artist (variable 20) gives the name; a click on the row goes to the view model with the fragment.
 */
public class ArtistListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * artist_image and artist_name fill slots 1 and 2 of the array mapBindings builds, and slot 0
     * holds the root, giving the count of 3 below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.artist_image, 1);
        sViewsWithIds.put(R.id.artist_name, 2);
    }

    public final ImageView artistImage;
    public final TextView artistName;
    private final LinearLayout rootLayout;
    private GenreViewModel viewModel;
    private ArtistListFragment fragment;
    private DbArtist artist;
    /**
     * A long holding a single dirty bit; -1L keeps it nonzero until the constructor's
     * invalidateAll resets it to 1.
     */
    private long dirtyFlags = -1L;

    public ArtistListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ArtistListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.artistImage = (ImageView) bindings[1];
        this.artistName = (TextView) bindings[2];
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
        // A matching id with a value that is not a DbArtist throws ClassCastException. Null is
        // accepted and clears the name on the next pass.
        if (variableId == 20) {
            setArtist((DbArtist) variable);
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

    public void setFragment(ArtistListFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    public void setArtist(DbArtist artist) {
        this.artist = artist;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset first, so changes made by a setter while this pass runs still leave a rebind
            // pending.
            dirtyFlags = 0L;
        }
        final DbArtist artist = this.artist;
        artistName.setText(artist != null ? artist.name : null);
        // A null artist or view model removes the listener. The artist is captured in the local
        // above, but viewModel and fragment are field reads at click time.
        rootLayout.setOnClickListener(artist == null || viewModel == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onArtistClick(fragment, artist);
            }
        });
    }
}
