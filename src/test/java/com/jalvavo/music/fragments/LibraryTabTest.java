/*
 * Drives the Library tab through a small host activity that adds LibraryFragment to a bare
 * container. The first test builds the host twice. Before storage access is granted it expects the
 * authorize panel. After access is granted it runs the main looper until loading hides and four
 * songs are listed, then checks the pager and the tab titles. The second test holds the lock of
 * the loader's database object while a host is created and torn down, then checks that the scan
 * still reports ready. Loader, player and bus singletons are reset through LibraryTestData first.
 */
package com.jalvavo.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavo.music.activities.base.BaseActivity;
import com.jalvavo.music.fragments.library.LibraryTestData;
import com.obveria.music.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.MediaStoreStandIn;

/** The Library tab asks for storage access; once it has it, it scans and shows its pages. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place before any view is
            // inflated.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A fragment transaction's add targets its container by view id, so the bare layout
            // needs one.
            root.setId(12345);
            setContentView(root);
            // commitNow adds the fragment synchronously, so its views exist once setup() returns
            // and findViewById can reach them.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new LibraryFragment()).commitNow();
        }
    }

    @Test
    public void authorizeScreenWithoutStorageAccessElseTheScannedPages() throws Exception {
        // Clears the loader, player and bus singletons and deletes the library database, so
        // nothing is scanned when the test begins.
        LibraryTestData.freshLoader();
        // Queries to the media store authority are now answered by MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_authorize).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rl_datas_show).getVisibility());

        // A fresh host is built after the grant because the first host has already shown the
        // authorize panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView songs = host.findViewById(R.id.song_list);
        View loading = host.findViewById(R.id.loading);
        // waitFor idles the main looper for up to ten seconds until both conditions hold, and
        // fails otherwise; the library answers from its worker thread.
        LibraryTestData.waitFor(() -> loading.getVisibility() == View.GONE && songs.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, host.findViewById(R.id.rl_authorize).getVisibility());
        assertEquals(4, ((ViewPager) host.findViewById(R.id.main_viewpager)).getAdapter().getCount());
        // The tabs view's first child holds the title views, so child 2 is the third title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Albums", ((TextView) tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void leavingTheTabWhileItsFirstScanRunsLeavesTheScanNothingToCall() throws Exception {
        music.commonlibrary.datasource.LocalMusicLoader loader = LibraryTestData.deviceWithMusic();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        java.lang.reflect.Field database = loader.getClass().getDeclaredField("database");
        database.setAccessible(true);
        // A slow device: the scan waits for the library's database until the user has left.
        synchronized (database.get(loader)) {
            Robolectric.buildActivity(Host.class).setup().pause().stop().destroy();
        }
        // After the lock is released, the test passes only if whenReady's callback fires within
        // waitFor's ten seconds.
        LibraryTestData.<Boolean>await(done -> loader.whenReady(new music.commonlibrary.datasource.scan.ScanCallback() {
            @Override
            public void onReady() {
                done.onResult(true);
            }
        }));
    }
}
