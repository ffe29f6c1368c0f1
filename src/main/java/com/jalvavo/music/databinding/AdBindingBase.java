/*
 * Base for ad layout bindings that holds the MoPubView found by the subclass, so callers can reach
 * the ad view without knowing the concrete layout binding.
 */
package com.jalvavo.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.mopub.mobileads.MoPubView;

public abstract class AdBindingBase extends ViewDataBinding {

    public final MoPubView adView;

    protected AdBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount, MoPubView adView) {
        super(bindingComponent, view, localFieldCount);
        this.adView = adView;
    }
}
