/*
 * Decides whether a portal key is usable by finding it in a PortalConfig first and falling back to
 * an AdRecord extra. Only a non-empty key other than the literal "ad" passes.
 */
package app.util2;

import android.text.TextUtils;

import app.ads3.AdRecord;
import app.ads3.PortalConfig;

public class PortalKeyChecker {
    static public boolean isUsableKey(String key) {
        return !TextUtils.isEmpty(key) && !"ad".equals(key);
    }

    static public  boolean hasValidPortalKey(PortalConfig portalConfig, AdRecord adRecord) {
        String key = null;
        if (portalConfig!=null){
            // A non-empty "portal_key" value wins over the config's payload. A null config leaves
            // key null, so the AdRecord lookup below runs.
            key = TextUtils.isEmpty(portalConfig.getValue("portal_key")) ? portalConfig.payload : portalConfig.getValue("portal_key");
        }
        if (TextUtils.isEmpty(key)) {
            key = adRecord != null ? adRecord.getExtra("portal_key") : "";
        }
        return PortalKeyChecker.isUsableKey(key);
    }
}
