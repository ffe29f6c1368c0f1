package com.jalvavo.music.utils;

import android.view.View;

import music.commonui.utils.StatusBarUtils;

/**
 * Moves a view drawn under the translucent status bar down by the status bar's height.
 */
public class ViewUtils {

    public static void adjustView(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.INSTANCE.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void adjustLayout(View view) {
        adjustView(view);
    }
}
