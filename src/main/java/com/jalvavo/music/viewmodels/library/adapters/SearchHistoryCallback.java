package com.jalvavo.music.viewmodels.library.adapters;

import android.view.View;

/**
 * Told of a tap in the search history: the view's id says which part (the title's delete, an
 * item, an item's delete).
 */
public interface SearchHistoryCallback<T> {
    void onHistoryItemClick(View v, T item);
}
