/*
 * Gives subclasses typed access to one preference file, named after the package plus
 * "_preferences", which is the same file the platform's default shared preferences use. The
 * boolean and int accessors are protected, while the string pair is public. Each put writes with
 * apply, so reads see the value at once while the disk write finishes in the background.
 */
package music.commonlibrary.accessor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file behind the typed accessors of its subclasses.
 */
public class BasePreferences {
    private final SharedPreferences preferences;

    protected BasePreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    protected void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    protected void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
