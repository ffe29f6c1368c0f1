package com.jalvavo.music.soundcloud;

import java.util.List;

/**
 * One page of a YouTube search: its items and the token of the next page (none on the last).
 */
public class YoutubeVideoData {
    private String nextPageToken;
    private List<Snippet> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Snippet> getItems() {
        return items;
    }
}
