/*
 * Binds a row by asking its adapter's bindData to fill the binding, then applying the binding
 * straight away.
 */
package com.jalvavo.music.views.holder;

import android.databinding.ViewDataBinding;

import com.jalvavo.music.viewmodels.library.adapter.BaseBindingAdapter;

/**
 * A row holder bound by its adapter's bindData.
 */
public class ItemBindingViewHolder<T extends ViewDataBinding> extends BindingViewHolder<T> {
    private final BaseBindingAdapter adapter;

    public ItemBindingViewHolder(T binding, BaseBindingAdapter adapter) {
        super(binding);
        this.adapter = adapter;
    }

    @Override
    public void bind(Object item) {
        // The adapter gets this holder and can reach the binding through it.
        adapter.bindData(this, item);
        // This applies the pending binding changes now rather than at the next frame, so the row
        // is drawn with the new item.
        binding.executePendingBindings();
    }
}
