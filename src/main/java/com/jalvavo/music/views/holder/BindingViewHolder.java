/*
 * Holds a row's data binding, built on the binding's root view, and leaves it to subclasses to put
 * an item into it.
 */
package com.jalvavo.music.views.holder;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A row holder that keeps the row's binding.
 */
public abstract class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Subclasses decide how an item reaches the binding.
     */
    public abstract void bind(Object item);
}
