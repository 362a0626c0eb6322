package ad.request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A native video's tracking urls by event ("source_config" object of an ad) and its media sources
 * by resolution.
 */
public class AdSourceConfig {

    private final List<String> adTypes;
    private final List<String> adViews;
    private final List<String> adTimes;
    private final List<String> minIntervals;
    private final List<String> names;
    private final List<String> adUrls;
    private final List<Source> sources = new ArrayList<>();

    public AdSourceConfig(JSONObject jo) {
        adTypes = strings(jo.optJSONArray("start_urls"));
        adViews = strings(jo.optJSONArray("view_urls"));
        adTimes = strings(jo.optJSONArray("complete_urls"));
        minIntervals = strings(jo.optJSONArray("pause_urls"));
        names = strings(jo.optJSONArray("skip_urls"));
        adUrls = strings(jo.optJSONArray("click_urls"));
        JSONArray arr = jo.optJSONArray("sources");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject s = arr.optJSONObject(i);
            if (s != null) sources.add(new Source(s.optString("url"), s.optString("resolution")));
        }
    }

    static List<String> strings(JSONArray arr) {
        List<String> list = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            list.add(arr.optString(i));
        }
        return list;
    }

    public List<String> getAdTypes() {
        return adTypes;
    }

    public List<String> getAdViews() {
        return adViews;
    }

    public List<String> getAdTimes() {
        return adTimes;
    }

    public List<String> getMinIntervals() {
        return minIntervals;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getAdUrls() {
        return adUrls;
    }

    public List<Source> getSources() {
        return sources;
    }

    /** A media file of the video at one resolution (e.g. "720p", or "AUTO"). */
    public static class Source {
        private final String url;
        private final String resolution;

        public Source(String url, String resolution) {
            this.url = url;
            this.resolution = resolution;
        }

        public String getUrl() {
            return url;
        }

        public String getResolution() {
            return resolution;
        }
    }
}
