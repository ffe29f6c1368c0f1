/*
 * Binds a song row without a card: the image and two text views are found by id and passed to the
 * base, and a click on the ConstraintLayout root opens the bound item's topic. setSong stores the
 * item and sets bit 1, and invalidateAll sets bit 2. executeBindings attaches the click listener
 * only when bit 2 is in its snapshot, which happens on the initial pass or after a later
 * invalidateAll.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.listeners.ClickListener;
import com.jalvavo.music.home.items.CloudTopicItem;
import com.obveria.music.R;

public class SongListItemBinding extends SongListItemBindingBase implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Three id-mapped views take slots 1 to 3 after the root in slot 0, hence 4 slots in
        // mapBindings.
        sViewsWithIds.put(R.id.iv_music, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_des, 3);
    }

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public SongListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SongListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // Assigning 2 rather than OR-ing replaces a pending 1; that bit has no effect in
        // executeBindings, so the replacement loses nothing.
        synchronized (this) {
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
        if (23 == variableId) {
            setSong((CloudTopicItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSong(CloudTopicItem song) {
        this.song = song;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A click before setSong, or after setSong is given null, does nothing; the position
        // argument is not used.
        CloudTopicItem song = this.song;

        if (song != null) {
            song.openTopic();
        }
    }
}
