package com.jalvavo.music.adapters.playlist;

/**
 * Told when media were added to the playlist chosen in the add-to-playlist dialog, which it
 * keeps (id and name).
 */
public abstract class AddToPlaylistCallback {
    private int playlistId;
    private String playlistName;

    public abstract void onAdded(Integer id);

    public int getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylist(int playlistId, String playlistName) {
        this.playlistId = playlistId;
        this.playlistName = playlistName;
    }
}
