/*
 * A host fragment that inflates the shared fragment_root layout and puts a HomeFragment into its
 * root_view container as the root child, unless the child fragment manager already holds one. It
 * also declares an EventBus subscriber for NoopEvent that only logs the event on the main thread.
 * The class never registers itself with the bus.
 */
package com.jalvavo.music.fragments.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.event.NoopEvent;
import com.jalvavo.music.fragments.HomeFragment;
import com.obveria.music.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import com.bravotra.android.core.Logger;

public class HomeHostFragment extends BaseFragment {


    public static HomeHostFragment newInstance() {

        // The Bundle is empty, but setting it means getArguments is non-null.
        Bundle args = new Bundle();

        HomeHostFragment fragment = new HomeHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_root,container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After a restore the child manager already contains the HomeFragment, so this check keeps
        // a second one from being loaded on top.
        if (findChildFragment(HomeFragment.class) == null) {
            loadRootFragment(R.id.root_view, HomeFragment.newInstance());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(NoopEvent event) {
        Logger.debug("HomeSearchLayoutClickEvent",event.toString());
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
