package com.jalvavo.music.fragments;

import com.jalvavo.music.fragments.toolbar.BaseFragment;

/**
 * A library list screen that builds its list again in refreshList.
 */
public abstract class BaseListFragment extends BaseFragment {

    abstract void refreshList();
}
