/*
 * Hands a non-empty list reply payload to ExchangeManager.handleListResponse; replies with an
 * empty or null payload are ignored.
 */
package app.exchange;

import android.text.TextUtils;

import net.welrolor.RequestInfo;
import socket.MessageCallback;

class ListResponseForwarder implements MessageCallback {
    final ExchangeManager manager;

    ListResponseForwarder(ExchangeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            manager.handleListResponse(info.clientId);
        }
    }
}
