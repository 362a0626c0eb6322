/*
 * Reports the outcome of a deep link after an install. handleDeepLink builds it from values read
 * from a PortalConfig, and onResult sends one StatsReporter.reportDeepLink call: marked success
 * when ActionUtils.isForThisApp accepts the URL, and fail with a fixed reason otherwise.
 */
package san.appreceiver;

import ads3.BackgroundTask;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import ad.action.ActionUtils;
import app.ads3.PortalConfig;
import app.stats.StatsReporter;
import crypto2.CipherStateD;

class DeepLinkReportTask extends BackgroundTask.HandlerTask {
    final PortalConfig config;
    final String deepLinkUrl;
    /**
     * Subtracted from every character by decodeString.
     */
    private static int decodeKey = 124;

    private static int stateFlag;
    private static int opCounter = 1;

    final String extra;
    final String pid;
    final String placementId;
    final String creativeId;

    /**
     * Adds rotate to each of the first length characters and subtracts decodeKey. If stepMod is
     * positive, it then rotates the result left by stepMod places, and it reverses the result when
     * reverse is set. For example, length 5 and stepMod 2 turn abcde into cdeab. The input must
     * hold at least length characters and stepMod must not exceed length, or the array copies
     * fail.
     */
    private static String decodeString(String encoded, boolean reverse, int rotate, int length, int stepMod) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The lock guards the static index, currentChar and shift fields of CipherStateD, which
        // every caller shares.
        synchronized (CipherStateD.lock) {
            char[] res = new char[length];
            CipherStateD.index = 0;
            while (CipherStateD.index < length) {
                CipherStateD.currentChar = data[CipherStateD.index];
                res[CipherStateD.index] = (char) (CipherStateD.currentChar + rotate);
                res[CipherStateD.index] = (char) (res[CipherStateD.index] - decodeKey);
                CipherStateD.index++;
            }
            if (stepMod > 0) {
                CipherStateD.shift = stepMod;
                int lineLen = length;
                char[] tmp = new char[lineLen];
                System.arraycopy(res, 0, tmp, 0, lineLen);
                System.arraycopy(tmp, 0, res, lineLen - CipherStateD.shift, CipherStateD.shift);
                System.arraycopy(tmp, CipherStateD.shift, res, 0, lineLen - CipherStateD.shift);
            }
            char[] out = res;
            if (reverse) {
                char[] tmp = new char[length];
                CipherStateD.index = 0;
                while (CipherStateD.index < length) {
                    tmp[CipherStateD.index] = res[(length - CipherStateD.index) - 1];
                    CipherStateD.index++;
                }
                out = tmp;
            }
            result = new String(out);
        }
        return result;
    }

    /**
     * Only stores the values; all work happens in onResult.
     */
    DeepLinkReportTask(AdError adError, String deepLinkUrl, String extra, PortalConfig portalConfig, String pid, String placementId, String creativeId) {
        this.deepLinkUrl = deepLinkUrl;
        this.extra = extra;
        this.config = portalConfig;
        this.pid = pid;
        this.placementId = placementId;
        this.creativeId = creativeId;
    }

    /**
     * config is never null here, because handleDeepLink returns before creating the task for a
     * null config. Both reports send the same ids, the config's extrasJson and adType, and the
     * URL, and they differ only in the decoded label, the status and the reason text.
     */
    @Override
    public void onResult() {
        int index = stateFlag + 47;
        opCounter = index % 128;
        notForThisApp: {
            if (index % 2 == 0) {
                boolean isForThisApp = ActionUtils.isForThisApp(this.deepLinkUrl);
                int trap = 0 / 0;
                if (!isForThisApp) {
                    break notForThisApp;
                }
            } else if (!ActionUtils.isForThisApp(this.deepLinkUrl)) {
                break notForThisApp;
            }
            int index2 = opCounter + 57;
            stateFlag = index2 % 128;
            StatsReporter.reportDeepLink(this.extra, this.config.extrasJson, this.pid, this.placementId, this.creativeId,
                    decodeString("", false, 230 - (KeyEvent.getMaxKeyCode() >> 16),
                            TextUtils.indexOf("", '0', 0, 0) + 10,
                            3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
                    "success", "", this.config.adType, this.deepLinkUrl);
            int index3 = opCounter + 91;
            stateFlag = index3 % 128;
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        StatsReporter.reportDeepLink(this.extra, this.config.extrasJson, this.pid, this.placementId, this.creativeId,
                decodeString("", false, 231 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                        TextUtils.indexOf("", '0', 0) + 10, (KeyEvent.getMaxKeyCode() >> 16) + 3).intern(),
                "fail", "deeplink false or not for this app", this.config.adType, this.deepLinkUrl);
    }
}
