/*
 * Confirms one pending purchase from a server reply by parsing info.clientId as a PendingResponse.
 * A nonzero code logs the server message. Success records a value of 1 in Analytics and removes
 * the captured key from PurchaseManager.pendingPurchases.
 */
package app.exchange;

import android.text.TextUtils;
import android.util.Log;

import analytics2.Analytics;
import api.PendingResponse;
import net.welrolor.ApiResponse;
import net.welrolor.RequestInfo;
import socket.MessageCallback;
import util.Strings;

class PendingRemovalCallback implements MessageCallback {
    final PurchaseManager manager;
    final String pendingKey;

    PendingRemovalCallback(PurchaseManager manager, String pendingKey) {
        this.manager = manager;
        this.pendingKey = pendingKey;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            String text = info.clientId;
            ApiResponse data = (PendingResponse) com.unity3d.sdk.core.a_2.Zha().fromJson(text,
                    PendingResponse.class);
            if (data.code != 0) {
                Log.e(Strings.decode(new byte[]{}, ""), data.message);
            } else {
                Analytics.trackIntValue(Strings.decode(new byte[]{}, ""), 1, true);
                // With an empty key there is nothing to remove, but the success is still counted.
                // On failure the entry stays in pendingPurchases.
                if (!TextUtils.isEmpty(pendingKey)) {
                    manager.pendingPurchases.remove(pendingKey);
                }
            }
        }
    }
}
