/*
 * Handles a socket reply to a catalog request tied to one cache key. It parses the JSON payload in
 * info.clientId into a CatalogResponse and, when the reply has code zero and non-null data, shows
 * a billing message for that key.
 */
package app.exchange;

import android.text.TextUtils;
import android.util.Log;

import api.CatalogResponse;
import billing.BillingBridge;
import net.welrolor.ApiResponse;
import net.welrolor.RequestInfo;
import socket.MessageCallback;
import util.Strings;

class CacheKeyCallback implements MessageCallback {
    final PurchaseManager manager;
    final String cacheKey;

    CacheKeyCallback(PurchaseManager manager, String cacheKey) {
        this.manager = manager;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            String text = info.clientId;
            ApiResponse data = (CatalogResponse) com.unity3d.sdk.core.a_2.Zha().fromJson(text,
                    CatalogResponse.class);
            // A nonzero code means failure; the server message is logged and nothing is shown.
            if (data.code != 0) {
                Log.e(Strings.decode(new byte[]{}, ""), data.message);
                return;
            }
            if (data.data == null) {
                return;
            }
            // Only the captured key is passed on; the parsed data is used just for the null check.
            BillingBridge.showMessage(cacheKey);
        }
    }
}
