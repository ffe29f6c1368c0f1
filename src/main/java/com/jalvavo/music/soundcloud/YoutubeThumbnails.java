/*
 * Gson fills these thumbnail sizes; "default" is a Java keyword, so that field is named Default.
 */
package com.jalvavo.music.soundcloud;

import com.google.gson.annotations.SerializedName;

import music.commonlibrary.cloudDataSource.Thumbnails;

/**
 * A YouTube item's thumbnails by size.
 */
public class YoutubeThumbnails {
    @SerializedName("default")
    public Thumbnails Default;
    public Thumbnails medium;
    public Thumbnails high;
}
