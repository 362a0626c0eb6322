package ad.request;

import org.json.JSONObject;

/**
 * What a banner creative shows ("creative" object of an ad): texts, images, its js tag and size.
 */
public class CreativeData {

    private final String title;
    private final String description;
    private final String buttonText;
    private final String iconUrl;
    private final String imageUrl;
    private final String jsTag;
    private final float width;
    private final float height;
    private final boolean secure;

    public CreativeData(JSONObject jo) {
        title = jo.optString("title");
        description = jo.optString("desc");
        buttonText = jo.optString("btn_text");
        iconUrl = jo.optString("icon_url");
        imageUrl = jo.optString("image_url");
        jsTag = jo.optString("js_tag");
        width = (float) jo.optDouble("width", 0);
        height = (float) jo.optDouble("height", 0);
        secure = jo.optBoolean("secure");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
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

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isSecure() {
        return secure;
    }
}
