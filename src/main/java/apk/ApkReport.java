package apk;

/**
 * The report of a promoted app: what ActionUtils.buildReportInfo gathers from an ad.
 */
public class ApkReport {

    public static class ApkInfo {
        public String packageName;
        public String versionLabel;
        public int versionCodeRaw;
        public String installPath;
        public long lastModified;
        public String placementKey;
        public String versionName;
        public String metaPlacementKey;
        public String displayName;
        public String dirPath;
        public String extra;
        public String category;
        public String checksum;
        public boolean cached;
        public String trackerInfo;
        public String description;
        public int versionCode;
        public String portal;
        public boolean adFlag;
    }
}
