/*
 * Exposes the home page's views as typed fields: two tab titles, the navigator and vip buttons,
 * the ViewPager and a banner container. mapBindings walks the inflated tree once and puts each id
 * in the slot that sViewsWithIds gives it. The constructor then casts each slot to its field.
 * Paging, clicks and banner content are left to whoever holds these fields, since the binding
 * itself only tracks its dirty flag.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.music.R;

/**
 * Binds layout layout_home_page. It declares no variables, so a binding pass only clears the dirty flag.
 */
public class LayoutHomePageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 6 follow this order, and the constructor's casts rely on it. Reordering here
        // needs the same change in the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tab_title, 1);
        sViewsWithIds.put(R.id.tv_tab_title2, 2);
        sViewsWithIds.put(R.id.navigator_button, 3);
        sViewsWithIds.put(R.id.vip_button, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.banner_container, 6);
    }

    public final TextView tvTabTitle;
    public final TextView tvTabTitle2;
    public final ImageView navigatorButton;
    public final ImageView vipButton;
    public final ViewPager viewPager;
    public final FrameLayout bannerContainer;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public LayoutHomePageBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots: the root at 0 plus the six ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private LayoutHomePageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // Each cast must match the view type in the layout for that id, or construction fails with
        // a ClassCastException.
        this.tvTabTitle = (TextView) bindings[1];
        this.tvTabTitle2 = (TextView) bindings[2];
        this.navigatorButton = (ImageView) bindings[3];
        this.vipButton = (ImageView) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.bannerContainer = (FrameLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag left from mapBindings before setRootTag stores this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Sets the dirty flag to 1 and requests the first binding pass.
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
