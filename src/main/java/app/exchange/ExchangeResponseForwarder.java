/*
 * Forwards a non-empty reply payload to ExchangeManager.handleExchangeResponse, which does the
 * parsing; an empty or null payload never reaches it.
 */
package app.exchange;

import android.text.TextUtils;

import net.welrolor.RequestInfo;
import socket.MessageCallback;

class ExchangeResponseForwarder implements MessageCallback {
    final ExchangeManager manager;

    ExchangeResponseForwarder(ExchangeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            manager.handleExchangeResponse(info.clientId);
        }
    }
}
