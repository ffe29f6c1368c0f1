/*
 * Reads the app's version code from the PackageManager. If its own package name cannot be found,
 * the error is logged and 0 is returned.
 */
package music.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bravotra.android.core.Logger;

public class AppUtils {

    /** The installed version code; 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AppUtils", "getVersionCode: " + e);
            return 0;
        }
    }
}
