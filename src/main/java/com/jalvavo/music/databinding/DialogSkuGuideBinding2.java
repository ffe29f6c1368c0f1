/*
 * Looks up four views of the layout once and exposes them as public fields for callers to fill.
 * With no variables, a binding pass writes nothing to them and only clears the dirty bit.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout dialog_sku_guide. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class DialogSkuGuideBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each listed id gets its own slot in the array mapBindings returns, numbered 1 to 4 in the
     * order below, while slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_des, 3);
        sViewsWithIds.put(R.id.btn_bottom, 4);
    }

    public final ImageView ivBackground;
    public final TextView tvTitle;
    public final TextView tvDes;
    public final TextView btnBottom;
    private final RelativeLayout rootLayout;
    /**
     * -1L leaves every bit set until invalidateAll in the constructor resets it to 1.
     */
    private long dirtyFlags = -1L;

    public DialogSkuGuideBinding2(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root plus the four mapped views, so the largest index used below is 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private DialogSkuGuideBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // These casts must match the view types in the layout, or a ClassCastException is thrown
        // when the binding is built.
        this.ivBackground = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvDes = (TextView) bindings[3];
        this.btnBottom = (TextView) bindings[4];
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
        // Rejects every variable id, as the layout declares none.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
