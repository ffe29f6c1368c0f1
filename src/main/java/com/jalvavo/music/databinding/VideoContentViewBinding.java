package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout video_content_view. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class VideoContentViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_blur, 1);
        sViewsWithIds.put(R.id.player_container, 2);
        sViewsWithIds.put(R.id.tv_video_title, 3);
        sViewsWithIds.put(R.id.tv_video_title_mini, 4);
        sViewsWithIds.put(R.id.seek_bar, 5);
        sViewsWithIds.put(R.id.iv_play_mode, 6);
        sViewsWithIds.put(R.id.iv_sku, 7);
    }

    public final ImageView ivBlur;
    public final FrameLayout playerContainer;
    public final TextView tvVideoTitle;
    public final TextView tvVideoTitleMini;
    public final SeekBar seekBar;
    public final ImageView ivPlayMode;
    public final ImageView ivSku;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public VideoContentViewBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private VideoContentViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.ivBlur = (ImageView) bindings[1];
        this.playerContainer = (FrameLayout) bindings[2];
        this.tvVideoTitle = (TextView) bindings[3];
        this.tvVideoTitleMini = (TextView) bindings[4];
        this.seekBar = (SeekBar) bindings[5];
        this.ivPlayMode = (ImageView) bindings[6];
        this.ivSku = (ImageView) bindings[7];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
