package com.jalvavo.music.fragments;

/**
 * The feed's two EventBus events: HomeHolderOne carries a channel whose category opens,
 * HomeHolderTwo a topic (or an Intent) whose video list opens.
 */
public class HomeHolders {

    public static class HomeHolderOne {
        public Object payload;
    }

    public static class HomeHolderTwo {
        public Object payload;
    }
}
