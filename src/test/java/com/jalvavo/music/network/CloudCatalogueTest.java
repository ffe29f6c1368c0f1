package com.jalvavo.music.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvavo.music.network.api.HomeApi;
import com.jalvavo.music.soundcloud.Snippet;
import com.jalvavo.music.soundcloud.SoundCloudConfigManager;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.soundcloud.SoundConfigCallBack;
import com.jalvavo.music.soundcloud.YouTubeConfigManager;
import com.jalvavo.music.soundcloud.YoutubeConfigCallBack;
import com.jalvavo.music.soundcloud.YoutubeVideoData;
import com.jalvavo.music.utils.ChannelUtils;
import com.jalvavo.music.viewmodels.library.libraryBean.ChartsBean;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import music.commonlibrary.accessor.MusicPreferences;
import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.CloudMusicObtain;
import music.commonlibrary.utils.FileSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MediaBackendStandIn;
import stubs.server.SoundCloudStandIn;

/**
 * The online catalogue's jobs against the stand-ins of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCatalogueTest {
    private Application app;

    @Before
    public void startStandIns() throws Exception {
        MediaBackendStandIn.startOnce();
        SoundCloudStandIn.startOnce();
        app = RuntimeEnvironment.getApplication();
        MusicPreferences.getInstance(app).setSoundCloudKey("stand-in-key");
    }

    /** The next answer put in queue; the main looper runs meanwhile, as Rx delivers there. */
    private static Object next(BlockingQueue<Object> queue) throws InterruptedException {
        // The loop allows up to 1000 polls of 10 ms each, roughly ten seconds plus idle time,
        // before it fails with "no answer".
        for (int i = 0; i < 1000; i++) {
            // Idling first lets results posted to the main looper reach the callback and land in
            // the queue before the poll.
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = queue.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) return answer;
        }
        throw new AssertionError("no answer");
    }

    /**
     * Successes and failures share one queue, so callers either cast the answer or check whether
     * it is a Throwable.
     */
    private static <T> CloudMusicObtain.ICloudCallBack<T> into(final BlockingQueue<Object> queue) {
        return new CloudMusicObtain.ICloudCallBack<T>() {
            public void onSuccess(T result) { queue.add(result); }
            public void onFail(Throwable e) { queue.add(e); }
        };
    }

    private static List<String> titles(List<CloudChannel> channels) {
        List<String> titles = new ArrayList<>();
        for (CloudChannel channel : channels) {
            // Each channel is rendered as "title:first entry's title+count of the other entries";
            // for example "Music:Latest Music+1" means two entries. Each channel therefore needs
            // at least one entry in data.
            titles.add(channel.title + ":" + channel.data.get(0).title + "+" + (channel.data.size() - 1));
        }
        return titles;
    }

    @Test
    public void channelsAndTopicsLoadAndAreReadBackOffline() throws Exception {
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        CloudMusicObtain.getChannels(into(answers), app);
        List<CloudChannel> channels = (List<CloudChannel>) next(answers);
        // Topics sorted by Index; the topic without playlists is left out.
        assertEquals("[Music:Latest Music+1, Live:Concerts+0, Daily Picks:Hot Today+1, Charts:Week+1, Today:Today's mix+0]", titles(channels).toString());

        // The save runs in the background: wait until the whole answer is written.
        for (int i = 0; i < 200 && ChannelUtils.getChannels(app).size() < channels.size(); i++) Thread.sleep(10);
        // The copy saved in the background, read back through ChannelUtils, must match the network
        // answer, and so must CloudChannelLoader's offline load.
        assertEquals(titles(channels), titles(ChannelUtils.getChannels(app)));
        // Looking up the name "Hot Music" in the saved channels yields PL-hot, the playlist id the
        // paging tests use.
        assertEquals("PL-hot", ChannelUtils.findChannelId(ChannelUtils.getChannels(app), "Hot Music"));
        assertEquals(titles(channels), titles(CloudChannelLoader.loadChannels(app)));
    }

    @Test
    public void playlistVideosLoadPageByPageUntilTheLast() throws Exception {
        // The same paging run is made once for each value of the source flag, with page size 2,
        // and both must give the same pages.
        for (boolean youtube : new boolean[]{false, true}) {
            BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
            CloudMusicObtain.MediaDetailFetcher fetcher =
                    new CloudMusicObtain.MediaDetailFetcher(app, "PL-hot", 2, youtube, into(answers));
            List<String> pages = new ArrayList<>();
            // Pages are requested until the fetcher's token becomes the string "null", which marks
            // the last page, so PL-hot's five videos arrive as pages of 2, 2 and 1.
            do {
                fetcher.requestData();
                List<CloudMedia> page = (List<CloudMedia>) next(answers);
                pages.add(page.size() + " from " + page.get(0).YoutubeVideoID);
                // The first video of every page must carry a thumbnail address under i.ytimg.com.
                assertTrue(page.get(0).Thumbnails.getUrl().startsWith("https://i.ytimg.com/vi/"));
            } while (!fetcher.getToken().equals("null"));
            assertEquals("[2 from vid-001, 2 from vid-003, 1 from vid-005]", pages.toString());
        }
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        // An unknown playlist id reaches onFail, so the queued answer is a Throwable.
        new CloudMusicObtain.MediaDetailFetcher(app, "PL-none", 2, into(answers)).requestData();
        assertTrue(next(answers) instanceof Throwable);
    }

    @Test
    public void searchFindsTracksVideosAndPlaylists() throws Exception {
        final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        SoundConfigCallBack sound = new SoundConfigCallBack() {
            // Reloading answers are turned into text with the append flag, so the assertion
            // compares a string. A null response is queued as "null" because LinkedBlockingQueue
            // rejects null elements.
            public void onDataReloading(Object data, boolean isAppend) { answers.add(data + " last " + isAppend); }
            public void onDataResponse(Object data) { answers.add(data == null ? "null" : data); }
        };
        YoutubeConfigCallBack youtube = new YoutubeConfigCallBack() {
            // Only the response callbacks feed the queue; the reloading callbacks are ignored
            // here.
            public void onYoutubeDataReloading(Object data, boolean isMv) { }
            public void onYoutubeDataResponse(Object data, boolean isMvSearch) { answers.add(data); }
            public void onYoutubeListDataReloading(Object data, boolean isPlaylist) { }
            public void onYoutubeListDataResponse(Object data, boolean isPlaylistSearch) { answers.add(data); }
        };
        SoundCloudConfigManager soundCloud = new SoundCloudConfigManager();
        soundCloud.refreshConfig(app, "rain", sound);
        List<String> tracks = new ArrayList<>();
        for (SoundCloudMusic track : (List<SoundCloudMusic>) next(answers)) tracks.add(track.getTitle());
        assertEquals("[Rain Song, After the Rain, Rainmaker, Purple Rain Cover]", tracks.toString());
        // Loading more after the first "rain" search brings an empty page, flagged as appended.
        soundCloud.reLoadingConfig(app, "rain", sound);
        assertEquals("[] last true", next(answers));

        YouTubeConfigManager youTube = new YouTubeConfigManager();
        // A video search for "rain" gives three video ids.
        youTube.refreshConfig(app, "rain", "", youtube, true);
        List<String> videos = new ArrayList<>();
        for (Snippet item : ((YoutubeVideoData) next(answers)).getItems()) videos.add(item.getId().getVideoId());
        assertEquals("[vid-001, vid-004, vid-007]", videos.toString());
        // A playlist search, checked through its first item's playlist id and title.
        youTube.refreshListConfig(app, "rain", "", youtube, true);
        Snippet playlist = ((YoutubeVideoData) next(answers)).getItems().get(0);
        assertEquals("PL-latest Latest Rain Songs", playlist.getId().getPlaylistId() + " " + playlist.getSnippet().getTitle());

        // Nothing found: empty lists, which the search screen shows as no result.
        soundCloud.refreshConfig(app, "zzz", sound);
        assertEquals(0, ((List<?>) next(answers)).size());
        youTube.refreshConfig(app, "zzz", "", youtube, true);
        assertEquals(0, ((YoutubeVideoData) next(answers)).getItems().size());

        // The charts playlist; without a SoundCloud key the API refuses and the answer is null.
        MusicPreferences.getInstance(app).setPlaylistId("9001");
        // The charts request takes the playlist id "9001" stored in preferences just before this
        // call.
        soundCloud.requestPlaylistConfig(app, sound);
        assertEquals("Sunny Side", ((ChartsBean) next(answers)).getTracks().get(0).getTitle());
        // With the key emptied, the same search answers null, which reaches the queue as "null".
        MusicPreferences.getInstance(app).setSoundCloudKey("");
        soundCloud.refreshConfig(app, "rain", sound);
        assertEquals("null", next(answers));
    }

    @Test
    public void deviceInfoReachesTheServer() throws Exception {
        RetrofitClients.envDeviceRetrofit().create(HomeApi.class).fetchHome().execute();
        assertEquals(app.getPackageName(), MediaBackendStandIn.lastQuery.get("PkgName"));
        // Equipment arrives as Base64-encoded UTF-8 JSON of device fields, so it is decoded and
        // then parsed.
        String equipment = new String(Base64.getDecoder().decode(MediaBackendStandIn.lastQuery.get("Equipment")), "UTF-8");
        JsonObject device = JsonParser.parseString(equipment).getAsJsonObject();
        assertEquals("105061725", device.get("ApkVersion").getAsString());
        assertEquals(android.os.Build.MODEL, device.get("Model").getAsString());
    }
}
