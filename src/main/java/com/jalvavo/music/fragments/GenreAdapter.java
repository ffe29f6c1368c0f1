/*
 * Supplies genre rows to a RecyclerView. It extends RecyclerView.Adapter directly, so binding
 * happens in onBindViewHolder itself. Each created holder gets a GenreBindingBase with a fresh
 * GenreViewModel and the listener fragment. Each bind stores the genre at that position under its
 * generated variable id and flushes it at once.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.GenreBindingBase;
import com.jalvavo.music.viewmodels.GenreViewModel;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.bean.DbGenres;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so the count is zero before setGenres is called. A later null list
     * is also counted as zero rows.
     */
    private List<DbGenres> genres = new ArrayList<>();
    private GenreListFragment listener;

    public void setListener(GenreListFragment listener) {
        this.listener = listener;
    }

    public void setGenres(List<DbGenres> genres) {
        // Only replaces the reference and sends no change notification.
        this.genres = genres;
    }

    @Override
    public int getItemCount() {
        return genres != null ? genres.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GenreBindingBase base = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.genre_list_item, parent, false);
        GenreViewModel model = new GenreViewModel();
        base.setViewModel(model);
        // The listener is captured when the holder is created, so it must be set before the list
        // first lays out.
        base.setFragment(listener);
        GenreViewHolder holder = new GenreViewHolder(base.getRoot());
        holder.setBinding(base);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder viewHolder = (GenreViewHolder) holder;
        viewHolder.getBinding().setVariable(10, genres.get(position));
        // Flushing right away keeps a recycled row from showing the previous genre for a frame.
        viewHolder.getBinding().executePendingBindings();
    }

    /**
     * Holds the row's binding, filled by setBinding right after construction.
     */
    public class GenreViewHolder extends RecyclerView.ViewHolder {
        private GenreBindingBase binding;

        public GenreViewHolder(View itemView) {
            super(itemView);
        }

        public GenreBindingBase getBinding() {
            return binding;
        }

        public void setBinding(GenreBindingBase binding) {
            this.binding = binding;
        }
    }
}
