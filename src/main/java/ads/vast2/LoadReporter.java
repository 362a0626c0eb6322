/*
 * Relays the outcome of one queued video download to the caller's LoadCallback. VastLoader creates
 * one per download, stamped with the start time, and passes it to SourceManager.addVideo as the
 * AdCallback. onAdReady only logs, while onAdFinished logs the result and calls either onSuccess
 * or onFailure. It then records a "startload" stat carrying the elapsed time and the success flag.
 * getUrl and the stat both read the owning loader's url at call time rather than keeping a copy.
 */
package ads.vast2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import cipher.ShiftCipherState;
import logging.LogUtil;
import ad.report2.VideoStats;
import san.material.MaterialItem;
import ad.source.AdCallback;

class LoadReporter implements AdCallback {

    // Counters that only drive opaque branch checks.
    private static int counterA = 1;
    private static int counterB = 0;
    private static int charShift = 115;

    /**
     * Passed through unchanged to the stats call; not used for loading.
     */
    final String adType;
    final String adId;
    /**
     * The url is read from this loader when needed, not at construction, so a later setUrl on the
     * same loader changes what getUrl and the stat report.
     */
    final VastLoader loader;
    final LoadCallback callback;
    /**
     * Wall-clock millis taken by VastLoader just before queuing the download; onAdFinished
     * subtracts it from the current time to get the load duration.
     */
    final long startTime;

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decryptText(String text, boolean reverse, int offset, int length, int rotation) {
        // Runs under ShiftCipherState.lock because the loop index, scratch character and rotation
        // live in shared static fields. text may be null only when length is 0. length must not
        // exceed text's length, and rotation must not exceed length.
        char[] chars = text != null ? text.toCharArray() : null;
        String decoded;
        synchronized (ShiftCipherState.lock) {
            char[] shifted = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = chars[ShiftCipherState.index];
                shifted[ShiftCipherState.index] = (char) (ShiftCipherState.current + offset);
                // Char arithmetic wraps modulo 65536, so a net negative shift wraps around instead
                // of failing.
                shifted[ShiftCipherState.index] -= charShift;
                ShiftCipherState.index++;
            }
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                // A separate copy is needed because both moves read the original order while
                // writing into shifted.
                char[] copy = new char[length];
                System.arraycopy(shifted, 0, copy, 0, length);
                // Rotates left: with length 5 and rotation 2, ABCDE becomes CDEAB, since AB lands
                // at positions 3 and 4 and CDE at 0 to 2.
                System.arraycopy(copy, 0, shifted, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
                System.arraycopy(copy, ShiftCipherState.rotation, shifted, 0, length - ShiftCipherState.rotation);
            }
            char[] output;
            if (reverse) {
                output = new char[length];
                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    output[ShiftCipherState.index] = shifted[length - ShiftCipherState.index - 1];
                    ShiftCipherState.index++;
                }
            } else {
                output = shifted;
            }
            decoded = new String(output);
        }
        return decoded;
    }

    LoadReporter(final VastLoader loader, long startTime, LoadCallback callback,
                 String adId, String adType) {
        this.loader = loader;
        this.startTime = startTime;
        this.adType = adType;
        this.adId = adId;
        this.callback = callback;
    }

    /**
     * Only logs the item's url; the callback is left for onAdFinished.
     */
    @Override
    public void onAdReady(MaterialItem item) {
        String debugMessage = decryptText("", true,
                207 - (ViewConfiguration.getLongPressTimeout() >> 16), (android.os.Process.myPid() >> 22) + 36,
                ExpandableListView.getPackedPositionGroup(0L) + 34).intern() + item.getUrl();
        LogUtil.logDebug(decryptText("", true,
                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 216, View.resolveSize(0, 0) + 19,
                Drawable.resolveOpacity(0, 0) + 14).intern(), debugMessage);
        int next = counterA + 19;
        counterB = next % 128;
        int parity = next % 2;
    }

    /**
     * The load counts as successful only when success is true and item is non-null, so a success
     * flag with no item is reported as a failure.
     */
    @Override
    public void onAdFinished(boolean success, MaterialItem item, int errorCode,
                             String errorMessage) {
        int next = counterB + 23;
        counterA = next % 128;
        int parity = next % 2;
        if (parity == 0) {
            ((LoadReporter) null).superHashCode();
        }
        boolean isSuccess = false;
        if (success && item != null) {
            int step = counterA + 65;
            counterB = step % 128;
            int stepParity = step % 2;
            isSuccess = true;
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        final String TAG = decryptText("", true,
                216 - (KeyEvent.getMaxKeyCode() >> 16),
                18 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                14 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        final String MSG = decryptText("", true,
                202 - View.resolveSizeAndState(0, 0, 0), 56 - TextUtils.indexOf("", '0', 0),
                53 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
        // The three format arguments are the success flag, the item's url and its file path; the
        // last two fall back to the literal "null" when item is null.
        Object[] formatArgs = new Object[3];
        formatArgs[0] = isSuccess;
        String filePath = "null";
        if (item == null) {
            int step = counterA + 47;
            counterB = step % 128;
            int stepParity = step % 2;
            int after = counterB + 91;
            counterA = after % 128;
            int afterParity = after % 2;
        }
        formatArgs[1] = item == null ? filePath : item.getUrl();
        if (item != null) {
            filePath = item.getFilePath();
        } else {
            int step = counterA + 9;
            counterB = step % 128;
            int stepParity = step % 2;
        }
        formatArgs[2] = filePath;
        LogUtil.logDebug(TAG, String.format(MSG, formatArgs));
        // Elapsed time is taken before the callback runs, so the callback's own work is not
        // counted in the reported load time.
        long currentTimeMillis = System.currentTimeMillis();
        long start = this.startTime;
        long elapsed = currentTimeMillis - start;
        if (isSuccess) {
            // Reports the item's own url, not the loader's, together with its file path and size.
            this.callback.onSuccess(item.getUrl(), item.getFilePath(), item.getFileSize());
        } else {
            // Failures carry code 6000, the source's error message and an empty url.
            this.callback.onFailure("", new LoadError(6000, errorMessage));
        }
        // String.valueOf turns the flag into "true" or "false"; the url is whatever the loader
        // holds now.
        VideoStats.statsVideoAd(this.adId, this.adType, VastLoader.readUrl(this.loader), "startload", elapsed, String.valueOf(isSuccess), "vast");
    }

    /**
     * Gives the source layer the loader's current url, read fresh on each call.
     */
    @Override
    public String getUrl() {
        int next = counterB + 77;
        counterA = next % 128;
        int parity = next % 2;
        String hostPath = VastLoader.readUrl(this.loader);
        int after = counterA + 105;
        counterB = after % 128;
        if (after % 2 != 0) {
            int trap = 39 / 0;
        }
        return hostPath;
    }

    // Called on a null reference to break unexpected control flow.
    private int superHashCode() {
        return super.hashCode();
    }
}
