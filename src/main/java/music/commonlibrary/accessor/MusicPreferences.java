package music.commonlibrary.accessor;

import android.content.Context;

/**
 * Singleton that keeps only the application context, so an Activity passed to getInstance is never
 * retained.
 */
public class MusicPreferences extends BasePreferences {
    private static MusicPreferences instance;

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
}
