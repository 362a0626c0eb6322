package ad.request;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The smaller parts of an ad: its landing video, tracking info, VAST trackers and video config,
 * header-bidding result and image.
 */
public final class AdContainer {

    private AdContainer() {
    }

    /** A video with its cover ("video" object of an ad). */
    public static class LandingPageData {
        private final String videoUrl;
        private final String coverUrl;
        private final boolean soundAlwaysShown;

        public LandingPageData(JSONObject jo) {
            videoUrl = jo.optString("video_url");
            coverUrl = jo.optString("cover_url");
            soundAlwaysShown = jo.optBoolean("sound_always_shown");
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isSoundAlwaysShown() {
            return soundAlwaysShown;
        }
    }

    /** What a failed play reports ("track_info" object of an ad). */
    public static class TrackInfo {
        private final String errorMessage;
        private final String creativeId;
        private final String name;
        private final String sourceType;
        private final String adType;
        private final String errorCode;

        public TrackInfo(JSONObject jo) {
            errorMessage = jo.optString("error_msg");
            creativeId = jo.optString("creative_id");
            name = jo.optString("name");
            sourceType = jo.optString("source_type");
            adType = jo.optString("ad_type");
            errorCode = jo.optString("error_code");
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getCreativeId() {
            return creativeId;
        }

        public String getName() {
            return name;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getAdType() {
            return adType;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }

    /** The VAST event trackers gathered for an ad. */
    public static class Trackers {
        private final List<String> start = new ArrayList<>();
        private final List<String> firstQuartile = new ArrayList<>();
        private final List<String> midpoint = new ArrayList<>();
        private final List<String> thirdQuartile = new ArrayList<>();
        private final List<String> complete = new ArrayList<>();
        private final List<String> impressions = new ArrayList<>();
        private final List<String> clicks = new ArrayList<>();
        private boolean impressionsFired;

        public void addStartTracker(String url) {
            start.add(url);
        }

        public void addFirstQuartileTracker(String url) {
            firstQuartile.add(url);
        }

        public void addMidpointTracker(String url) {
            midpoint.add(url);
        }

        public void addThirdQuartileTracker(String url) {
            thirdQuartile.add(url);
        }

        public void addCompleteTracker(String url) {
            complete.add(url);
        }

        public void addImpressionTracker(String url) {
            impressions.add(url);
        }

        public void addClickTracker(String url) {
            clicks.add(url);
        }

        public List<String> getImpressionTrackers() {
            return impressions;
        }

        public List<String> getClickTrackers() {
            return clicks;
        }

        /** Marks the impression trackers due; they are sent with the ad's show report. */
        public void fireImpressions() {
            impressionsFired = true;
        }

        public boolean isImpressionsFired() {
            return impressionsFired;
        }
    }

    /** The video a VAST response resolved to. */
    public static class VideoConfig {
        private String mediaUrl;
        private int width;
        private int height;
        private long duration;
        private String title;
        private List<String> imageUrls = new ArrayList<>();

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }
    }

    /** A header-bidding result ("hb_result" object of an ad). */
    public static class HbResult {
        private final boolean success;
        private final String price;

        public HbResult(JSONObject jo) {
            success = jo.optBoolean("success");
            price = jo.optString("price");
        }

        public boolean isSuccess() {
            return success;
        }

        public String getPrice() {
            return price;
        }
    }

    /** An image ("image" object of an ad). */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(JSONObject jo) {
            url = jo.optString("url");
            width = jo.optInt("width");
            height = jo.optInt("height");
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
