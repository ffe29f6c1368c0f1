/*
 * A channel bean whose data is its list of non-empty topics, ordered by weight, plus a required
 * ExtreTitle string.
 */
package music.commonlibrary.cloudDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudChannel extends CloudBaseBean<CloudTopic> {

    public static final String JSON_EXTRE_TITLE = "ExtreTitle";
    public final String extreTitle;
    private static final String JSON_TOPICS = "Topics";

    public CloudChannel(JSONObject jobj) throws JSONException {
        super(jobj);
        // Throws when ExtreTitle is absent, so the whole channel fails to parse.
        extreTitle = jobj.getString(JSON_EXTRE_TITLE);
    }

    @Override
    List<CloudTopic> getData(JSONObject jobj) throws JSONException {
        List<CloudTopic> list = new ArrayList<>();
        JSONArray jarr = jobj.getJSONObject(JSON_TOPICS).getJSONArray(JSON_ITEM);
        for (int i = 0; i < jarr.length(); i++) {
            // Each topic is parsed from Topics.Items and kept only when it has at least one
            // playlist ID; a malformed topic throws and fails the channel.
            if (new CloudTopic(jarr.getJSONObject(i)).data.size() > 0)
                list.add(new CloudTopic(jarr.getJSONObject(i)));
        }
        Collections.sort(list);
        return list;
    }
}
