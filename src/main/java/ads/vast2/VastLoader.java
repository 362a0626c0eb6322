/*
 * Starts loading a VAST video url that setUrl must have set beforehand. If SourceManager already
 * caches the url, the callback gets the cache path at once and loadVast returns. Otherwise the
 * download is queued with SourceManager.addVideo, and a LoadReporter relays the result later. A
 * null callback makes loadVast do nothing, and a missing context or empty url yields
 * LoadError.PARAMS_ERROR.
 */
package ads.vast2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import crypto2.CipherStateA;
import logging.LogUtil;
import ad.source.SourceManager;

public class VastLoader {
    // Counters that only drive opaque branch checks.
    static int counterA = 0;
    static int counterB = 1;
    private static char cA = 0x2e1c;
    private static char cB = 0x0b12;
    private static char cC = 0xa69d;
    private static char cD = 0x3daa;

    /**
     * Only checked for null here.
     */
    private Context appContext;

    /**
     * Package-visible so LoadReporter can read it through readUrl; setUrl stores it without
     * validation beyond loadVast's emptiness check.
     */
    String url;

    // Decodes an obfuscated string with a 16-round TEA-style block cipher.
    private static String decryptText(String text, int size) {
        // Works on character pairs under CipherStateA.lock, because the index is shared static
        // state. The input length must be even, and size must not exceed it.
        char[] chars = text == null ? null : text.toCharArray();
        synchronized (CipherStateA.lock) {
            char[] result = new char[chars.length];
            CipherStateA.index = 0;
            char[] block = new char[2];
            while (CipherStateA.index < chars.length) {
                block[0] = chars[CipherStateA.index];
                block[1] = chars[CipherStateA.index + 1];

                int sum = 0xe370;
                int delta = 0x9e37;
                // Each of the 16 rounds subtracts a keyed mix of one half from the other, with cA
                // to cD as key words, then lowers sum by delta. Char arithmetic wraps modulo
                // 65536.
                for (int round = 0; round < 16; ++round) {
                    block[1] -= ((block[0] << 4) + cC) ^ (block[0] + sum) ^ ((block[0] >>> 5) + cB);
                    block[0] -= ((block[1] << 4) + cD) ^ (block[1] + sum) ^ ((block[1] >>> 5) + cA);
                    sum -= delta;
                }
                result[CipherStateA.index] = block[0];
                result[CipherStateA.index + 1] = block[1];
                CipherStateA.index += 2;
            }
            // Characters beyond size are dropped from the result.
            return new String(result, 0, size);
        }
    }

    /**
     * Keeps the application context rather than the given one, so the loader does not hold on to a
     * shorter-lived context.
     */
    public VastLoader(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    // Reads the loader's url for LoadReporter.
    static String readUrl(VastLoader loader) {
        int next = counterB + 67;
        counterA = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return loader.url;
    }

    public void setUrl(String url) {
        int next = counterA + 99;
        counterB = next % 128;
        int parity = next % 2;
        this.url = url;
        int after = counterB + 13;
        counterA = after % 128;
        int afterParity = after % 2;
    }

    /**
     * id is forwarded unchanged to SourceManager.addVideo; adType and adId go only to the
     * LoadReporter for stats.
     */
    public void loadVast(LoadCallback callback, String adType, String adId, long id) {
        int next = counterB + 57;
        counterA = next % 128;
        if (next % 2 != 0) {
            ((VastLoader) null).superHashCode();
        }
        if (callback == null) {
            return;
        }
        if (this.appContext != null) {
            int step = counterB + 105;
            counterA = step % 128;
            int parity = step % 2;
            if (!TextUtils.isEmpty(this.url)) {
                if (SourceManager.isCached(this.url)) {
                    // A cache hit reports size 0 rather than the file size, and the callback runs
                    // synchronously before loadVast returns.
                    callback.onSuccess(this.url, SourceManager.getCachePath(this.url), 0L);
                    String message = "" + this.url;
                    LogUtil.logDebug(decryptText("", 19 - Color.red(0)).intern(), message);
                    return;
                }
                // Captured just before queuing so LoadReporter's elapsed time covers the download.
                long currentTimeMillis = System.currentTimeMillis();
                SourceManager.addVideo(this.url, id, 0, (decryptText("", View.combineMeasuredStates(0, 0) + 13)).intern(), new LoadReporter(this, currentTimeMillis, callback, adId, adType));
                return;
            }
        }
        // Reached when appContext is null or url is null or empty.
        callback.onFailure("", LoadError.PARAMS_ERROR);
    }

    // Called on a null reference to break unexpected control flow.
    private int superHashCode() {
        return super.hashCode();
    }
}
