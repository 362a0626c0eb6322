/*
 * Passes a non-empty reply payload from info.clientId to PurchaseManager.handleCatalog; empty or
 * null payloads are dropped silently.
 */
package app.exchange;

import android.text.TextUtils;

import net.welrolor.RequestInfo;
import socket.MessageCallback;

class CatalogResponseForwarder implements MessageCallback {
    final PurchaseManager manager;

    CatalogResponseForwarder(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            manager.handleCatalog(info.clientId);
        }
    }
}
