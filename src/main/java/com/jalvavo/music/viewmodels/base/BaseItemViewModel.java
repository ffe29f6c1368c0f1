package com.jalvavo.music.viewmodels.base;

import android.content.Context;

/**
 * Base of the view models of a screen part or list row: holds the context they were made with.
 */
public class BaseItemViewModel {
    protected final Context context;

    public BaseItemViewModel(Context context) {
        this.context = context;
    }
}
