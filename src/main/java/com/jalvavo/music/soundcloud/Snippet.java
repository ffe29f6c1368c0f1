package com.jalvavo.music.soundcloud;

import com.jalvavo.music.thumbnail.ThumbnailUrlKt;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.Thumbnails;

/**
 * One item of a YouTube search: a video (id.videoId) or a playlist (id.playlistId). A Snippet made
 * with new Snippet() has no snippet and stands for a section header.
 */
public class Snippet {
    private Id id;
    private Content snippet;

    public Id getId() {
        return id;
    }

    public Content getSnippet() {
        return snippet;
    }

    /** The video as the players and playlists take it: title, video id and medium thumbnail. */
    public CloudMedia toCloudMedia() {
        CloudMedia media = new CloudMedia();
        media.Title = snippet.getTitle();
        media.YoutubeVideoID = id.getVideoId();
        Thumbnails thumb = new Thumbnails();
        thumb.URL = ThumbnailUrlKt.thumbnailUrl(this, 2);
        media.Thumbnails = thumb;
        return media;
    }

    public static class Id {
        private String videoId;
        private String playlistId;

        public String getVideoId() {
            return videoId;
        }

        public String getPlaylistId() {
            return playlistId;
        }
    }

    public static class Content {
        private String title;
        private YoutubeThumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public YoutubeThumbnails getThumbnails() {
            return thumbnails;
        }
    }
}
