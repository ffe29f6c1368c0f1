package com.jalvavo.music.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bravotra.android.core.Logger;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.CloudTopic;
import music.commonlibrary.datasource.SearchDataObtain;
import music.commonlibrary.utils.FileSaver;

/**
 * Reads the home response of the media backend (its channels, read back from the copy that
 * FileSaver.save keeps, so they are there offline) and the playlist responses; small view helpers.
 */
public class ChannelUtils {
    private static final String TAG = "ChannelUtils";

    /**
     * The channels of the last saved home response; empty when none was saved or it does not parse.
     */
    public static List<CloudChannel> getChannels(Context context) {
        String json = FileSaver.read(context, "cloud_data");
        List<CloudChannel> channels = json == null ? null : parseChannels(json);
        return channels == null ? new ArrayList<CloudChannel>() : channels;
    }

    /**
     * Channels in response order, as CloudMusicObtain.getChannels reads them; null when the JSON
     * does not parse.
     */
    public static List<CloudChannel> parseChannels(String json) {
        try {
            JSONArray jarr = new JSONObject(json).getJSONObject("Channels").getJSONArray("Items");
            List<CloudChannel> list = new ArrayList<>();
            for (int i = 0; i < jarr.length(); i++) {
                list.add(new CloudChannel(jarr.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            Logger.warn(TAG, "parseChannels: " + e);
            return null;
        }
    }

    /**
     * The first playlist id of the topic titled name, the id that playlist/{id} takes; null when no
     * topic has that title.
     */
    public static String findChannelId(List<CloudChannel> channels, String name) {
        for (CloudChannel channel : channels) {
            for (CloudTopic topic : channel.data) {
                if (name.equals(topic.title)) {
                    return topic.data.get(0);
                }
            }
        }
        return null;
    }

    /**
     * The Videos of a playlist response, mapped by Gson as CloudMusicObtain maps them; null when
     * the JSON does not parse.
     */
    public static List<CloudMedia> parseMedia(String json) {
        try {
            JSONArray jarr = new JSONObject(json).getJSONArray("Videos");
            List<CloudMedia> list = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < jarr.length(); i++) {
                list.add(gson.fromJson(jarr.getJSONObject(i).toString(), CloudMedia.class));
            }
            return list;
        } catch (JSONException e) {
            Logger.warn(TAG, "parseMedia: " + e);
            return null;
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setTypeface(TextView view, String assetPath) {
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), assetPath));
    }

    /**
     * text with its first occurrence of highlight in color.
     */
    public static CharSequence buildHighlightedText(int color, String text, String highlight) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(highlight);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Orders a batch of local search results by type, songs (0) first: the batch is judged by the
     * type of its first entry.
     */
    public static void prepareResults(List<SearchDataObtain.SearchResult> results) {
        Collections.sort(results, (a, b) -> Integer.compare(a.type, b.type));
    }
}
