/*
 * Holds one package's CPI details: package name, display name, version code, split names, file
 * path and size, plus a map of extras that is created only when first needed. The setters store
 * values as given and check nothing. Only the extras path checks its input: addExtra goes through
 * putExtra to putValue, which asserts the key is not empty and drops null values without an error.
 */
package ad.install;

import app.util2.Assert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpiItem {

    protected String packageName;
    protected String name;
    protected int versionCode;
    protected String versionName;
    private List<String> splitNames;
    private String filePath;
    private long fileSize;
    private Map<String, Object> extras;

    /**
     * Asserts a non-empty key, then stores the pair in extras. With allowNull false a null value
     * returns early, so addExtra never maps a key to null and never creates the map for a null
     * value.
     */
    private void putValue(String key, Object value, boolean allowNull) {
        Assert.assertNotEmpty(key);

        if (value == null && !allowNull) return;

        // The map is created on first use with capacity 2, so an item that never gets an extra
        // keeps extras null and toString prints mExtras=null.
        Map<String, Object> map =
                extras == null ? (extras = new HashMap<String, Object>(2)) : extras;

        String k = key;
        Object v = value;
        map.put(k, v);
    }

    private void putExtra(String key, Object value) {
        String extraKey = key;
        Object extraValue = value;
        putValue(extraKey, extraValue, false);
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSplitNames(List<String> splitNames) {
        this.splitNames = splitNames;
    }


    public String getPackageName() {
        return this.packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void addExtra(String key, String value) {
        String extraKey = key, extraValue = value;
        putExtra(extraKey, extraValue);
    }

    public void setFileSize(long size) {
        this.fileSize = size;
    }


    public void setName(String name) {
        String placeholder = name;
        this.name = placeholder;
    }


    public final void setFilePath(String path) {
        filePath = path;
    }


    @Override
    public String toString() {
        return "CPIItem{" +
                "mPackageName='" + packageName + '\'' +
                ", mName='" + name + '\'' +
                ", mVersionCode=" + versionCode +
                ", mVersionName='" + versionName + '\'' +
                ", mSplitNames=" + splitNames +
                ", mFilePath='" + filePath + '\'' +
                ", mFileSize=" + fileSize +
                ", mExtras=" + extras +
                '}';
    }
}
