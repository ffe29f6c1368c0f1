/*
 * An abstract fragment base that places subclass content under a toolbar with a search field.
 * onCreateView inflates fragment_toolbar, flattens the app bar, looks up the search views, and
 * inserts the view returned by createContent into the content frame. It also wires two toolbar
 * menu items to open the search or settings fragment through startFragment. applyBackStyle and
 * clearSearchMode switch the toolbar between a back-arrow look and the search look, and the view
 * getters return null before onCreateView.
 */
package com.jalvavo.music.fragments.toolbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavo.music.fragments.SearchFragment;
import com.jalvavo.music.fragments.settings.SettingsFragment;
import com.obveria.music.R;

import music.commonlibrary.analytics.Analytics;

public abstract class SearchToolbarFragment extends BaseFragment {
    protected Toolbar toolbar;
    private RelativeLayout searchEditLayout;
    private RelativeLayout titleBackLayout;

    private EditText searchEdit;
    private ImageView searchClearImage;
    private ImageView searchImage;
    private TextView libraryText;
    private AppBarLayout appBarLayout;

    public SearchToolbarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_toolbar, container, false);


        appBarLayout = (AppBarLayout) layout.findViewById(R.id.titlebar_layout);
        // The toolbar is looked up inside the app bar. It must be assigned before getToolbar is
        // used as the animator target just below.
        toolbar = (Toolbar) appBarLayout.findViewById(R.id.tool_bar);
        // Keep the app bar flat: elevation animates to 0 in every state
        StateListAnimator stateListAnimator = new StateListAnimator();
        // new int[0] is an empty state set, which matches any view state.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(getToolbar(), "elevation", 0f));
        getAppBarLayout().setStateListAnimator(stateListAnimator);


        // Views are looked up across the whole inflated layout. searchEditLayout must be set here
        // for clearSearchMode to work.
        bindViews(layout);

        FrameLayout contentLayout = (FrameLayout) layout.findViewById(R.id.content);

        // Subclasses supply their body here. It is added to the content frame, so the returned
        // view must not already have a parent.
        View content = createContent(inflater, container, savedInstanceState);
        contentLayout.addView(content);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                switch (menuItem.getItemId()) {
                    case R.id.nav_notifcation_search:
                        // The analytics event is logged before the search fragment is started.
                        Analytics.logEvent("search_all_click");
                        SearchFragment searchFragment = new SearchFragment();
                        startFragment(searchFragment);
                        break;

                    case R.id.nav_notifcation_setting:
                        startFragment( SettingsFragment.newInstance());

                        break;
                }
                // false is returned for every item, including the two handled above; other item
                // ids do nothing.
                return false;
            }
        }

        );


        return layout;
    }

    private void bindViews(View layout) {
        searchEditLayout = (RelativeLayout) layout.findViewById(R.id.search_edit_layout);
        titleBackLayout = (RelativeLayout) layout.findViewById(R.id.title_back);
        searchEdit = (EditText) layout.findViewById(R.id.search_edit);
        searchClearImage = (ImageView) layout.findViewById(R.id.search_txt_clear_img);
        searchImage = (ImageView) layout.findViewById(R.id.search_txt_search_img);
        libraryText = (TextView) layout.findViewById(R.id.tv_library);
    }

    public abstract View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public Toolbar getToolbar() {
        return toolbar;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }


    /**
     * Switches to the back-arrow look with a black arrow icon and a visible back_word label,
     * leaving the search field's visibility as it was.
     */
    public void applyBackStyle() {
        toolbar.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.search_result_type_left), 0, 0);
        setNavigationIcon(R.drawable.arrow_back_black);
        appBarLayout.findViewById(R.id.back_word).setVisibility(View.VISIBLE);
    }

    public void setNavigationIcon(int resIcon) {
        toolbar.setNavigationIcon(resIcon);
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }


    public ImageView getSearchClearImage() {
        return searchClearImage;
    }

    /**
     * Requires onCreateView to have run. Removes the navigation icon (and its word) set by
     * applyBackStyle and shows the search field again; the padding stays.
     */
    public void clearSearchMode() {
        getToolbar().setNavigationIcon(null);
        appBarLayout.findViewById(R.id.back_word).setVisibility(View.GONE);
        searchEditLayout.setVisibility(View.VISIBLE);
    }

    public ImageView getSearchImage() {
        return searchImage;
    }

    public TextView getLibraryText() {
        return libraryText;
    }

}
