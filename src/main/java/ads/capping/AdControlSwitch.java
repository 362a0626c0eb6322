/*
 * Holds a process-wide string switch for capping diagnostics: logIfEnabled writes debug logs only
 * while the value equals "1", and isEnabled additionally requires LogUtil.isLogEnabled().
 */
package ads.capping;

import logging.LogUtil;

import android.text.TextUtils;

public class AdControlSwitch {
    private static final String VALUE_ON = "1";
    private static String switchValue;

    public static boolean isEnabled() {
        return TextUtils.equals(switchValue, VALUE_ON) && LogUtil.isLogEnabled();
    }

    public static void setSwitchValue(String value) {
        switchValue = value;
    }

    public static void logIfEnabled(String tag, String message) {
        if (TextUtils.equals(switchValue, VALUE_ON)) {
            LogUtil.logDebug(tag, message);
        }
    }

}
