package com.bravotra.android.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Bravotra SDK's in-app browser (the SDK is not served): opens the clicked link
 * in a browser activity through ACTION_VIEW.
 */
public class InAppBrowser {
    public static void open(Context context, String url, String adUnitId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
