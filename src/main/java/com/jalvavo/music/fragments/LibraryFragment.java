/*
 * Shows the local music library tab, gated by a storage-authorization check. onStart either shows
 * the authorize layout, whose next button asks for READ_EXTERNAL_STORAGE, or shows the pager and
 * starts a scan. loadLibrary runs one scan through the shared LocalMusicLoader behind a loading
 * indicator. Its finish callback starts a media scan task, logs the scan time and reveals the
 * pager no earlier than one second after the scan began. A permission result either starts that
 * scan or, when the rationale will not be shown, opens the app's settings page with a toast.
 */
package com.jalvavo.music.fragments;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.jalvavo.music.MusicApplication;
import com.jalvavo.music.fragments.toolbar.SearchToolbarFragment;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.viewmodels.library.adapter.LibraryPagerAdapter;
import com.jalvavo.music.views.PagerSlidingTabStrip;
import com.jalvavo.music.views.loadingview.AVLoadingIndicatorView;
import com.jalvavo.music.views.loadingview.BaseIndicatorDrawable;
import com.obveria.music.R;

import java.util.HashMap;
import java.util.Map;

import music.commonlibrary.analytics.Analytics;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.scan.MediaScanHelper;
import music.commonlibrary.datasource.scan.ScanCallback;
import music.commonlibrary.utils.NetworkUtils;

public class LibraryFragment extends SearchToolbarFragment{


    private View authorizeLayout;
    private RelativeLayout dataLayout;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip ;
    private LibraryPagerAdapter pagerAdapter;
    private TextView nextButton ;
    /**
     * Set once a scan is started and never cleared here, so it also acts as the guard that lets
     * loadLibrary run only once per fragment instance.
     */
    private LocalMusicLoader loader;
    /**
     * Wall-clock start of the scan, used for both the minimum display delay and the logged
     * duration.
     */
    private long scanStartTime;


    private AVLoadingIndicatorView loadingView;


    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view  = inflater.inflate(R.layout.fragment_library,container,false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Not authorized: the authorize layout is shown until the user taps next. Authorized: the
        // content shows and the scan starts, once the fragment is added.
        if (!NetworkUtils.isAuthorized(activity)) {
            dataLayout.setVisibility(View.GONE);
            authorizeLayout.setVisibility(View.VISIBLE);
        }else {
            if (isAdded()){
                showContent();
                loadLibrary();
            }
        }
    }

    /**
     * Each call sets a fresh adapter built with the child fragment manager, and the tab strip is
     * rebound to the pager.
     */
    private void showContent() {

        dataLayout.setVisibility(View.VISIBLE);
        authorizeLayout.setVisibility(View.GONE);
        pagerAdapter = new LibraryPagerAdapter(getContext(),getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }



    private void bindViews(View view) {
        // Called from createContent, so the toolbar changes and the show event repeat whenever the
        // view is created again.
        DialogManager.getInstance().attach(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        dataLayout = (RelativeLayout) view.findViewById(R.id.rl_datas_show);
        authorizeLayout = view.findViewById(R.id.rl_authorize);
        nextButton = (TextView) view.findViewById(R.id.tv_btn_next);
        loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.loading);

        Toolbar toolbar = getToolbar();
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("");
        getLibraryText().setVisibility(View.VISIBLE);
        getAppBarLayout().setVisibility(View.GONE);

        Analytics.logEvent("tab_library_show");
        AppsFlyerLib.getInstance().trackEvent(MusicApplication.context,"tab_library_show",null);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10011 is the request code that onRequestPermissionsResult matches, and the
                // outcome arrives there rather than here.
                requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 10011);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }



    @Override
    public boolean onBackPressed() {
        popBack();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    void loadLibrary(){


        if(loader != null){
            return;
        }
        // The indicator is shown before the scan starts and hidden in the finish callback.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setIndicator(new LibraryIndicatorDrawable());
        loadingView.show();
        scanStartTime = System.currentTimeMillis();
        loader = LocalMusicLoader.getInstance(getContext());

        loader.setScanCallback(new ScanCallback() {
            @Override
            public void onScanFinished() {
                MediaScanHelper.MediaScanTask mediaScanTask  = new MediaScanHelper.MediaScanTask(getContext(),new Handler());
                mediaScanTask.start();

                // 内容最早在扫描开始一秒后显示
                long timecha = 1000 - (System.currentTimeMillis() - scanStartTime);

                // Seconds, truncated by integer division, so a scan of 1500 ms is logged as time
                // 1.
                long timeCost = (System.currentTimeMillis() - scanStartTime)/1000;

                Map<String ,String > params = new HashMap<>();
                params.put("time",timeCost + "");
                Analytics.logEvent("scan_library",params);


                // Example: finishing 300 ms after the start gives timecha 700, so showContent is
                // posted for 700 ms later, while finishing after 1500 ms gives -500 and it shows
                // at once. Exactly 1000 ms gives 0, which takes the posted path with no delay.
                if (timecha < 0){
                    showContent();
                }else {
                    // new Handler() binds to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                        }
                    },timecha);
                }

                // Runs at once, even when showContent is still pending.
                loadingView.hide();
            }
        });
        loader.setAutoPlaylistTitles(R.string.library_play_list_autoplay_recent,
                R.string.library_play_list_autoplay_last_add,R.string.library_play_list_autoplay_favorite_music,
                R.string.library_play_list_autoplay_most_played,R.string.library_play_list_autoplay_favorite_video);
        // Starts only after the callback and playlist titles are set, so the finish callback is in
        // place before scanning begins.
        loader.startScan();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10011){
            // Read after the request; a false value after a denial indicates the user chose not to
            // be asked again, which is the case that leads to the settings page.
            boolean showRequestPermission = shouldShowRequestPermissionRationale(permission.READ_EXTERNAL_STORAGE);
            boolean permissionsOk = false;

            // Walks the parallel permissions and grantResults arrays; an empty result, as when the
            // request is interrupted, leaves permissionsOk false.
            for (int i = 0; i < permissions.length; i++){
                if (permissions[i].equals(permission.READ_EXTERNAL_STORAGE) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    permissionsOk = true;
                    break;
                }
            }
            if (permissionsOk){
                // The authorize layout gives way to the pager only when the scan finishes, through
                // showContent.
                loadLibrary();
            }else if (!showRequestPermission){
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package",activity.getPackageName(),null));
                startActivity(intent);
                showPermissionToast();
            }
        }else {
            // Any other request code makes the fragment go back.
            popBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader outlives this screen, so the scan callback that calls back into it goes too.
        if (loader != null) {
            loader.setScanCallback(null);
        }
    }

    public void showPermissionToast() {
        Toast.makeText(activity,getString(R.string.permissison_appinfo_toast_text), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the intrinsic size is changed from the base drawable.
     */
    private class LibraryIndicatorDrawable extends BaseIndicatorDrawable{

        @Override
        public int getIntrinsicWidth() {
            return 32;
        }

        @Override
        public int getIntrinsicHeight() {
            return 19;
        }
    }




}
