/*
 * Supplies the device OAID only while consent is granted, preferring the value saved by
 * AdEventSender. When nothing is saved and the device supports OAID, it starts a load through
 * OaidClient. The result comes back through OaidCallbackImpl, which fills the shared volatile
 * field and saves it. The call that triggered the load still returns the current, possibly empty,
 * value.
 */
package oaid;

import app.util2.AdEventSender;
import oaidsdk.OaidClient;
import san.layer.ConsentStatus;

import android.content.Context;
import android.text.TextUtils;

public class OaidHelper {

    static volatile String oaid;

    public static void init(Context context) {
        if (context == null) return;
        OaidHelper.requestOaid(context);
    }

    private static boolean isSupported(Context context) {
        OaidClient client = new OaidClient(context);
        return client.isSupported();
    }

    private static void requestOaid(Context context) {
        OaidClient client = new OaidClient(context);
        client.load(new OaidCallbackImpl());
    }

    private static String cachedOaid() {
        String value = oaid;
        return value == null ? "" : value;
    }

    public static String getOaid(Context context) {
        if (!ConsentStatus.isConsentGranted()) {
            return "";
        }

        oaid = AdEventSender.getSavedOaid();

        // Nothing saved yet: ask the OAID client once more if the device supports it
        if (TextUtils.isEmpty(oaid) && isSupported(context)) {
            // Under the lock it re-reads the field, with null turned into empty, before deciding
            // to start a load.
            synchronized (OaidHelper.class) {
                oaid = cachedOaid();
                if(TextUtils.isEmpty(oaid)){
                    requestOaid(context);
                }
            }
        }

        if (oaid == null) {
            oaid = "";
        }

        return oaid;
    }

}
