/*
 * Reports one URL load to a Callback. When the load finishes, it measures the elapsed time since
 * the supplied start time. A failure goes to onError, and a success goes to onProgress with the
 * duration. In both cases it records a "startload" entry through VideoStats. Log tags and some
 * message text come from decodeText, a substitution decoder over a shared grid table. Every
 * callback method also updates two class-wide counters modulo 128, and those counters pick the
 * branches.
 */
package app.util2;

import ad.report2.VideoStats;
import ad.request.AdData;
import ad.source.AdCallback;
import ad.source.Callback;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import cipher.CipherState;
import logging.LogUtil;
import san.material.MaterialItem;

class UrlLoadLogger implements AdCallback {
    /**
     * Shared by all instances and changed without a lock on every callback call.
     */
    private static int counter = 0;
    private static int stateValue = 1;
    /**
     * Side length of the square grid; table cells are found at row * modulus + column.
     */
    private static char modulus = 5;
    private static char[] alphabet = {};
    /**
     * Millisecond timestamp on the System.currentTimeMillis scale, because onAdFinished subtracts
     * it from that clock.
     */
    final long startTime;
    final Callback callback;
    final AdData adData;
    final String url;

    /** Decodes an obfuscated string with a digraph substitution table. */
    private static String decodeText(String text, byte shift, int length) {
        char[] chars = text != null ? text.toCharArray() : null;
        String result;
        // The loop index and coordinates live in static CipherState fields, so the lock stops
        // concurrent calls from overwriting each other's working values.
        synchronized (CipherState.lock) {
            char[] table = alphabet;
            char size = modulus;
            char[] decoded = new char[length];
            // With an odd length such as 5, the last character (index 4) is only shifted, and
            // pairs (0,1) and (2,3) go through the grid.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (CipherState.index < length) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    // A pair of identical characters skips the grid, and both are simply shifted
                    // down.
                    if (CipherState.first == CipherState.second) {
                        decoded[CipherState.index] = (char) (CipherState.first - shift);
                        decoded[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        // With size 5, character value 12 gives row 2 and column 2.
                        CipherState.firstRow = CipherState.first / size;
                        CipherState.firstCol = CipherState.first % size;
                        CipherState.secondRow = CipherState.second / size;
                        CipherState.secondCol = CipherState.second % size;
                        // Same column: each row moves up one and wraps, so row 0 becomes row size
                        // - 1.
                        if (CipherState.firstCol == CipherState.secondCol) {
                            CipherState.firstRow = (CipherState.firstRow + size - 1) % size;
                            CipherState.secondRow = (CipherState.secondRow + size - 1) % size;
                            int firstIndex = CipherState.firstRow * size + CipherState.firstCol;
                            int secondIndex = CipherState.secondRow * size + CipherState.secondCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstCol = (CipherState.firstCol + size - 1) % size;
                            CipherState.secondCol = (CipherState.secondCol + size - 1) % size;
                            int firstIndex = CipherState.firstRow * size + CipherState.firstCol;
                            int secondIndex = CipherState.secondRow * size + CipherState.secondCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else {
                            // Otherwise the columns are swapped: (1,2) and (2,3) with size 5 read
                            // table cells 1*5+3=8 and 2*5+2=12.
                            int firstIndex = CipherState.firstRow * size + CipherState.secondCol;
                            int secondIndex = CipherState.secondRow * size + CipherState.firstCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    UrlLoadLogger(String url, long startTime, Callback callback, AdData adData) {
        this.url = url;
        this.startTime = startTime;
        this.callback = callback;
        this.adData = adData;
    }

    @Override // ad.source.AdCallback
    public void onAdReady(MaterialItem materialItem) {
        String msgString = "Start load url:" + getUrl();
        // PointF.length(0,0) is 0, so the sign expression gives 0 and the decoded length is 19.
        String tagString = decodeText("", (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 37), (PointF.length(0.0f, 0.0f) > 0.0f ? 1 : PointF.length(0.0f, 0.0f) == 0.0f ? 0 : -1) + 19).intern();
        LogUtil.logDebug(tagString, msgString);
        // The counter becomes (stateValue + 63) % 128, so stateValue 1 gives 64.
        int i = (stateValue + 63) % 128;
        counter = i;
        int i2 = i % 2;
    }

    @Override // ad.source.AdCallback
    public void onAdFinished(boolean success, MaterialItem materialItem, int statusCode, String errorMsg) {
        // Elapsed milliseconds since the start time given to the constructor.
        long duration = System.currentTimeMillis() - this.startTime;
        String tagString = decodeText("", (byte) (37 - KeyEvent.normalizeMetaState(0)), 19 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
        String msgString = "Start Load finish, success = " + success + decodeText("", (byte) (86 - (ViewConfiguration.getPressedStateDuration() >> 16)), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16).intern() + duration + " error = " + errorMsg;
        LogUtil.logDebug(tagString, msgString);
        if (this.callback != null) {
            // The branch depends on the parity of counter + 3, which is also stored as stateValue;
            // counter 64 gives 67, which is odd.
            int i = counter + 3;
            stateValue = i % 128;
            if (i % 2 != 0) {
                // A failure reports onError, records the stats and returns, so onProgress runs
                // only on success.
                if (!success) {
                    this.callback.onError();
                    VideoStats.statsVideoAd(this.adData.getZoneId(), this.adData.getSid(), this.url, "startload", duration, String.valueOf(success), "native");
                    return;
                }
            } else {
                // always throws NullPointerException
                int length = ((Object[]) null).length;
                if (!success) {
                    this.callback.onError();
                    VideoStats.statsVideoAd(this.adData.getZoneId(), this.adData.getSid(), this.url, "startload", duration, String.valueOf(success), "native");
                    return;
                }
            }
            // On success the duration is passed on, and the counter is advanced before the shared
            // stats call below.
            this.callback.onProgress(duration);
            int i3 = stateValue + 63;
            counter = i3 % 128;
            int i4 = i3 % 2;
        }
        // Reached when there is no callback or after a success, so each of those cases records one
        // "startload" entry.
        VideoStats.statsVideoAd(this.adData.getZoneId(), this.adData.getSid(), this.url, "startload", duration, String.valueOf(success), "native");
    }

    @Override // ad.source.AdCallback
    public String getUrl() {
        // Two writes to stateValue; the second one is kept, giving (counter + 125) % 128, so
        // counter 64 leaves 61.
        int i = counter + 69;
        stateValue = i % 128;
        int i2 = i % 2;
        String url = this.url;
        int i3 = counter + 125;
        stateValue = i3 % 128;
        // counter 64 gives 189, which is odd, so the stored URL is returned here.
        if (i3 % 2 != 0) {
            return url;
        }
        // always throws NullPointerException
        int length = ((Object[]) null).length;
        return url;
    }
}
