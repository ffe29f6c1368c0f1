/*
 * Static helpers that answer two questions from a Context: whether the device has network
 * connectivity and whether the app may read external storage. The two connectivity checks query
 * ConnectivityManager independently. One checks every network for a CONNECTED state, and the other
 * looks only at the active network and requires it to be Wi-Fi. No state is shared.
 */
package music.commonlibrary.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.v4.content.ContextCompat

class NetworkUtils {
    companion object {

        /**
         * [判断网络是否连接] 需添加权限 `<uses-permission
         * android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>`
         */
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = manager.allNetworkInfo
            // A null or empty array skips the loop and yields false.
            if (networkInfo != null && networkInfo.isNotEmpty()) {
                for (i in networkInfo) {
                    // Any CONNECTED network counts, even one that is not the active network.
                    if (i.state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * [判断Wifi是否连接状态]
         */
        fun isWifiAvailable(context: Context): Boolean {
            val connManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mWiFiNetworkInfo = connManager.activeNetworkInfo
            // No active network, or a non-Wi-Fi active network such as mobile data, yields false
            // without reading availability.
            return if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                mWiFiNetworkInfo.isAvailable
            } else false
        }

        /**
         * Whether the app may read the music on the device's storage.
         */
        @JvmStatic
        fun isAuthorized(context: Context): Boolean {
            // Any result other than PERMISSION_GRANTED, including denied, yields false.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }
}
