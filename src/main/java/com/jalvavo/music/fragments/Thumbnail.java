package com.jalvavo.music.fragments;

/**
 * A playlist's thumbnail: the address of its image.
 */
public class Thumbnail {
    public String url;

    public Thumbnail(String url) {
        this.url = url;
    }
}
