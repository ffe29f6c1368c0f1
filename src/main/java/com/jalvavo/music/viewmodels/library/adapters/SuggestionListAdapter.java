/*
 * Fills one RecyclerView with two runs of rows that share a single layout: first up to maxCount
 * string labels, then every chart track. A position is placed by comparing it with the capped
 * label count, and that same value is subtracted to find a chart index. Label taps go to the
 * optional listener, and chart taps go to the callback wrapped as a SearchHistoryBean. setData and
 * setCharts each replace their list and call notifyDataSetChanged.
 */
package com.jalvavo.music.viewmodels.library.adapters;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvavo.music.databinding.ItemSearchTrendBinding;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.viewmodels.library.searchModel.SearchHistoryBean;
import com.jalvavo.music.views.LabelsView;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's labels: past queries or trending terms (setData, at most maxCount of them),
 * then the chart tracks (setCharts), whose type 2 entry is the title row. A tapped label goes to the
 * listener, a tapped track to the history callback as an item.
 */
public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.LabelHolder> {

    /**
     * This caps only the labels and never the chart rows. The default sets no cap.
     */
    public int maxCount = Integer.MAX_VALUE;
    private final SearchHistoryCallback<SearchHistoryBean> callback;
    private LabelsView.OnLabelClickListener listener;
    /**
     * The list starts empty, so getItemCount works before setData is called. A null passed to
     * setData would make getItemCount throw.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * This stays null until setCharts is called, and a null list counts as zero rows.
     */
    private List<SoundCloudMusic> charts;

    public SuggestionListAdapter(Activity hostActivity, Context context, EditText searchInput,
                                 SearchHistoryCallback<SearchHistoryBean> callback) {
        this.callback = callback;
    }

    /**
     * The list passed in is kept as it is, not copied.
     */
    public void setData(List<String> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void setCharts(List<SoundCloudMusic> charts) {
        this.charts = charts;
        notifyDataSetChanged();
    }

    public void setListener(LabelsView.OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 10 labels with maxCount 6 and 5 charts gives 6 + 5 = 11 rows.
        return Math.min(labels.size(), maxCount) + (charts != null ? charts.size() : 0);
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row, label or chart, is inflated from
        // item_search_trend.
        ItemSearchTrendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_search_trend, parent, false);
        return new LabelHolder(binding);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, final int position) {
        // With the example counts (capped label count 6), position 6 maps to charts index 0 and
        // position 10 maps to charts index 4.
        if (position >= Math.min(labels.size(), maxCount)) {
            final SoundCloudMusic track = charts.get(position - Math.min(labels.size(), maxCount));
            holder.binding.historyContent.setText(track.getTitle());
            // A type 2 chart entry gets a null listener. This clears any listener a recycled
            // holder still had from an earlier row.
            holder.binding.historyContent.setOnClickListener(track.getType() == 2 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onHistoryItemClick(v, new SearchHistoryBean(track.getTitle()));
                }
            });
        } else {
            // This branch runs only when position is less than the capped count, so the index is
            // within labels.
            final String label = labels.get(position);
            holder.binding.historyContent.setText(label);
            holder.binding.historyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The label and position passed on are the ones captured at bind time.
                        listener.onLabelClick(holder.binding.historyContent, label, position);
                    }
                }
            });
        }
    }

    /**
     * The holder keeps the binding so that onBindViewHolder can reach historyContent without
     * looking it up again.
     */
    static class LabelHolder extends RecyclerView.ViewHolder {
        final ItemSearchTrendBinding binding;

        LabelHolder(ItemSearchTrendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
