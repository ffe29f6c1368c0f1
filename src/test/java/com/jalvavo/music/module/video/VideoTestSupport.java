package com.jalvavo.music.module.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;

import jalvavo.com.player.mode.PlayMode;

import music.commonlibrary.cloudDataSource.CloudMedia;
import org.robolectric.RuntimeEnvironment;
import stubs.server.MediaBackendStandIn;

/** Videos of the stand-in's PL-hot topic, a fresh controller, and waiting for a page. */
final class VideoTestSupport {
    private VideoTestSupport() {
    }

    static CloudMedia media(String id, String title) {
        CloudMedia media = new CloudMedia();
        media.YoutubeVideoID = id;
        media.Title = title;
        return media;
    }

    /** The first two videos of PL-hot, as its first page holds them. */
    static ArrayList<CloudMedia> hotFirstPage() {
        ArrayList<CloudMedia> list = new ArrayList<>();
        list.add(media("vid-001", "Summer Rain (Official Video)"));
        list.add(media("vid-002", "Night Drive - Neon Lights"));
        return list;
    }

    interface Images {
        InputStream open(String address) throws Exception;
    }

    /** Thumbnails are not fetched: every image load by address fails at once. */
    static void failImageLoads() {
        serveImages(model -> {
            throw new IOException("no images here: " + model);
        });
    }

    /** Every image load by address gets what images opens for it (cached apart from other tests' loads). */
    static void serveImages(Images images) {
        Glide.get(RuntimeEnvironment.getApplication()).register(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @Override
            public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
                return (model, width, height) -> new DataFetcher<InputStream>() {
                    public InputStream loadData(Priority priority) throws Exception {
                        return images.open(model);
                    }

                    public void cleanup() {
                    }

                    public String getId() {
                        return model + "#" + images;
                    }

                    public void cancel() {
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** The stand-in backend up, no thumbnails fetched, the controller holding nothing, in LOOP mode. */
    static VideoController freshController() throws Exception {
        MediaBackendStandIn.startOnce();
        failImageLoads();
        VideoController controller = VideoController.getInstance();
        controller.release();
        while (controller.getPlayMode() != PlayMode.LOOP) {
            controller.changePlayMode();
        }
        return controller;
    }

    /** Runs the main looper until the playlist has no page in flight. */
    static void awaitPage(VideoController controller) throws InterruptedException {
        for (int i = 0; i < 1000 && controller.getPlaylist().isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> ids(List<CloudMedia> list) {
        List<String> ids = new ArrayList<>();
        for (CloudMedia media : list) {
            ids.add(media.YoutubeVideoID);
        }
        return ids;
    }
}
