package com.jalvavo.music.fragments;

import android.view.View;

import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem;

/**
 * Told when a playlist row of the library is tapped.
 */
public interface LibraryItemClickListener {
    void onItemClick(View root, LibraryItem item);
}
