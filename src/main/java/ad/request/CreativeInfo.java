package ad.request;

import org.json.JSONObject;

/**
 * The product an ad promotes ("product" object of an ad): store id, app name, package and version.
 */
public class CreativeInfo {

    private final String creativeId;
    private final String productId;
    private String name;
    private final String packageName;
    private final String versionName;
    private final int versionCode;
    private final String installPath;
    private final long lastModified;
    private final boolean cached;

    public CreativeInfo(JSONObject jo) {
        creativeId = jo.optString("creative_id");
        productId = jo.optString("product_id");
        name = jo.optString("name");
        packageName = jo.optString("pkg_name");
        versionName = jo.optString("version_name");
        versionCode = jo.optInt("version_code");
        installPath = jo.optString("install_path");
        lastModified = jo.optLong("last_modified");
        cached = jo.optBoolean("cached");
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getInstallPath() {
        return installPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isCached() {
        return cached;
    }

    @Override
    public String toString() {
        return "CreativeInfo{" + creativeId + ", " + productId + ", " + packageName + ", " + versionName + "}";
    }
}
