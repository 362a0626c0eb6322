package ad.request;

import org.json.JSONObject;

/**
 * How a full-screen ad is laid out ("full_screen" object of an ad): texts, images, js tag, its
 * format/size numbers and switches.
 */
public class AdInfo {

    private final String title;
    private final String subTitle;
    private final String buttonText;
    private final String iconUrl;
    private final String imageUrl;
    private final String jsTag;
    private final long adFormat;
    private final long minIntervalToReturn;
    private final int coverType;
    private final int widthMode;
    private final boolean closeDisabled;
    private final boolean mraid;

    public AdInfo(JSONObject jo) {
        title = jo.optString("title");
        subTitle = jo.optString("sub_title");
        buttonText = jo.optString("btn_text");
        iconUrl = jo.optString("icon_url");
        imageUrl = jo.optString("image_url");
        jsTag = jo.optString("js_tag");
        adFormat = jo.optLong("format");
        minIntervalToReturn = jo.optLong("height");
        coverType = jo.optInt("cover_type");
        widthMode = jo.optInt("width_mode");
        closeDisabled = jo.optBoolean("close_disabled");
        mraid = jo.optBoolean("mraid");
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJsTag() {
        return jsTag;
    }

    public long getAdFormat() {
        return adFormat;
    }

    public long getMinIntervalToReturn() {
        return minIntervalToReturn;
    }

    public int getCoverType() {
        return coverType;
    }

    public int getWidthMode() {
        return widthMode;
    }

    public boolean isCloseDisabled() {
        return closeDisabled;
    }

    public boolean isMraid() {
        return mraid;
    }
}
