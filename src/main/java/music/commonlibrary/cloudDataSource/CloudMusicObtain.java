/*
 * Fetches the home channel list and paged media lists from the backend with Retrofit on the RxJava
 * io scheduler, then hands the parsed results to an ICloudCallBack on the Android main thread.
 * Base URLs depend on Logger.DEBUG and are passed through RetrofitClients.backendUrl. getChannels
 * parses Channels.Items into CloudChannel beans and saves the raw JSON to a file.
 * MediaDetailFetcher keeps a page token between requestData calls, so each call asks for the page
 * after the last one it received, through either the playlist API or the Youtube endpoint.
 */
package music.commonlibrary.cloudDataSource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jalvavo.music.network.RetrofitClients;
import com.jalvavo.music.network.api.HomeApi;
import com.jalvavo.music.network.api.PlaylistApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import com.bravotra.android.core.Logger;
import music.commonlibrary.utils.FileSaver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudMusicObtain {
    private static final String TAG = "DS_cloudMusic";
    private static final String BASE_URL_RELEASE = "https://api.example/music/api/1.1/";
    private static final String BASE_URL_HOST = "https://api.example";
    private static final String BASE_URL_DEBUG = "https://api.example/music/api/1.1/test/";
    private static final String DEBUG_YOUTUBE_BASE_URL = "http://media-backend.example/";
    private static final String RELEASE_YOUTUBE_BASE_URL = "https://media-backend.example/";

    /**
     * The media-backend base URL, used both for the home channels and for Youtube playlist items.
     */
    private static String getYoutubeBaseUrl() {
        if (Logger.DEBUG) {
            return RetrofitClients.backendUrl(DEBUG_YOUTUBE_BASE_URL);
        } else {
            return RetrofitClients.backendUrl(RELEASE_YOUTUBE_BASE_URL);
        }
    }

    /**
     * The versioned API base URL, used only for the non-Youtube playlist fetch; it is logged on
     * each call.
     */
    private static final String getBaseUrl() {
        String baseUrl;
        if (Logger.DEBUG) {
            baseUrl = RetrofitClients.backendUrl(BASE_URL_DEBUG);
        } else {
            baseUrl = RetrofitClients.backendUrl(BASE_URL_RELEASE);
        }
        Logger.debug(TAG, "BaseUrl:\t" + baseUrl);
        return baseUrl;
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance. Success and failure both arrive
     * on the main thread, and callBack receives either onSuccess or onFail.
     */
    public static void getChannels(final ICloudCallBack<List<CloudChannel>> callBack, final Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(getSSLSocketFactory())
                .build();
        // network/api's HomeApi answers a Call, executed on the io scheduler; a failed status has
        // no body, which handleResponse reports as a null response.
        Observable.just(new Retrofit.Builder()
                .baseUrl(getYoutubeBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(HomeApi.class)
                .fetchHome())
                .map(retrofit2.Call::execute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse(((retrofit2.Response<ResponseBody>) value).body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The body is read once as a string; that same string feeds the file save and
                    // the JSON parse.
                    public void handleResponse(ResponseBody response) {
                        if (response != null) {
                            try {
                                String jsonStr = response.string();
                                Logger.info(TAG, "ChannleData:\t" + jsonStr);
                                // Save the raw response in the background.
                                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileSaver.save(context, jsonStr);
                                    }
                                });

                                // Expects a root Channels object holding an Items array. One bad
                                // channel throws and the whole list fails, and channels keep the
                                // server's order.
                                JSONObject jobj = new JSONObject(jsonStr);
                                jobj = jobj.getJSONObject(JSON_CHANNEL);
                                List<CloudChannel> list = new ArrayList<>();
                                JSONArray jarr = jobj.getJSONArray(JSON_ITEM);
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jc = jarr.getJSONObject(i);
                                    CloudChannel channel = new CloudChannel(jc);
                                    list.add(channel);
                                }
                                callBack.onSuccess(list);
                            } catch (IOException e) {
                                callBack.onFail(e);
                            } catch (JSONException e) {
                                callBack.onFail(e);
                            }
                        } else callBack.onFail(new JSONException("Null response"));
                    }
                });
    }

    private static final String JSON_CHANNEL = "Channels";
    private static final String JSON_ITEM = "Items";

    /**
     * Gson serializes this as the request body for the playlist fetch, in which AS carries app
     * data and Device carries device data.
     */
    public static class CloudMusicTag {
        public AppInfo AS;
        public DeviceInfo Device;

        // Sent as a request body; the serialized names are the JSON keys the server expects.
        class DeviceInfo {
            @SerializedName("e")
            public String androidId;
            @SerializedName("a")
            public String brand;
            @SerializedName("b")
            public String model;
            @SerializedName("d")
            public String imei;
            @SerializedName("c")
            public int platform;
            @SerializedName("f")
            public String language;
            @SerializedName("g")
            public String country;
            @SerializedName("h")
            public int status;

            /**
             * Only androidId is read from the device; the other fields are set to the fixed values
             * below.
             */
            public DeviceInfo(Context context) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                brand = "Brand";
                model = "Model";
                imei = "IMEi";
                platform = 3;
                language = "Language";
                country = "Country";
                status = 0;
            }
        }

        class AppInfo {
            @SerializedName("c")
            public String packageName;
            @SerializedName("b")
            public String versionName;
            @SerializedName("a")
            public int versionCode;

            /**
             * Uses the package's own version; if the package can't be found, versionName becomes
             * "unknown" and versionCode becomes -1.
             */
            public AppInfo(Context context) {
                packageName = context.getPackageName();
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    versionName = info.versionName;
                    versionCode = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "unknown";
                    versionCode = -1;
                }
            }
        }

        public CloudMusicTag(Context context) {
            Device = new DeviceInfo(context);
            AS = new AppInfo(context);
        }
    }

    /**
     * Results of the calls above are delivered through onSuccess or onFail on the main thread.
     */
    public interface ICloudCallBack<T> {
        void onSuccess(T result);

        void onFail(Throwable e);
    }

    private static final String JSON_VIDEO = "Videos";
    private static final String JSON_PAGETOKEN = "PageToken";

    /**
     * A pager over one playlist. Each requestData call fetches count items starting at the current
     * token, and a successful response replaces the token with the server's next one. Wait for a
     * callback before calling requestData again, or the same token is sent twice.
     */
    public static class MediaDetailFetcher {

        public boolean isYoutube;
        final ICloudCallBack<List<CloudMedia>> callBack;
        final String playlistId;
        final int count;
        /**
         * Written by the response handlers on the main thread and read by requestData; setToken
         * can rewind or skip pages.
         */
        private String mToken;
        private Context mContext;

        public MediaDetailFetcher(Context context,String playlistId, int count, ICloudCallBack<List<CloudMedia>> callBack) {
            this(context,playlistId, count, false,callBack);
        }

        public MediaDetailFetcher(Context context, String playlistId, int count, boolean isYoutube, ICloudCallBack<List<CloudMedia>> callBack) {
            this.playlistId = playlistId;
            this.count = count;
            this.callBack = callBack;
            this.isYoutube = isYoutube;
            this.mContext = context;
            // The first-page token differs by path: an empty string for Youtube, and the literal
            // string "null" for the playlist API.
            if (isYoutube) {
                mToken = "";
            } else {
                mToken = "null";
            }
        }

        /**
         * Chooses the endpoint from isYoutube; count is passed as a string.
         */
        public void requestData() {
            if (!isYoutube) {
                getVideoDetail(mContext,playlistId, mToken, count + "");
            } else {
                getYoutubeVideoDetail(mContext,playlistId, mToken, count + "");
            }
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String mToken) {
            this.mToken = mToken;
        }

        private void getVideoDetail(Context context ,final String playlistId, final String token, final String count) {
            Logger.info(TAG, "playlistId : " + playlistId + "  token : " + token);
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(getSSLSocketFactory())
                    .build();
            // count came from an int turned into a string, so parseInt always gets back the same
            // number.
            Observable.just(new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(PlaylistApi.class)
                    .fetchPlaylist(playlistId, new CloudMusicTag(context), token, Integer.parseInt(count)))
                    .map(retrofit2.Call::execute)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            handleResponse(((retrofit2.Response<ResponseBody>) value).body());
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onFail(e);
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResponse(ResponseBody response) {
                            if (response != null) {
                                try {
                                    String jsonStr = response.string();
                                    Logger.info(TAG, "VideoDetail:\t" + jsonStr);
                                    JSONObject jobj = new JSONObject(jsonStr);
                                    // PageToken is required, and the token is updated before the
                                    // videos are parsed, so a later parse error still moves the
                                    // pager forward.
                                    mToken = jobj.getString(JSON_PAGETOKEN);
                                    JSONArray jarr = jobj.getJSONArray(JSON_VIDEO);
                                    List<CloudMedia> list=new ArrayList<>();
                                    Gson gson=new Gson();
                                    // Gson maps each video object onto CloudMedia by field name,
                                    // so the JSON keys must match its fields, such as
                                    // YoutubeVideoID and Title.
                                    for (int i=0;i<jarr.length();i++){
                                        CloudMedia cm=gson.fromJson(jarr.getJSONObject(i).toString(),CloudMedia.class);
                                        list.add(cm);
                                    }
                                    callBack.onSuccess(list);
                                } catch (IOException e) {
                                    callBack.onFail(e);
                                } catch (JSONException e) {
                                    callBack.onFail(e);
                                }
                            } else callBack.onFail(new JSONException("Null response"));
                        }
                    });
        }

        /**
         * Unlike the other fetches, the Retrofit interface here returns an Observable of the body
         * directly, so a failed HTTP status reaches onError rather than giving a null body.
         */
        private void getYoutubeVideoDetail(Context context ,final String playlistId, final String token, final String count) {
            Logger.info(TAG, "playlistId : " + playlistId + "  token : " + token);
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(getSSLSocketFactory())
                    .build();
            new Retrofit.Builder()
                    .baseUrl(getYoutubeBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(YoutubeApi.class)
                    .fetchPlaylistItems(playlistId, token, count)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            // The adapter emits the ResponseBody itself, not a Response wrapper.
                            handleResponse((ResponseBody) value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onFail(e);
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResponse(ResponseBody response) {
                            if (response != null) {
                                try {
                                    String jsonStr = response.string();
                                    Logger.info(TAG, "VideoDetail:\t" + jsonStr);
                                    JSONObject jobj = new JSONObject(jsonStr);
                                    // When nextPageToken is absent, the token becomes the string
                                    // "null", and that string is sent on the next request.
                                    mToken = jobj.optString(JSON_PAGETOKEN_YOUTUBE,"null");
                                    JSONArray items=jobj.getJSONArray("items");
                                    List<CloudMedia> list=new ArrayList<>();
                                    // Each item needs snippet.title, snippet.resourceId.videoId
                                    // and snippet.thumbnails.high.url. A missing key throws and
                                    // fails the page, and only those three values are filled in.
                                    for (int i=0;i<items.length();i++){
                                        JSONObject item = items.getJSONObject(i);
                                        JSONObject snippet=item.getJSONObject("snippet");
                                        CloudMedia cm=new CloudMedia();
                                        cm.Title = snippet.getString("title");
                                        JSONObject resourceId=snippet.getJSONObject("resourceId");
                                        cm.YoutubeVideoID = resourceId.getString("videoId");
                                        Thumbnails thumbnails = new Thumbnails();

                                        JSONObject highThumbnail= snippet.getJSONObject("thumbnails").getJSONObject("high");
                                        thumbnails.URL = highThumbnail.getString("url");
                                        cm.Thumbnails = thumbnails;
                                        list.add(cm);
                                    }
                                    callBack.onSuccess(list);
                                } catch (IOException e) {
                                    callBack.onFail(e);
                                } catch (JSONException e) {
                                    callBack.onFail(e);
                                }
                            } else callBack.onFail(new JSONException("Null response"));
                        }
                    });
        }
    }



    /**
     * Builds a TLS socket factory over the default key and trust managers. If the context can't be
     * created or initialized, it returns null after printing the stack trace.
     */
    public static javax.net.ssl.SSLSocketFactory getSSLSocketFactory() {
        // Uses the platform's default trust managers.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final String JSON_PAGETOKEN_YOUTUBE = "nextPageToken";

    /**
     * Query names match the backend's parameters; the page size is sent as the string built from
     * count.
     */
    private interface YoutubeApi {
        @GET("YoutubePlaylistItems")
        Observable<ResponseBody> fetchPlaylistItems(
                @Query("PlaylistId") String playlistId,
                @Query("PageToken") String token,
                @Query("PageSize") String limit);
    }

}
