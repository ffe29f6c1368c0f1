/*
 * Binds a playlist row to a LibraryItem: title, subtitle, icon, badge and click handling all come
 * from the item and its current DbPlaylist. setPlaylistBean marks the bean dirty and requests a
 * rebind; executeBindings then derives every displayed value in one pass and pushes them to the
 * views, mostly through LibraryItem's static helpers. A single PlaylistClickListener is created
 * lazily and rebound to each new bean, so clicks on the container reach that bean's onClick.
 * dirtyFlags is guarded by the instance lock.
 */
package com.jalvavo.music.databinding;

import android.view.View;

import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem;
import com.obveria.music.R;

import music.commonlibrary.datasource.bean.DbPlaylist;

public class PlaylistItemBinding extends PlaylistBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the title layout needs an id entry; it fills slot 5 of the six-slot array, while
        // slots 0 to 4 hold the container, icon, title, badge and subtitle.
        sViewsWithIds.put(R.id.title_layout, 5);
    }
    // views
    private final android.widget.ImageView badge;
    /**
     * Created on the first pass with a non-null bean and reused afterwards.
     */
    private PlaylistClickListener playlistBeanClickListener;
    /**
     * Bit 0x2 marks a new bean and 0x4 a full rebind; executeBindings acts when either is set.
     */
    private long dirtyFlags = -1L;

    public PlaylistItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlaylistItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[5]
                , (com.jalvavo.music.views.SimpleImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.badge = (android.widget.ImageView) bindings[3];
        // Each located view has its tag reset to null once it is held in a field.
        this.badge.setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x4, distinct from the bean bit 0x2; both fall inside the 0x6 mask that
            // executeBindings tests.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 17 is taken as the view and 23 as the playlist bean; any other id returns false.
        switch (variableId) {
            case 17: {
                setView((android.view.View) variable);
                return true;
            }
            case 23: {
                setPlaylistBean((com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem) variable);
                return true;
            }
        }
        return false;
    }

    public void setView(android.view.View view) {
        // Stored only; no flag is set and no binding reads it.
        this.view = view;
    }

    @Override
    public void setPlaylistBean(com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem playlistBean) {
        this.playlistBean = playlistBean;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Snapshot of the bean so the whole pass uses one value even if setPlaylistBean runs
        // meanwhile.
        com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem playlistBean = this.playlistBean;
        PlaylistClickListener playlistBeanClickListenerAndPlaylistBean = null;
        // Default 0 is View.VISIBLE, so the badge shows unless the playlist is the default one.
        int badgeVisibility = 0;
        int playlistBeanTitleStyle = 0;
        int playlistBeanIconRes = 0;
        int playlistBeanSubtitleVisibility = 0;
        DbPlaylist playlistBeanCurrentPlaylist = null;
        java.lang.String playlistBeanCurrentPlaylistName = null;
        boolean playlistBeanCurrentPlaylistIsDefault = false;

        // Any bit in 0x6 recomputes all values; the bean bit and the full-rebind bit lead to the
        // same work.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null bean leaves every value at its default: no listener, zero icon and title
            // style, visible subtitle and badge, and a null playlist and title.
            if (playlistBean != null) {
                playlistBeanTitleStyle = playlistBean.titleStyle;
                playlistBeanIconRes = playlistBean.iconRes;
                // the click listener is created once and reused
                playlistBeanClickListenerAndPlaylistBean = ((this.playlistBeanClickListener == null) ? (this.playlistBeanClickListener = new PlaylistClickListener()) : (this.playlistBeanClickListener)).bind(playlistBean);
                playlistBeanSubtitleVisibility = playlistBean.getSubtitleVisibility();
                playlistBeanCurrentPlaylist = playlistBean.current_playlist;
            }
            // A bean without a current playlist keeps the name null and the default flag false, so
            // the badge stays visible.
            if (playlistBeanCurrentPlaylist != null) {
                playlistBeanCurrentPlaylistIsDefault = playlistBeanCurrentPlaylist.isDefault();
                playlistBeanCurrentPlaylistName = playlistBeanCurrentPlaylist.name;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (playlistBeanCurrentPlaylistIsDefault) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a current playlist whose isDefault returns true sets the badge to GONE; any
            // other playlist, or none, leaves it at 0.
            if (playlistBeanCurrentPlaylistIsDefault) {
                badgeVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All views are written together, null and zero values included, so a null bean writes
            // defaults rather than leaving values from an earlier bean in place.
            this.badge.setVisibility(badgeVisibility);
            this.container.setOnClickListener(playlistBeanClickListenerAndPlaylistBean);
            // Cover loading and setIconRes both target the same icon, so their order decides which
            // call is applied last.
            com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem.loadCover(this.icon, playlistBeanCurrentPlaylist);
            com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem.setIconRes(this.icon, playlistBeanIconRes);
            this.subtitle.setVisibility(playlistBeanSubtitleVisibility);
            com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem.setSubtitle(this.subtitle, playlistBeanCurrentPlaylist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, playlistBeanCurrentPlaylistName);
            com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem.setTitleStyle(this.title, playlistBeanTitleStyle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Holds the last bound LibraryItem and forwards clicks to it; bind hands back the listener
     * only for a non-null item, so a null item detaches the click handler.
     */
    public static class PlaylistClickListener implements View.OnClickListener {
        private LibraryItem value;

        public PlaylistClickListener bind(LibraryItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Relies on bind having stored a non-null item, the only case in which executeBindings
            // attaches this listener.
            this.value.onClick(view);

        }
    }
}
