/*
 * Exposes the back button and two switches, and holds a view model that callers set and read back.
 * Neither the view model nor the switches are read during a binding pass. The constructor maps the
 * views, marks the binding dirty and requests a pass.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.jalvavo.music.viewmodels.SettingsViewModel;

import com.obveria.music.R;

/**
 * Binds layout fragment_settings. Its view model (setViewModel) wires the switches itself, so a binding pass only clears the dirty flag.
 */
public class FragmentSettingsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.settings_sound_cloud, 2);
        // back_button, settings_sound_cloud and settings_charts go to slots 1, 2 and 3, read into
        // backButton, soundCloudSwitch and chartsSwitch.
        sViewsWithIds.put(R.id.settings_charts, 3);
    }

    public final ImageView backButton;
    public final Switch soundCloudSwitch;
    public final Switch chartsSwitch;
    private SettingsViewModel viewModel;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // 4 slots: the root plus the three id-mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observed local fields; the view model is not subscribed to.
        super(bindingComponent, view, 0);
        this.backButton = (ImageView) bindings[1];
        this.soundCloudSwitch = (Switch) bindings[2];
        this.chartsSwitch = (Switch) bindings[3];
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

    /**
     * Always false, so changes inside the view model never schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only stores the reference: no flag is raised and no rebind is requested, since
     * executeBindings does not read it.
     */
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Returns the last value given to setViewModel, or null before any call.
     */
    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * False for every id, so a view model offered through setVariable is ignored; it has to go
     * through setViewModel.
     */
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
