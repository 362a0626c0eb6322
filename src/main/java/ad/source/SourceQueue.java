package ad.source;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ads3.BackgroundTask;
import ads3.TaskExecutor;
import db.MaterialDatabase;
import logging.LogUtil;
import san.material.MaterialInfo;
import san.material.MaterialItem;
import san.material.TimeRecord;

/**
 * Loads queued materials into the source cache in the background, a few at a time through a pool
 * of download workers, and reports each to its AdCallback: onAdReady when it starts, then
 * onAdFinished with the cached file or the error.
 */
public final class SourceQueue {
    private static final int DEFAULT_TIMEOUT = 30000;
    private static volatile SourceQueue instance;
    private final FlaggedPool pool = new FlaggedPool(0, 3);

    private SourceQueue() {
    }

    public static SourceQueue getInstance() {
        if (instance == null) {
            synchronized (SourceQueue.class) {
                if (instance == null) {
                    instance = new SourceQueue();
                }
            }
        }
        return instance;
    }

    /** countdown: the time limit of the load in milliseconds, -1 for the default. */
    public void enqueue(final MaterialInfo info, final AdCallback callback, final long countdown) {
        TaskExecutor.getInstance().submit(new BackgroundTask() {
            @Override
            public void execute() {
                load(info, callback, countdown);
            }
        }, TaskExecutor.MODE_PARALLEL);
    }

    public void enqueue(List<MaterialInfo> infos, AdCallback callback) {
        for (MaterialInfo info : infos) {
            enqueue(info, callback, -1L);
        }
    }

    private void load(MaterialInfo info, AdCallback callback, long countdown) {
        AdWrapper item = new AdWrapper(info);
        MaterialItem material = new MaterialItem(info);
        item.setAdData(material);
        callback.onAdReady(material);
        int timeout = countdown > 0 ? (int) countdown : DEFAULT_TIMEOUT;
        ActionTracker tracker = null;
        try {
            tracker = pool.pollIdle(timeout);
            if (tracker == null) {
                throw new IOException("no free loader");
            }
            long start = System.currentTimeMillis();
            long size = tracker.load(item, timeout);
            long end = System.currentTimeMillis();
            item.addTimeRecords(Collections.singletonList(new TimeRecord(start, end, end - start)));
            material.setFilePath(item.getCacheFile().getAbsolutePath());
            material.setFileSize(size);
            material.setStatus(MaterialItem.Status.COMPLETED);
            item.setLoaded(true);
            MaterialDatabase.getInstance().save(material);
            callback.onAdFinished(true, material, 0, material.getFilePath());
        } catch (Exception e) {
            LogUtil.logWarn("Ad.SourceQueue", "load failed: " + info.getName() + " " + e);
            material.setStatus(MaterialItem.Status.ERROR);
            callback.onAdFinished(false, material, -1, String.valueOf(e.getMessage()));
        } finally {
            if (tracker != null) {
                pool.offerIdle(tracker);
            }
        }
    }
}
