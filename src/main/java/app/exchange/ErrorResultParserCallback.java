/*
 * Parses a consume reply from info.clientId into a ConsumeResponse and logs the server message
 * when its code is nonzero. A successful reply or an empty payload leads to no action.
 */
package app.exchange;

import android.text.TextUtils;
import android.util.Log;

import api.ConsumeResponse;
import net.welrolor.ApiResponse;
import net.welrolor.RequestInfo;
import socket.MessageCallback;
import util.Strings;

class ErrorResultParserCallback implements MessageCallback {
    final PurchaseManager manager;

    ErrorResultParserCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            String text = info.clientId;
            ApiResponse data = (ConsumeResponse) com.unity3d.sdk.core.a_2.Zha().fromJson(text,
                    ConsumeResponse.class);
            // Only code 0 counts as success; any other value logs data.message and nothing else.
            if (data.code != 0) {
                Log.e(Strings.decode(new byte[]{}, ""), data.message);
            }
        }
    }
}
