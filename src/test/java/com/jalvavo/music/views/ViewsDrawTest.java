/*
 * Renders custom views off-screen with Robolectric's native graphics and checks chosen pixels.
 * Each test builds a view and calls draw(), which measures it to an exact size, lays it out at the
 * origin, draws it into an ARGB_8888 bitmap and saves a PNG. The test then reads colors at points
 * picked from the view's geometry.
 */
package com.jalvavo.music.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.obveria.music.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Draws each view into a bitmap (also written to target/view-*.png) and reads its pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsDrawTest {

    /**
     * Both measure specs are EXACTLY, so the view takes the given size whatever it asks for. The
     * PNG goes to the target directory, which must exist; otherwise FileOutputStream throws and
     * the test fails before any pixel check.
     */
    private static Bitmap draw(View view, int width, int height, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/view-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    @Test
    public void percentIndicateViewDrawsItsArcFromTwelveOClock() throws Exception {
        PercentIndicateView view = new PercentIndicateView(RuntimeEnvironment.getApplication());
        // The pixel checks below rely on the arc being drawn at 25 right after this call, with no
        // animation to wait for.
        view.animateTo(25f, false, 0);
        Bitmap bitmap = draw(view, 128, 128, "percent-indicate");
        // Inset 12, stroke 8: a quarter arc from the top to the right.
        assertEquals(Color.parseColor("#A8A8A8"), bitmap.getPixel(64, 12));
        // In the 128-pixel view the center is (64, 64) and the arc lies 52 pixels out, 64 minus
        // the 12 inset. (101, 27) is 37 right and 37 up from the center, about 52.3 away at 45
        // degrees clockwise from the top, so it is inside the quarter; its mirror (27, 101) sits
        // at 225 degrees, outside it.
        assertEquals(Color.parseColor("#A8A8A8"), bitmap.getPixel(101, 27));
        assertTrue(bitmap.getPixel(27, 101) != Color.parseColor("#A8A8A8"));
    }

    @Test
    public void storePercentViewInflatedWithItsAttributesDrawsBorderFillAndLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.borderColor, "#333333")
                .addAttribute(R.attr.progressColor, "#4CAF50")
                .addAttribute(R.attr.percent, "0.5")
                .addAttribute(R.attr.radius, "10dp")
                .addAttribute(R.attr.textColor, "#FFFFFF")
                .addAttribute(R.attr.textSize, "20sp")
                .build();
        StorePercentView view = new StorePercentView(app, attrs);
        Bitmap bitmap = draw(view, 300, 60, "store-percent");
        // Percent 0.5 of the 300-pixel width fills to about x 150, so (75, 30) shows the progress
        // color. (200, 5) lies in the top edge of the empty half and shows the border color.
        assertEquals(Color.parseColor("#4CAF50"), bitmap.getPixel(75, 30));
        assertEquals(Color.parseColor("#333333"), bitmap.getPixel(200, 5));
        // The corner pixel lies outside the 10dp rounded corner, so nothing is drawn there.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        int white = 0;
        // Counts pure white pixels in the right part of the bar. The threshold of more than 20
        // allows for anti-aliased glyph edges that are not pure white.
        for (int x = 230; x < 300; x++) {
            for (int y = 15; y < 45; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue("label pixels " + white, white > 20);
    }

    @Test
    public void pathLayoutDrawsItsStrokesOnTheOutline() throws Exception {
        PathLayout view = new PathLayout(RuntimeEnvironment.getApplication());
        Bitmap bitmap = draw(view, 300, 200, "path-layout");
        // At progress 0 one stroke runs along the top from the top-left corner, the other half a
        // perimeter on, along the bottom to the bottom-right corner.
        assertTrue(Color.red(bitmap.getPixel(100, 1)) > 200 && Color.blue(bitmap.getPixel(100, 1)) < 100);
        assertTrue(Color.alpha(bitmap.getPixel(200, 198)) > 0);
        // The center of the layout is off the outline, so it stays fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(150, 100)));
    }

    @Test
    public void pathLayoutInAWindowDrawsAndItsAnimationStopsWhenItIsRemoved() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        PathLayout view = new PathLayout(activity);
        parent.addView(view);
        activity.setContentView(parent);
        // The parent is drawn, so the pixel check covers the layout as placed inside a window.
        Bitmap bitmap = draw(parent, 300, 200, "path-layout-window");
        assertTrue(Color.alpha(bitmap.getPixel(200, 198)) > 0);
        // The running-animation count is taken while the layout is attached. Removing it must
        // lower the count by exactly one, so the layout runs one ValueAnimator while attached and
        // ends it on removal.
        int running = android.animation.ValueAnimator.getCurrentAnimationsCount();
        parent.removeView(view);
        assertEquals(running - 1, android.animation.ValueAnimator.getCurrentAnimationsCount());
    }
}
