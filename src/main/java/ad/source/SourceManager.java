/*
 * Static entry points for the material source cache. The add methods wrap paths into MaterialInfo
 * records and hand them, with the caller's AdCallback, to the SourceQueue singleton. The remaining
 * helpers answer path questions through BatteryUtils. startCleanup submits a CleanupTask to
 * TaskExecutor, and that task calls back into clearExpiredData and deleteThumbnails here.
 * sessionId is a random UUID fixed when the class loads and shared across the process.
 */
package ad.source;

import app.util2.FileUtils;
import app.vfs.VirtualFile;

import ads3.TaskExecutor;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import db.MaterialDatabase;

import logging.LogUtil;

import san.material.MaterialInfo;
import san.material.MaterialItem;
import san.material.MaterialType;

public class SourceManager {
    public static final String sessionId = UUID.randomUUID().toString();

    public static boolean isAvailable() {
        return BatteryUtils.isAvailable();
    }

    public static void addVideo(String path, long lastModifyTime, int loopCount, String source, AdCallback adCallback) {
        // A countdown of -1 is passed when the caller gives none.
        addVideo(path, lastModifyTime, loopCount, source, adCallback, -1L);
    }

    public static void addVideo(String svideo_path, long svideo_time, int loop_count, String source, AdCallback callback, long countdown) {
        MaterialInfo adTrackInfo = new MaterialInfo(svideo_path, svideo_time, loop_count, MaterialType.VIDEO.toString(), source);
        SourceQueue.getInstance().enqueue(adTrackInfo, callback, countdown);
    }

    public static void addPictures(List<String> picPaths, long videoTime, int loopCount, String source, AdCallback callback) {
        ArrayList<MaterialInfo> adTrackInfoList = new ArrayList<>();

        for (String path : picPaths) {
            // Unlike addVideos, this method does not skip empty or null paths.
            adTrackInfoList.add(new MaterialInfo(path, videoTime, loopCount, MaterialType.PIC.toString(), source));
        }

        // All pictures are enqueued as one batch with a single callback; an empty list still
        // reaches enqueue.
        SourceQueue.getInstance().enqueue(adTrackInfoList, callback);
    }

    public static void addVideos(List<String> videoPaths, long videoTime, int loopCount, String source, AdCallback callback) {
        ArrayList<MaterialInfo> adTrackInfoList = new ArrayList<>();

        for (String path : videoPaths) {
            // Null or empty paths are skipped, so the batch may be shorter than the input, or
            // empty.
            if (!TextUtils.isEmpty(path)) {
                adTrackInfoList.add(new MaterialInfo(path, videoTime, loopCount, MaterialType.VIDEO.toString(), source));
            }
        }

        SourceQueue.getInstance().enqueue(adTrackInfoList, callback);
    }

    public static void clearExpiredData() {
        try {
            // Files of expired records are deleted before the rows, while their paths can still be
            // read.
            List<MaterialItem> needDelData = MaterialDatabase.getInstance().getExpiredItems();
            LogUtil.logDebug("SourceManager", "#clearData has expire record = " + (needDelData.size() > 0));
            if (needDelData.size() > 0) {
                LogUtil.logDebug("SourceManager", "#clearData start delete");

                for (MaterialItem adMaterialDbItem : needDelData) {
                    // Records with no path, or whose file is already gone, are skipped.
                    if (!TextUtils.isEmpty(adMaterialDbItem.getFilePath())) {
                        String recordPath = adMaterialDbItem.getFilePath();
                        LogUtil.logDebug("SourceManager", "#clearData record path = " + recordPath);
                        File recordFile = new File(recordPath);
                        if (recordFile.exists()) {
                            recordFile.delete();
                        }
                    }
                }
            }

            // Runs even when the query listed nothing.
            MaterialDatabase.getInstance().deleteExpiredItems();
        } catch (Exception e) {
            // Any failure, in the query or in a delete, ends cleanup with only a stack trace; if
            // it happens before deleteExpiredItems, the rows stay.
            e.printStackTrace();
        }

    }

    public static boolean isLocalFile(String rawPath) {
        return BatteryUtils.isLocalFile(rawPath);
    }

    static boolean deleteThumbnails() {
        try {
            // Returns true only when the folder existed and is gone after the delete.
            String thumbnailsPath = Environment.getExternalStorageDirectory() + "/DCIM/.thumbnails";
            File thumbnails = new File(thumbnailsPath);
            if (!thumbnails.exists()) {
                return false;
            } else {
                FileUtils.delete(thumbnails);
                return !thumbnails.exists();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String resolvePath(String path) {
        try {
            // Only a remote source that is not local maps to the absolute path of its cache file.
            // Every other input, and any exception, returns path unchanged.
            if (BatteryUtils.isRemoteSource(path)) {
                if (!BatteryUtils.isLocalFile(path)) {
                    return BatteryUtils.getCacheFile(path).getAbsolutePath();
                }
            }
        } catch (Exception e) {
            return path;
        }

        return path;
    }

    /** True when the url's material is in the source cache. */
    public static boolean isCached(String url) {
        VirtualFile cacheFile = BatteryUtils.getCacheFile(url);
        // An empty cache file counts as not cached.
        return cacheFile.exists() && cacheFile.length() > 0;
    }

    public static String getCachePath(String url) {
        return BatteryUtils.getCacheFile(url).getAbsolutePath();
    }

    public static void startCleanup() {
        // Cleanup is submitted with a 5000 ms delay.
        TaskExecutor.getInstance().submit(new CleanupTask(5000L));
    }

    public static boolean isValidSource(String imageUri) {
        try {
            // Any exception from either check counts as invalid.
            return BatteryUtils.isRemoteSource(imageUri) || isLocalFile(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
