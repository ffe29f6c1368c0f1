package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ChartItemBinding;

/**
 * Holds the ChartItemBinding for a row; getChartItem returns null until setChartItem is called.
 */
public class ChartItemHolder extends RecyclerView.ViewHolder {
    private ChartItemBinding chartItem;

    public ChartItemHolder(View itemView) {
        super(itemView);
    }

    public ChartItemBinding getChartItem() {
        return chartItem;
    }

    public void setChartItem(ChartItemBinding chartItem) {
        this.chartItem = chartItem;
    }
}
