/*
 * Shows a given folder's songs under a toolbar titled with the folders string. newInstance stores
 * the song list in the arguments under "music_list". createContent inflates the container and sets
 * up the toolbar, and onActivityCreated puts a SongsFragment built from that list into
 * R.id.content. Both the toolbar navigation icon and the back button pop this fragment.
 */
package com.jalvavo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.fragments.library.SongsFragment;
import com.jalvavo.music.fragments.toolbar.SearchToolbarFragment;
import com.obveria.music.R;

import java.util.ArrayList;

import music.commonlibrary.datasource.bean.DbMusic;

public class FolderSongsFragment extends SearchToolbarFragment {
    public FolderSongsFragment() {

    }

    public static FolderSongsFragment newInstance(ArrayList<DbMusic> musicList) {

        Bundle args = new Bundle();
        FolderSongsFragment fragment = new FolderSongsFragment();
        // Stored as a parcelable list so it survives with the arguments when the fragment is
        // recreated.
        args.putParcelableArrayList("music_list", musicList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_songs, container, false);
        setupToolbar();
        return view;
    }

    private void setupToolbar() {
        // The same title is used whatever folder is shown.
        getToolbar().setTitle(R.string.folders);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBack();
            }
        });
        applyBackStyle();
    }

    @Override
    public boolean onBackPressed() {
        popBack();
        // Returning true stops the back press from going further.
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading is skipped when a SongsFragment child is already present (restored with the
        // saved state), so that child is not covered by a second song list.
        if (findChildFragment(SongsFragment.class) == null) {
            // Requires arguments created by newInstance; the stored list is passed on to the child
            // unchanged.
            loadRootFragment(R.id.content, SongsFragment.newInstance(getArguments().getParcelableArrayList("music_list")));
        }
    }
}
