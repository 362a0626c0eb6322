package ad.request;

import org.json.JSONObject;

/**
 * An ad's show limits ("show_limit" object of an ad); -1 means no limit.
 */
public class AdConfig2 {

    private final int maxShowCount;
    private final int maxDayShowCount;
    private final long minIntervalToStart;
    private final int maxClickCount;

    public AdConfig2(JSONObject jo) {
        maxShowCount = jo.optInt("max_show", -1);
        maxDayShowCount = jo.optInt("max_day_show", -1);
        minIntervalToStart = jo.optLong("show_interval", 0L);
        maxClickCount = jo.optInt("max_click", -1);
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public int getMaxDayShowCount() {
        return maxDayShowCount;
    }

    /** Least time between two shows, in ms. */
    public long getMinIntervalToStart() {
        return minIntervalToStart;
    }

    public int getMaxClickCount() {
        return maxClickCount;
    }
}
