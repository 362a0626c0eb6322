package item;

import java.util.List;

import app.vfs.VirtualFile;
import san.material.MaterialType;
import san.material.TimeRecord;

/**
 * One material to fetch into the local cache: where it comes from, where it is written while it
 * loads, and the time records of its loading.
 */
public abstract class SourceItem {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract MaterialType getMaterialType();

    public abstract String getSourcePath();

    public abstract void setLoaded(boolean loaded);

    public abstract void addTimeRecords(List<TimeRecord> timeRecords);

    public abstract List<TimeRecord> getTimeRecords();

    public abstract VirtualFile getDownloadFile();

    public abstract String getKey();

    public abstract boolean isMandatory();

    public abstract String hashKey(String s);
}
