package com.jalvavo.music.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavo.music.activities.base.BaseActivity;
import com.obveria.music.R;

import java.time.Duration;

import music.commonlibrary.accessor.MusicPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.MediaBackendStandIn;
import stubs.server.SoundCloudStandIn;

/** The search screen (SearchFragment in a BaseActivity host) on the stand-in backends. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(12345);
            setContentView(root);
            loadRootFragment(root.getId(), SearchFragment.newInstance());
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void aSubmittedQueryListsTheMatchingSongsAndVideos() throws Exception {
        MediaBackendStandIn.startOnce();
        SoundCloudStandIn.startOnce();
        MusicPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setSoundCloudKey("key");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View root = host.getWindow().getDecorView();
        ((EditText) host.findViewById(R.id.search_edit)).setText("rain");
        host.findViewById(R.id.search_txt_search_img).performClick();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        String shown = texts(host.<RecyclerView>findViewById(R.id.search_result_list));
        assertTrue(shown, shown.contains("Rain Song") && shown.contains("Summer Rain (Official Video)"));
    }
}
