/*
 * A process-wide singleton that picks one player backend on first use and maps each media url to a
 * saved position. The backend is chosen once inside getInstance and shared through getPlayer. The
 * position map is guarded by the instance lock.
 */
package ad.sdk;

import app.util2.AppContextHolder;
import app.util2.Reflector;

import android.text.TextUtils;

import app.init.ConsentStore;

import java.util.HashMap;
import java.util.Map;

import ad.player.ExoPlayerWrapper;
import app.task.MediaPlayerWrapper;
import logging.LogUtil;

public class VideoManager {
    /**
     * Uses double-checked locking: instance is volatile, so the static player written before it
     * inside the lock is visible to any thread that reads a non-null instance.
     */
    private static volatile VideoManager instance;
    private final Map<String, Integer> positions = new HashMap<>();
    private static PlayerListener player;
    private VideoManager() {
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    // ExoPlayer is used only when its class is present and it is enabled
                    boolean isUseExo = Reflector.isClassAvailable("com.google.android.exoplayer2.ExoPlayer") && ConsentStore.isEnabled();
                    if (isUseExo) {
                        LogUtil.logInfo("VideoManager", "Use ExoPlayer");
                        player = new ExoPlayerWrapper(AppContextHolder.getContext());
                    } else {
                        player = new MediaPlayerWrapper();
                        LogUtil.logInfo("VideoManager", "Use MediaPlayer");
                    }
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 for a null or empty url and for a url that was never saved or was cleared. For
     * example, after addCurrPosition("a.mp4", 1500) this returns 1500, and after
     * clearCurrPosition("a.mp4") it returns 0 again.
     */
    public synchronized int getCurrPosition(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        if (positions.containsKey(url)) {
            return positions.get(url);
        } else {
            return 0;
        }
    }

    /**
     * Saving a url again overwrites the earlier position, and empty urls are dropped without
     * logging.
     */
    public synchronized void addCurrPosition(String url, int pos) {
        if (TextUtils.isEmpty(url)) return;
        LogUtil.logDebug("VideoManager", "addCurrPosition  url : " + url + "  pos : " + pos);
        positions.put(url, pos);
    }

    public PlayerListener getPlayer() {
        return player;
    }

    /**
     * Unlike the other two methods, this does not check for an empty url, and removing an absent
     * url leaves the map unchanged.
     */
    public synchronized void clearCurrPosition(String url) {
        LogUtil.logDebug("VideoManager", "clearCurrPosition  : " + url);
        positions.remove(url);
    }
}
