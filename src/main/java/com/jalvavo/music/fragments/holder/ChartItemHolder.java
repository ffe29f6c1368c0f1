package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemSoundcloudSearchListBinding;

/**
 * Holds the ItemSoundcloudSearchListBinding for a row; getChartItem returns null until setChartItem is called.
 */
public class ChartItemHolder extends RecyclerView.ViewHolder {
    private ItemSoundcloudSearchListBinding chartItem;

    public ChartItemHolder(View itemView) {
        super(itemView);
    }

    public ItemSoundcloudSearchListBinding getChartItem() {
        return chartItem;
    }

    public void setChartItem(ItemSoundcloudSearchListBinding chartItem) {
        this.chartItem = chartItem;
    }
}
