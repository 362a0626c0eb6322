/*
 * Parses an activation reply from info.clientId into an ActivationResponse. A nonzero code logs
 * the server message, while code 0 records a value of 1 in Analytics. An empty or null payload is
 * ignored.
 */
package app.exchange;

import android.text.TextUtils;
import android.util.Log;

import analytics2.Analytics;
import api.ActivationResponse;
import net.welrolor.ApiResponse;
import net.welrolor.RequestInfo;
import socket.MessageCallback;
import util.Strings;

class ResultParserCallback implements MessageCallback {
    final PurchaseManager manager;

    ResultParserCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(RequestInfo info) {
        if (!TextUtils.isEmpty(info.clientId)) {
            String text = info.clientId;
            ApiResponse data = (ActivationResponse) com.unity3d.sdk.core.a_2.Zha().fromJson(text,
                    ActivationResponse.class);
            if (data.code != 0) {
                Log.e(Strings.decode(new byte[]{}, ""), data.message);
            } else {
                // Only successes are counted; failures show up only in the log.
                Analytics.trackIntValue(Strings.decode(new byte[]{}, ""), 1, true);
            }
        }
    }
}
