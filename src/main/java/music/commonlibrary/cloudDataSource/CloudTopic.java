/*
 * A topic bean whose data is the list of playlist IDs under Playlists.Items. It also takes
 * optional thumbnails and statistics, which Gson maps from nested objects, plus an extra string
 * and a publish time.
 */
package music.commonlibrary.cloudDataSource;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTopic extends CloudBaseBean<String> {
    public static final String JSON_PLAYLIST = "Playlists";
    public static final String JSON_PUBLISH_TIME = "PublishTime";

    public Statistics statistics;
    public String extre;
    public Thumbnails Thumbnails;
    public long publishTime;

    public CloudTopic(JSONObject jobj) throws JSONException {
        super(jobj);
        // Thumbnails and Statistics stay null when their objects are absent, extre becomes an
        // empty string, and publishTime becomes 0.
        JSONObject json = jobj.optJSONObject(JSON_THUMBNAILS);
        if (json != null) {
            Thumbnails = new Gson().fromJson(json.toString(),Thumbnails.class);
        }
        JSONObject js = jobj.optJSONObject(JSON_STATISTICS);
        extre = jobj.optString(JSON_EXTRE);
        publishTime = jobj.optLong(JSON_PUBLISH_TIME);
        if (js != null) {
            statistics = new Gson().fromJson(js.toString(), Statistics.class);
        }
    }

    /**
     * Prefers the thumbnail's PublishTime whenever Thumbnails exists, even if it is 0; the
     * top-level PublishTime is used only without thumbnails.
     */
    public long getPublishTime(){
        if(Thumbnails != null){
            return Thumbnails.PublishTime;
        }else{
            return publishTime;
        }
    }

    @Override
    List<String> getData(JSONObject jobj) throws JSONException {
        List<String> list = new ArrayList<>();
        // Playlists.Items and each entry's ID are required, so a topic without them throws and
        // fails its channel.
        JSONArray jarr = jobj.getJSONObject(JSON_PLAYLIST).getJSONArray(JSON_ITEM);
        for (int i = 0; i < jarr.length(); i++) {
            String str = jarr.getJSONObject(i).getString(JSON_ID);
            list.add(str);
        }
        return list;
    }
}
