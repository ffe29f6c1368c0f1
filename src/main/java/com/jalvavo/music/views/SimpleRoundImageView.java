/*
 * Clips an image view to an oval by setting an outline provider and turning on outline clipping,
 * instead of clipping in onDraw.
 */
package com.jalvavo.music.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An image clipped to a circle (the library menu's icons).
 */
public class SimpleRoundImageView extends SimpleImageView {

    public SimpleRoundImageView(Context context) {
        this(context, null);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is read from the view's current width and height, so it follows size
        // changes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A non-square view gives an ellipse, not a circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this flag the outline would shape only the shadow and would not clip the drawn
        // image.
        setClipToOutline(true);
    }
}
