/*
 * Adapts a MaterialInfo request to SourceItem and attaches the MaterialItem set later through
 * setAdData, which supplies the time records, source path and key. The material type and the cache
 * and download files are taken from info when it is present, and otherwise from adData. File
 * locations come from BatteryUtils, keyed by info's name or, without info, by adData's url or an
 * empty string.
 */
package ad.source;

import java.util.Collections;
import java.util.List;

import item.SourceItem;
import san.material.MaterialInfo;
import san.material.MaterialItem;
import san.material.MaterialType;
import san.material.TimeRecord;
import app.vfs.VirtualFile;

public class AdWrapper extends SourceItem {
    private boolean loaded = false;
    private MaterialItem adData;
    private MaterialInfo info;

    public AdWrapper(MaterialInfo info) {
        // The id is the decimal hash of info's name, so two infos with the same name share an id;
        // a null info throws here.
        super.setId(info.getName().hashCode() + "");
        this.info = info;
    }

    @Override
    public MaterialType getMaterialType() {
        if (null != info) {
            return MaterialType.fromString(info.getFileType());
        } else if (null != adData) {
            return adData.getType();
        }
        return null;
    }

    boolean isLoaded() {
        return loaded;
    }

    @Override
    public String getSourcePath() {
        // Needs setAdData to have been called first, as getKey does.
        return adData.getUrl();
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void addTimeRecords(final List<TimeRecord> trackingEvents) {
        // Without adData, the tracking events are dropped.
        if (null != getAdData()) {
            getAdData().addItems(trackingEvents);
        }
    }

    public void setAdData(MaterialItem adData) {
        this.adData = adData;
    }

    public VirtualFile getCacheFile() {
        return null != info ? BatteryUtils.getCacheFile(info.getName()) : BatteryUtils.getCacheFile(null != adData ? adData.getUrl() : "");
    }

    @Override
    public List<TimeRecord> getTimeRecords() {
        // With no adData this returns an immutable empty list.
        return null == getAdData() ? Collections.<TimeRecord>emptyList() : getAdData().getItems();
    }

    public MaterialItem getAdData() {
        return this.adData;
    }

    public MaterialInfo getTrackInfo() {
        return info;
    }

    @Override
    public VirtualFile getDownloadFile() {
        return null != info ? BatteryUtils.getDownloadFile(info.getName()) : BatteryUtils.getDownloadFile(null != adData ? adData.getUrl() : "");
    }

    @Override
    public String getKey() {
        // The key is the url's hash written in decimal.
        return String.valueOf(getAdData().getUrl().hashCode());
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    @Override
    public String hashKey(String s) {
        // Uses no instance state: "abc" gives "96354".
        return s.hashCode() + "";
    }
}
