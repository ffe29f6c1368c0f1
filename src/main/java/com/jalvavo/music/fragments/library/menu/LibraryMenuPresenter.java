package com.jalvavo.music.fragments.library.menu;

/**
 * Handles the four entries of the library's top menu (LibraryMenuBinding).
 */
public interface LibraryMenuPresenter {
    void onCollectClick();

    void onFavorClick();

    void onHistoryClick();

    void onLocalClick();
}
