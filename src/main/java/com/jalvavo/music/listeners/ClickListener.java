/*
 * Forwards a view click to a callback together with the position fixed when the listener was
 * created, so each item needs its own instance.
 */
package com.jalvavo.music.listeners;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public interface Callback {
        void onItemClick(int position, View v);
    }

    final Callback callback;
    final int position;

    public ClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
