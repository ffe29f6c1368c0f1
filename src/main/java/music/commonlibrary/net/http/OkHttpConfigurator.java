package music.commonlibrary.net.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The settings that the app's OkHttp clients share: their connect and read timeouts.
 */
public class OkHttpConfigurator {
    public static void configure(Context context, OkHttpClient.Builder builder) {
        builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS);
    }
}
