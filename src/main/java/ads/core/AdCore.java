package ads.core;

import android.util.Log;

/** The ad strategy settings from the remote config, as JSON, for the ad layer. */
public class AdCore {

    private static final AdCore INSTANCE = new AdCore();

    private String strategies;
    private String placements;
    private String channels;
    private String defaults;
    private String strategyV3;
    private String groups;

    public static AdCore getInstance() {
        return INSTANCE;
    }

    private String log(String name, String json) {
        Log.v("AdCore", name + " " + json);
        return json;
    }

    public void setStrategies(String json) {
        strategies = log("strategies", json);
    }

    public void setPlacements(String json) {
        placements = log("placements", json);
    }

    public void setChannels(String json) {
        channels = log("channels", json);
    }

    public void setDefaults(String json) {
        defaults = log("defaults", json);
    }

    public void setStrategyV3(String json) {
        strategyV3 = log("strategyV3", json);
    }

    public void setGroups(String json) {
        groups = log("groups", json);
    }
}
