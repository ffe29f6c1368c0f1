package com.bravotra.android.core.utils;

import android.content.Context;

/**
 * Stand-in for the Bravotra SDK's main-thread task (the SDK is not served; tasks.MainThreadTask is
 * the same thing): a Runnable that the SDK posts to the main thread's Handler.
 */
public abstract class MainThreadTask implements Runnable {
    private final Context context;

    public MainThreadTask(Context context) {
        this.context = context;
    }
}
