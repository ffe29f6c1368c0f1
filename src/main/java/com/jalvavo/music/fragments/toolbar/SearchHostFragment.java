/*
 * Hosts a LibFragment the same way the home host does: it inflates fragment_root and loads
 * LibFragment into root_view as the root child.
 */
package com.jalvavo.music.fragments.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.fragments.library.LibFragment;
import com.obveria.music.R;

public class SearchHostFragment extends BaseFragment {


    public static SearchHostFragment newInstance() {

        Bundle args = new Bundle();

        SearchHostFragment fragment = new SearchHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_root,container,false);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when a LibFragment is already a child, as after a state restore, so no duplicate
        // is stacked.
        if (findChildFragment(LibFragment.class) == null) {
            loadRootFragment(R.id.root_view, LibFragment.newInstance());
        }

    }



}
