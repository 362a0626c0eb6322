package ads.vast;

/**
 * The resource of a VAST companion: a StaticResource (an image URL), an IFrameResource (a page
 * URL) or an HTMLResource (markup).
 */
public class VastResource {
    public static final int TYPE_STATIC = 0;
    public static final int TYPE_IFRAME = 1;
    public static final int TYPE_HTML = 2;

    private final int type;
    private final String content;
    private final String creativeType;

    public VastResource(int type, String content, String creativeType) {
        this.type = type;
        this.content = content;
        this.creativeType = creativeType;
    }

    public int getType() {
        return type;
    }

    /** The URL of a static or iframe resource; null for HTML. */
    public String getUrl() {
        return type == TYPE_HTML ? null : content;
    }

    public String getContent() {
        return content;
    }

    public String getCreativeType() {
        return creativeType;
    }
}
