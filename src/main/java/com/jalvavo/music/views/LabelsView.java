package com.jalvavo.music.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Labels (past queries, trending terms) two to a row; its adapter tells the listener which label
 * was tapped.
 */
public class LabelsView extends RecyclerView {

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object model, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 2));
    }
}
