/*
 * Runs the search screen inside the search toolbar. createContent inflates the layout, logs a show
 * event and wires the toolbar's clear and search icons. It then builds a SearchViewModel, gives it
 * the host activity, the edit field and the clear button, and starts loading suggestions, ranking
 * and charts. A query can be handed in beforehand through the static pendingQuery; each place that
 * reads it also clears it, so one pending value starts a search only once. onBackPressed steps
 * back in stages: it pops once a keyword is submitted, otherwise clears a typed keyword, and
 * otherwise pops.
 */
package com.jalvavo.music.fragments;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.jalvavo.music.AppGlobalsKt;
import com.jalvavo.music.activities.MusicWebwiewActivity;
import com.jalvavo.music.databinding.SearchLayoutBinding2;
import com.jalvavo.music.fragments.toolbar.SearchToolbarFragment;
import music.commonlibrary.accessor.MusicPreferences;
import com.jalvavo.music.viewmodels.SearchViewModel;
import com.jalvavo.music.window.WindowActionController;
import com.obveria.music.R;

import music.commonlibrary.analytics.Analytics;

public class SearchFragment extends SearchToolbarFragment {
    public static final String TAG = "com.jalvavo.music.fragments.SearchFragment";
    private SearchLayoutBinding2 binding;
    private SearchViewModel viewModel;
    /**
     * Static, so it is shared by every instance; it is set from outside before the fragment shows
     * and cleared as soon as it is read.
     */
    public static String pendingQuery;
    private String query;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        query = pendingQuery;
        // Cleared right after reading, so a later read does not run the same query again.
        pendingQuery = null;
        if (!TextUtils.isEmpty(query)) {
            // Relies on createContent having already built viewModel.
            viewModel.refreshSearchResults(query);
        }
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.search_layout, container, false);
        View rootView = binding.getRoot();

        // Logged every time the content view is created.
        Analytics.logEvent("tab_search_show");
        clearSearchMode();
        applyBackStyle();
        getSearchClearImage().setOnClickListener(clearClickListener);
        getSearchImage().setOnClickListener(searchClickListener);

        viewModel = new SearchViewModel(getActivity(), binding);
        viewModel.setHostActivity(getActivity());
        viewModel.bindSearchInput(getSearchEdit());
        viewModel.initSearchDataObtain();
        viewModel.setSearchFragment(this);
        viewModel.setClearButton(getSearchClearImage());
        viewModel.setupListeners();

        // These three loads start every time the content view is created, with or without a
        // pending query.
        viewModel.loadSuggestions();
        viewModel.showLastFmRanking();
        viewModel.loadChartsPlaylist();
        binding.setViewModel(viewModel);

        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before going back. The current-focus check avoids a null
                // window token, and the casts assume the context is an Activity.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (((Activity) getContext()).getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Goes through the staged back logic below rather than popping directly.
                onBackPressed();
            }
        });

        query = pendingQuery;
        pendingQuery = null;
        if (!TextUtils.isEmpty(query)) {
            viewModel.refreshSearchResults(query);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onBackPressed() {
        // A submitted keyword means results are showing, so back leaves the screen.
        if (viewModel.isKeywordSubmitted) {
            popBack();
        } else if (!TextUtils.isEmpty(viewModel.searchAdapter.keyword)) {
            // A typed but unsubmitted keyword is cleared in both the adapter and the viewmodel,
            // along with the search type. The adapters are then refreshed and the screen stays
            // open.
            viewModel.searchAdapter.keyword = "";
            viewModel.keyword = "";
            viewModel.searchType = "";
            viewModel.refreshAdapters();
            return true;
        } else {
            // The exit is recorded only when pendingFlag is set, no exit has been recorded yet and
            // getMuzeEnable() is true. After that the preference is true, so this branch is
            // skipped from then on.
            if (viewModel.pendingFlag && !MusicPreferences.getInstance(getActivity()).isSearchExitRecorded()) {
                if (AppGlobalsKt.getMuzeEnable()) {
                    MusicPreferences.getInstance(getActivity()).setSearchExitRecorded(true);
                }
            }
            popBack();
        }
        // Every branch reports the back press as handled.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getSearchEdit().setText("");
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Submits whatever text the edit field holds at the time of the click.
            viewModel.submitSearch(getSearchEdit().getText().toString());
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        }
    };

    private View.OnClickListener youtubeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            WindowActionController.getInstance().hideAll();
            String url = "https://m.youtube.com";
            String searchString = getSearchEdit().getText().toString();
            if (!TextUtils.isEmpty(searchString)) {
                url = "https://m.youtube.com/results?q=text&sm=3".replace("text", searchString);
                Analytics.logEvent("search_youtube_click", "key", searchString);
            } else {
                Analytics.logEvent("search_youtube_click", "key", "");
            }
            MusicWebwiewActivity.Companion.start(getActivity(), url, getString(R.string.search));
        }
    };

}
