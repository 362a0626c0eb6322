/*
 * Change listener that closes OfflineNetGuideActivity once the device regains a connected network.
 */
package com.brivatix.common.offline;

import app.util2.NetworkUtils;

import logging.LogUtil;

import android.text.TextUtils;

import app.events.ChangeListener;

class ConnectivityListener implements ChangeListener {

    final OfflineNetGuideActivity activity;

    ConnectivityListener(OfflineNetGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(String type, Object obj) {
        LogUtil.logDebug("OfflineNetGuideActivity", "onListenerChange() ");
        // Events other than "connectivity_change" are logged above and otherwise ignored.
        if (TextUtils.equals(type, "connectivity_change")) {
            // The fresh connection state is stored on the activity first; it is finished only when
            // a network is connected, and stays open otherwise.
            this.activity.networkConnected = NetworkUtils.hasConnectedNetwork(this.activity);
            if (this.activity.networkConnected) {
                this.activity.finish();
            }
        }
    }
}
