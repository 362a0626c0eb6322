package ad.request;

import org.json.JSONObject;

/**
 * A video ad's texts and media ("video_item" object of an ad).
 */
public class AdItem {

    private final String title;
    private final String description;
    private final String ctaText;
    private final String iconUrl;
    private final String videoUrl;
    private final int rewardTime;
    private final boolean showVolume;

    public AdItem(JSONObject jo) {
        title = jo.optString("title");
        description = jo.optString("desc");
        ctaText = jo.optString("cta_text");
        iconUrl = jo.optString("icon_url");
        videoUrl = jo.optString("video_url");
        rewardTime = jo.optInt("reward_time");
        showVolume = jo.optBoolean("show_volume");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public boolean isShowVolume() {
        return showVolume;
    }
}
