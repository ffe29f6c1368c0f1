/*
 * Tests AdSdk startup and ad handling after a fresh app start. setUp clears the AdSdk singleton,
 * reruns the application's onCreate and idles the main looper, so each test sees the state right
 * after launch. adsOn reads the ads flag from the "control_config" preferences. The tests cover
 * MoPub setup, the screen state receiver, the ads switch, and how getAdView treats loaded ads.
 */
package com.obveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bravotra.android.core.AdTesting;
import com.mopub.common.MoPub;
import com.obveria.screen.ScreenStateHolder;

import ads.sdk.LoadInfo;
import ads.sdk.UAdid;
import ads.sdk.core.AdRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's start, with AdSdk as a new process has it. */
    @Before
    public void setUp() throws Exception {
        // Clearing the INSTANCE field first makes onCreate build a new AdSdk instead of reusing
        // one from an earlier test.
        AdTesting.reset(AdSdk.class, "INSTANCE");
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean adsOn() {
        SharedPreferences prefs = app.getSharedPreferences("control_config", Context.MODE_PRIVATE);
        // The key must be present, so a false result means ads were switched off, not that the key
        // was never written.
        assertTrue(prefs.contains("ads_on"));
        return prefs.getBoolean("ads_on", false);
    }

    @Test
    public void initStartsMoPubRegistersTheScreenReceiverAndHidesAds() {
        assertTrue(MoPub.isSdkInitialized());
        assertTrue(ScreenStateHolder.isScreenOn());
        assertFalse(adsOn());
        boolean registered = false;
        // Any registered receiver whose filter has the LOAD_AD action counts.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getIntentFilter().hasAction("android.intent.action.LOAD_AD");
        }
        assertTrue(registered);

        // The screen-off and user-present broadcasts toggle ScreenStateHolder. Each takes effect
        // only after the main looper runs.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenStateHolder.isScreenOn());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenStateHolder.isScreenOn());
    }

    @Test
    public void showAndHideAdsSyncTheControlConfig() {
        AdSdk.Companion.getInstance(app).showAds();
        assertTrue(adsOn());
        AdSdk.Companion.getInstance(app).hideAds();
        assertFalse(adsOn());
    }

    @Test
    public void aLoadedAdGivesItsViewAndACacheableOneLoadsAgain() {
        AdSdk sdk = AdSdk.Companion.getInstance(app);
        UAdid once = new UAdid("exit_once", false);
        // Before any load, there is no view for this id.
        assertNull(sdk.getAdView(once));

        sdk.loadAd(new LoadInfo(once, "data"));
        Object held = AdRegistry.getInstance().getAd("exit_once");
        assertNotNull(sdk.getAdView(once));
        // For the id made with false, the registry still holds the same ad object after its view
        // is taken.
        assertEquals(held, AdRegistry.getInstance().getAd("exit_once"));

        UAdid cached = new UAdid("exit_cached", true);
        sdk.loadAd(new LoadInfo(cached, "data"));
        held = AdRegistry.getInstance().getAd("exit_cached");
        assertNotNull(sdk.getAdView(cached));
        // For the id made with true, taking the view leaves a different ad object in the registry,
        // so another load followed.
        assertNotSame(held, AdRegistry.getInstance().getAd("exit_cached"));
    }
}
