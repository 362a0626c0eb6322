/*
 * Handles replies the same way as IndexedPayloadCallback. A non-empty payload goes to sendStatus
 * with the captured index and the type name of exchangeMap's item at that index.
 */
package app.exchange;

import android.text.TextUtils;

import api.ExchangeResponse;
import net.welrolor.RequestInfo;
import socket.MessageCallback;

class IndexedPayloadCallbackB implements MessageCallback {
    final ExchangeManager manager;
    final int index;

    IndexedPayloadCallbackB(ExchangeManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            ExchangeManager exchangeManager = manager;
            // The index is fixed at construction, so if exchangeMap changes before the reply
            // arrives, a different item or none is looked up.
            exchangeManager.sendStatus(index, info.clientId, exchangeManager.typeName((ExchangeResponse.ExchangeItem) exchangeManager.exchangeMap.get(index)));
        }
    }
}
