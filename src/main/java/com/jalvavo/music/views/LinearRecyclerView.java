/*
 * Sets up a vertical LinearLayoutManager in its constructor, so layouts need not set a layout
 * manager.
 */
package com.jalvavo.music.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView laid out as a vertical list.
 */
public class LinearRecyclerView extends RecyclerView {

    public LinearRecyclerView(Context context) {
        // Delegating to the two-argument constructor means both creation paths install the layout
        // manager.
        this(context, null);
    }

    public LinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
