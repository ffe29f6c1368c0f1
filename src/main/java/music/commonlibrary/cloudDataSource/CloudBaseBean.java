/*
 * Base for cloud JSON beans: the constructor reads the common fields from one JSON object and then
 * fills data through the subclass's getData. Beans sort in ascending order of the server's Index
 * value.
 */
package music.commonlibrary.cloudDataSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudBaseBean<T> implements Comparable<CloudBaseBean> {
    public static final String JSON_TITLE = "Title";
    public static final String JSON_ID = "ID";
    public static final String JSON_DESCRIPTION = "Description";
    public static final String JSON_LAYOUT = "Layout";
    public static final String JSON_STYLE = "Style";
    public static final String JSON_ITEM = "Items";
    public static final String JSON_EXTRE = "Extre";
    public static final String JSON_INDEX = "Index";
    public static final String JSON_STATISTICS = "Statistics";
    public static final String JSON_THUMBNAILS = "Thumbnails";
    public static final String JSON_SORT = "Sort";
    public final String id;
    public final String title;
    public final String description;
    public int style = -1;
    public int sort = -1;
    public final List<T> data;
    public final int weight;

    abstract List<T> getData(JSONObject jobj) throws JSONException;

    /**
     * Title and Index are required, so their absence throws JSONException. ID falls back to the
     * literal "id", Description falls back to an empty string, and Style and Sort stay -1 when
     * Layout is absent.
     */
    CloudBaseBean(JSONObject jobj) throws JSONException {
        id = jobj.optString(JSON_ID, "id");
        title = jobj.getString(JSON_TITLE);
        description = jobj.optString(JSON_DESCRIPTION);
        if (jobj.optJSONObject(JSON_LAYOUT) != null) {
            style = jobj.optJSONObject(JSON_LAYOUT).optInt(JSON_STYLE, -1);
            sort = jobj.optJSONObject(JSON_LAYOUT).optInt(JSON_SORT, -1);
        }
        weight = jobj.getInt(JSON_INDEX);
        // getData runs inside this constructor, before the subclass constructor body, so subclass
        // fields are still unset here and getData must rely only on jobj.
        data = getData(jobj);
    }

    @Override
    public int compareTo(CloudBaseBean o) {
        // Negative means this bean comes first; for example, weights 2 and 5 give 2 - 5 = -3, so 2
        // sorts before 5.
        return this.weight - o.weight;
    }

    @Override
    public String toString() {
        return "CloudBaseBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", style=" + style +
                ", data=" + data +
                ", weight=" + weight +
                '}';
    }
}
