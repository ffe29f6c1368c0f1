package com.jalvavo.music.utils;

import android.view.View;

/**
 * A click on a view of a list row, with the row's data.
 */
public interface ClickCallback<T> {
    void onItemClick(View view, T data);
}
