package com.jalvavo.music.adapters.callback;

import android.content.Context;

/**
 * Told how many videos a save-to-playlist dialog added; context is the dialog's, set when it opens.
 */
public abstract class PlaylistAddCallback {
    private Context context;

    public abstract void onResult(Integer resultNumber);

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
