/*
 * Builds Retrofit clients with Gson conversion for the app's backends, making a new OkHttp client
 * on each call. Base URLs come from JVM system properties when set, with built-in defaults
 * otherwise. The general and cloud clients get the shared OkHttpConfigurator setup. The SoundCloud
 * client appends a client_id on every request. The device client adds the device-info interceptor.
 */
package com.jalvavo.music.network

import com.jalvavo.music.MusicApplication
import com.jalvavo.music.application
import com.jalvavo.music.network.interceptor.device.DeviceInfoInterceptor
import music.commonlibrary.accessor.MusicPreferences
import music.commonlibrary.net.http.OkHttpConfigurator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

class RetrofitClients {

    companion object Factory {

        /** The stand-in's base when the system property music.backend.url is set, else url. */
        @JvmStatic
        fun backendUrl(url: String): String = System.getProperty("music.backend.url", url)

        /** The cloud storage (the update config); the system property music.cloud.url replaces it. */
        fun cloudRetrofit(): Retrofit{
            // A property value without a trailing slash makes Retrofit's baseUrl throw when
            // building.
            return createRetrofit(System.getProperty("music.cloud.url", "http://storage.example/"))
        }

        @JvmStatic
        fun envRetrofit(): Retrofit{
            return createRetrofit(backendUrl("http://backend.example/"))
        }

        fun createRetrofit(baseUrl:String):Retrofit{

            // Each call yields a separate client with its own connection pool, so callers should
            // reuse the returned Retrofit.
            var clientBuilder = OkHttpClient.Builder()

            // Runs before build so whatever it sets on the builder applies to this client.
            OkHttpConfigurator.configure(application, clientBuilder)

            return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build())
                    .build()

        }

        @JvmStatic
        fun soundCloudRetrofit(): Retrofit{

            var clientBuilder = OkHttpClient.Builder()

            // The interceptor is a single object shared by every SoundCloud client.
            clientBuilder.addInterceptor(ClientIdInterceptor)

            return Retrofit.Builder()
                    .baseUrl(System.getProperty("music.soundcloud.url", "https://api.soundcloud.com/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build())
                    .build()
        }


        @JvmStatic
        fun envDeviceRetrofit(): Retrofit{

            var clientBuilder = OkHttpClient.Builder()
            // Unlike createRetrofit, this client skips OkHttpConfigurator and only adds the device
            // parameters.
            clientBuilder.addInterceptor(DeviceInfoInterceptor())

            return Retrofit.Builder()
                    .baseUrl(backendUrl("http://backend.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build())
                    .build()

        }



        private object ClientIdInterceptor : Interceptor{
            override fun intercept(chain: Interceptor.Chain): Response {
                var original = chain.request()

                var originalHttpUrl = original.url()

                // The key is read from preferences on each request, so a changed key applies at
                // once. addQueryParameter appends, so a URL that already has client_id ends up
                // with two.
                var url = originalHttpUrl.newBuilder()
                        .addQueryParameter("client_id", MusicPreferences.getInstance(MusicApplication.context).getSoundCloudKey())
                        .build()

                var requestBuilder= original.newBuilder()
                        .url(url)

                var request = requestBuilder.build()
                return chain.proceed(request)
            }
        }


    }
}
