package ads.vast;

/**
 * A MediaFile element of a VAST Linear creative.
 */
public class VastMediaFile {
    private final String url;
    private final String type;
    private final Integer width;
    private final Integer height;

    public VastMediaFile(String url, String type, Integer width, Integer height) {
        this.url = url;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
