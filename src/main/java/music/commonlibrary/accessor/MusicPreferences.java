package music.commonlibrary.accessor;

import android.content.Context;

/**
 * Singleton that keeps only the application context, so an Activity passed to getInstance is never
 * retained.
 */
public class MusicPreferences extends BasePreferences {
    private static MusicPreferences instance;

    /**
     * Set once the home screen has been created in this process.
     */
    public static boolean initialized;

    public static synchronized MusicPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPreferences(context.getApplicationContext());
        }
        return instance;
    }

    protected MusicPreferences(Context context) {
        super(context);
    }

    public void setSoundCloudEnabled(boolean check) {
        putBoolean("key_sound_cloud_enable", check);
    }

    /**
     * Defaults to true when never set; isMusicUpdate defaults to false.
     */
    public boolean isSoundCloudEnabled() {
        return getBoolean("key_sound_cloud_enable", true);
    }

    public void setMusicUpdate(boolean check) {
        putBoolean("key_music_update", check);
    }

    public boolean isMusicUpdate() {
        return getBoolean("key_music_update", false);
    }

    /**
     * The SoundCloud API key, sent as client_id with every SoundCloud request.
     */
    public String getSoundCloudKey() {
        return getString("key_sound_cloud_key", "");
    }

    public void setSoundCloudKey(String key) {
        putString("key_sound_cloud_key", key);
    }

    /**
     * The SoundCloud playlist whose tracks are the search screen's charts.
     */
    public String getPlaylistId() {
        return getString("key_charts_playlist_id", "");
    }

    public void setPlaylistId(String id) {
        putString("key_charts_playlist_id", id);
    }

    public boolean isChartsEnabled() {
        return getBoolean("key_charts_enable", true);
    }

    public void setChartsEnabled(boolean check) {
        putBoolean("key_charts_enable", check);
    }

    public String getRegion() {
        return getString("key_region", "");
    }

    /**
     * The last update config answer, as JSON; empty when none came yet.
     */
    public String getUpdateInfo() {
        return getString("key_update_info", "");
    }

    public void setUpdateInfo(String json) {
        putString("key_update_info", json);
    }

    public boolean isSearchExitRecorded() {
        return getBoolean("key_search_exit_recorded", false);
    }

    public void setSearchExitRecorded(boolean recorded) {
        putBoolean("key_search_exit_recorded", recorded);
    }

    /** Whether the video panel last asked for full screen. */
    public boolean isFullScreen() {
        return getBoolean("video_full_screen", false);
    }

    public void setFullScreen(boolean fullScreen) {
        putBoolean("video_full_screen", fullScreen);
    }

    /** Whether the player panel's guide was shown (the first collapse in the foreground). */
    public boolean isPlayerGuideShown() {
        return getBoolean("key_player_guide_shown", false);
    }

    public void setPlayerGuideShown(boolean shown) {
        putBoolean("key_player_guide_shown", shown);
    }

    public int getLaunchCount() {
        return getInt("key_launch_count", 0);
    }

    public void setLaunchCount(int count) {
        putInt("key_launch_count", count);
    }

    public int getOpenCount() {
        return getInt("key_open_count", 0);
    }

    public void setOpenCount(int count) {
        putInt("key_open_count", count);
    }

    public boolean getNotificationShown() {
        return getBoolean("key_notification_shown", false);
    }

    public void setNotificationShown(boolean shown) {
        putBoolean("key_notification_shown", shown);
    }
}
