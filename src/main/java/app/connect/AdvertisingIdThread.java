/*
 * Looks up the advertising ID on its own thread, because the AdvertisingIdClient call blocks. A
 * non-empty ID is stored locally and in Analytics. When the ID differs from a decoded constant, it
 * sets SessionManager.adIdChanged, which lets the login be sent as soon as the socket opens.
 */
package app.connect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import analytics2.Analytics;
import app.util.AppUtils;

class AdvertisingIdThread extends Thread {
    final SessionManager sessionManager;
    final Context context;

    AdvertisingIdThread(SessionManager sessionManager, Context context) {
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public void run() {
        // Any failure is swallowed, so adIdChanged keeps its value and the login takes the delayed
        // path.
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
            if (!TextUtils.isEmpty(id)) {
                AppUtils.saveString(this.context, WSStringDecoder.StringDecoder.e(new byte[]{}, ""), id);
                Analytics.saveString(id);
                if (!TextUtils.equals(id, WSStringDecoder.StringDecoder.e(new byte[]{}, ""))) {
                    this.sessionManager.adIdChanged = true;
                }
            }
            Log.v(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), new StringBuilder().append("").append(id).toString());
        } catch (Exception e) {
        }
    }
}
