/*
 * Receives OAID load results: a non-empty OAID is cached in OaidHelper and saved through
 * AdEventSender.
 */
package oaid;

import app.util2.AdEventSender;
import logging.LogUtil;

import android.text.TextUtils;

class OaidCallbackImpl implements OaidCallback {

    @Override
    public void onSuccess(String oaid1) {
        LogUtil.logDebug("OAIDHelper", "onSuccess oaid:" + oaid1);
        if (TextUtils.isEmpty(oaid1)) {
            // A null or empty OAID counts as a failure, so neither the cache nor the saved value
            // changes.
            onError(new OaidException("OAID is empty"));
        } else {
            OaidHelper.oaid = oaid1;
            AdEventSender.saveOaid(oaid1);
        }

    }

    @Override
    public void onError(Exception e) {
        LogUtil.logDebug("OAIDHelper", "onError oaid:");
    }
}
