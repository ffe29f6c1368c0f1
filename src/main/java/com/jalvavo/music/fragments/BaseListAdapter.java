package com.jalvavo.music.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter whose rows are filled by bindItem.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    abstract void bindItem(RecyclerView.ViewHolder holder, int position);
}
