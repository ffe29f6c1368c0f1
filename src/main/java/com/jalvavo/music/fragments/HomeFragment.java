package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerLib;
import com.jalvavo.music.AppGlobalsKt;
import com.jalvavo.music.MusicApplication;
import com.jalvavo.music.databinding.FragmentHomeBinding;
import com.jalvavo.music.event.PlayerLayoutInfoEvent;
import com.jalvavo.music.fragments.toolbar.SearchToolbarFragment;
import music.commonlibrary.accessor.MusicPreferences;
import com.jalvavo.music.viewmodels.library.HomeViewModel;
import com.jalvavo.music.views.anim.ViewAnimator;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import music.commonlibrary.analytics.Analytics;
import com.bravotra.android.core.Logger;

/**
 * Home tab. Keeps a copy of the stored region so that the data is loaded again when the region has
 * changed while the fragment was away.
 */
public class HomeFragment extends SearchToolbarFragment {


    private FragmentHomeBinding binding;
    private HomeViewModel viewModel;
    private String region;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The copy is taken before the view is built. onResume compares against it to spot a
        // region change made elsewhere.
        region = MusicPreferences.getInstance(q()).getRegion();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        Analytics.logEvent("tab_youtube_show");
        AppsFlyerLib.getInstance().trackEvent(MusicApplication.appContext, "tab_youtube_show", null);
        bindViewModel();
        getAppBarLayout().setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        EventBus.a().a(this);
    }

    @Override
    public void c() {
        super.c();
        EventBus.a().c(this);
    }

    public void bindViewModel() {
        viewModel = new HomeViewModel(q(), binding, s());
        binding.setViewModel(viewModel);
        viewModel.loadData();
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void onResume() {

        Handler handler =new Handler();
        if(!MusicPreferences.getInstance(q()).getRegion().equals(region))
        {
            // The copy is updated before the reload is posted, so each region change queues only
            // one reload.
            region = MusicPreferences.getInstance(q()).getRegion();
            // Posting with a zero delay runs the reload after onResume has returned. The check
            // inside skips it when s() is null or finishing by the time it runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(s()==null || s().isFinishing())
                    {
                        return;
                    }
                    viewModel.loadData();
                }
            },0);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void c(Bundle outState) {
        super.c(outState);
    }

    /**
     * Sticky, so the latest layout event posted before this subscriber was added is delivered at
     * once and the margin starts out correct. Main thread is needed because it changes layout
     * params.
     */
    @Subscribe(threadMode = ThreadMode.MainThread,sticky = true)
    public void onMessageEvent(PlayerLayoutInfoEvent event) {
        Logger.debug("HomeFragment",event.toString());


        adjustPanelMargin(event);
    }

    /**
     * Lifts R.id.snap above the player panel. When the panel is visible the margin is the panel
     * height plus the artist margin; otherwise it is the artist margin alone. Any missing view or
     * event makes this a no-op, and the snap view's params are assumed to be FrameLayout params.
     */
    public void adjustPanelMargin(PlayerLayoutInfoEvent event) {
        if(H()!=null) {
            if(event != null) {
                ViewGroup parent = (ViewGroup) H().findViewById(R.id.content);
                if(parent != null) {
                    View shiftView = ViewAnimator.ViewFinder.findView(R.id.snap, parent);
                    if(shiftView != null) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shiftView.getLayoutParams();
                        if(event.isVisible()) {
                            params.bottomMargin = AppGlobalsKt.getDimensionPixel(R.dimen.sliding_panel_height2) + AppGlobalsKt.getDimensionPixel(R.dimen.player_artist_margin_name);
                            shiftView.setLayoutParams(params);
                        } else {
                            params.bottomMargin = AppGlobalsKt.getDimensionPixel(R.dimen.player_artist_margin_name);
                            shiftView.setLayoutParams(params);

                        }

                    }
                }
            }
        }
    }


    public static class HomeHolderOne {

        public Object payload;
    }

    public static class HomeHolderTwo {
        public Object payload;
    }

}
