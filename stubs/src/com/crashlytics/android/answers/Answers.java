package com.crashlytics.android.answers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Crashlytics Answers (Fabric, not served by any registry): it sends nothing and
 * keeps every custom event it is handed, in order, for tests to read.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public final List<CustomEvent> logged = new CopyOnWriteArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        logged.add(event);
    }
}
