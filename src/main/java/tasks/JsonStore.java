package tasks;

import org.json.JSONArray;
import org.json.JSONObject;

/** The event store: a JSON object of tag -> array of events, held by a Holder. */
public class JsonStore {

    /** Holds the store's JSON. */
    public interface Holder {
        JSONObject getJson();

        void setJson(JSONObject json);
    }

    static JSONObject of(Holder holder) {
        JSONObject json = holder.getJson();
        if (json == null) {
            json = new JSONObject();
            holder.setJson(json);
        }
        return json;
    }

    static JSONArray events(JSONObject store, String tag) {
        JSONArray list = store.optJSONArray(tag);
        if (list == null) {
            list = new JSONArray();
            try {
                store.put(tag, list);
            } catch (Exception ignored) {
            }
        }
        return list;
    }

    static int indexOf(JSONArray list, JSONObject event) {
        String text = event.toString();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && item.toString().equals(text)) {
                return i;
            }
        }
        return -1;
    }
}
