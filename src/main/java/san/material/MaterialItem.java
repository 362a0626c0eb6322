/*
 * Mutable local record of one material: its type, url, file path and size, ad size, status,
 * progress, priority, creation and expiry times, and a list of TimeRecord spans. When built from a
 * MaterialInfo, it takes url and type from the info's name and file type, takes expiry from its
 * expire value and stamps the creation time; the rest is plain getter and setter state. Status
 * converts to and from integer codes through a lookup built once.
 */
package san.material;

import config.MaterialConfig;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MaterialItem {

    // type 图片 文件 视频
    private MaterialType type;
    // 文件名
    private String url;
    // 文件路径
    private String filePath;
    // 文件大小
    private long fileSize;
    /**
     * getItems hands out this same list, so callers can change it directly; addItems appends and
     * does not drop duplicates.
     */
    protected List<TimeRecord> items = new ArrayList<>();

    // 广告加载大小
    private long adSize;

    private MaterialInfo info;

    private int priority;

    // 广告创建时间
    private long createdTime;
    // 广告过期时间
    private long expireTime;

    // 下载进度
    private long progress;

    private Status status = Status.UNKOWN;

    public MaterialItem() {

    }
    /**
     * info and its name must be non-null, or the hashCode call throws a NullPointerException.
     */
    public MaterialItem(MaterialInfo info) {
        String key = "" + info.getName().hashCode();
        this.url = info.getName();
        this.progress = 0;
        this.createdTime = System.currentTimeMillis();
        this.filePath = "" ;
        // fromString gives null for empty or unknown text, so type may be null; isVideoReady then
        // returns false.
        this.type = MaterialType.fromString(info.getFileType());
        this.info = info;
        // Copied once; it does not follow later changes made to the info through fromJson.
        this.expireTime = info.getExpire();
        this.progress = 0;
        this.priority = 0;
    }
    public enum Status {
        UNKOWN(-1), WAITING(0), PAUSE(1), PROCESSING(2), ERROR(3), COMPLETED(4);

        private int mValue;

        Status(int value) {
            this.mValue = value;
        }

        /**
         * Keyed by each status code; fromValue returns null for a code with no status, such as 7.
         */
        private static SparseArray<Status> mValues = new SparseArray();

        static {
            for (Status status : Status.values()) {
                mValues.put(status.getValue(), status);
            }
        }

        public static Status fromValue(int value) {
            return mValues.get(value);
        }

        public int getValue() {
            return mValue;
        }
    }

    public MaterialType getType() {
        return type;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    public void setInfo(MaterialInfo info) {
        this.info = info;
    }


    public void addItems(List<TimeRecord> items) {
        this.items.addAll(items);
    }

    public long getAdSize() {
        return adSize;
    }

    public List<TimeRecord> getItems() {
        return items;
    }

    public String getUrl() {
        return url;
    }

    public MaterialInfo getInfo() {
        return this.info;
    }

    public int getPriority() {
        return priority;
    }

    public long getProgress() {
        return progress;
    }

    public void setAdSize(long adSize) {
        this.adSize = adSize;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * True only when the type is VIDEO and MaterialConfig.isVideoEnabled allows it; status and
     * file path are not checked.
     */
    public boolean isVideoReady() {
        if (this.type == MaterialType.VIDEO) {
            return MaterialConfig.isVideoEnabled();
        }
        return false;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
