package com.jalvavo.music.viewmodels.library.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter whose holders hand their item back to bindData to be bound.
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void bindData(RecyclerView.ViewHolder viewHolder, Object item);
}
