/*
 * Checks connectivity in the background after a network change and logs the result. When Wi-Fi or
 * cellular is up, it queries the last report time and asks BridgeManager to sync.
 */
package ad.attribution;

import android.util.Pair;

import ad.install.TrackManager;
import app.util2.AppContextHolder;
import app.util2.NetworkUtils;
import com.brivatix.bridge.BridgeManager;
import logging.LogUtil;
import ads3.BackgroundTask;

class NetChangeTask extends BackgroundTask {
    NetChangeTask(NetChangeListener listener) {
    }

    @Override
    public void execute() {
        Pair<Boolean, Boolean> state = NetworkUtils.getConnectivityState(AppContextHolder.getContext());
        // Pair.first is read as Wi-Fi and second as cellular; either one counts as having a
        // network.
        boolean isWifi = state.first;
        boolean isCellular = state.second;
        LogUtil.logDebug(LogTags.TAG, "#onListenerChange: hasNet = " + (isWifi || isCellular));
        BridgeManager.recordLog("ad_net");
        if (isWifi || isCellular) {
            TrackManager.getLastReportTime();
            BridgeManager.syncAll();
        }
    }
}
