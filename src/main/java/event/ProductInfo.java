package event;

/**
 * The promoted app of a clicked ad (package, version, placement, tracking), built when the click
 * opens the market; EventSender keeps it for the install attribution.
 */
public class ProductInfo {
    public String packageName;
    public String versionLabel;
    public int versionCodeRaw;
    public String installPath;
    public long lastModified;
    public String placementKey;
    public String adId;
    public String metaPlacementKey;
    public String portal;
    public String dirPath;
    public String extra;
    public String category;
    public String checksum;
    public int campaignType;
    public String landingUrl;
    public String trackerInfo;
    public String description;
    public String portalName;
    public int versionCode;
    public String source;
    public boolean debug;

    public static class Builder {
        private final ProductInfo info = new ProductInfo();

        public Builder withProduct(String packageName, String versionName, int versionCode, String installPath, long lastModified) {
            info.packageName = packageName;
            info.versionLabel = versionName;
            info.versionCodeRaw = versionCode;
            info.installPath = installPath;
            info.lastModified = lastModified;
            return this;
        }

        public Builder withPlacement(String placementKey, String adId) {
            info.placementKey = placementKey;
            info.adId = adId;
            return this;
        }

        public Builder withMeta(String placementKey, String portal, String dirPath, String extra) {
            info.metaPlacementKey = placementKey;
            info.portal = portal;
            info.dirPath = dirPath;
            info.extra = extra;
            return this;
        }

        public Builder withFormat(String category, String checksum) {
            info.category = category;
            info.checksum = checksum;
            return this;
        }

        public Builder withTracker(int campaignType, String landingUrl, String trackerInfo) {
            info.campaignType = campaignType;
            info.landingUrl = landingUrl;
            info.trackerInfo = trackerInfo;
            return this;
        }

        public Builder withDescription(String description) {
            info.description = description;
            return this;
        }

        public Builder withPortal(String portalName) {
            info.portalName = portalName;
            return this;
        }

        public Builder withVersionCode(int versionCode) {
            info.versionCode = versionCode;
            return this;
        }

        public Builder withSource(String source) {
            info.source = source;
            return this;
        }

        public Builder withDebug(boolean debug) {
            info.debug = debug;
            return this;
        }

        public ProductInfo build() {
            return info;
        }
    }
}
