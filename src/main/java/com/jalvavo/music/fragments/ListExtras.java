package com.jalvavo.music.fragments;

import android.os.Bundle;

/**
 * The extras of a list screen opened from the feed (a topic's videos) or a playlist row, and the
 * topic list screen built from them.
 */
public final class ListExtras {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_STYLE = "extra_style";
    public static final String EXTRA_THUMBNAIL_URL = "extra_thumbnail_url";
    public static final String EXTRA_DESCRIPTION = "extra_description";
    public static final String EXTRA_FROM_TOPIC = "extra_from_topic";
    public static final String EXTRA_SINGER_ID = "extra_singer_id";
    public static final String EXTRA_CID = "extra_cid";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CHANNEL_TITLE = "extra_channel_title";
    public static final String EXTRA_CHANNEL_COVER = "extra_channel_cover";
    public static final String EXTRA_IS_ONLINE = "extra_is_online";

    private ListExtras() {
    }

    /** The list of a topic's playlist (data: its id). */
    public static TopicListFragment create(String title, String data, int style, String thumbnailUrl, String description, boolean fromTopic) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_DATA, data);
        args.putInt(EXTRA_STYLE, style);
        args.putString(EXTRA_THUMBNAIL_URL, thumbnailUrl);
        args.putString(EXTRA_DESCRIPTION, description);
        args.putBoolean(EXTRA_FROM_TOPIC, fromTopic);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
