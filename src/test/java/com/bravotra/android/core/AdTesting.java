package com.bravotra.android.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * For the ad tests: the ad core keeps its singletons in static fields, which outlive a test in
 * Robolectric's sandbox, so each test starts them afresh; and a wait that runs the main looper
 * while Volley's threads answer.
 */
public class AdTesting {

    public static void reset(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static void resetAdCore() throws Exception {
        reset(ConfigManager.class, "instance");
        reset(MediaCache.class, "instance");
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
