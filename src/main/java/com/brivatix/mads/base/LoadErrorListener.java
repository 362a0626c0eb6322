/*
 * VAST callback that loads the ad with the loader's AdData when it completes. Any exception from
 * that load, and every onError, is reported to the loader as error 3000 carrying the message.
 * Unlike VastLoadListener, it does not check or set the started and stopped flags.
 */
package com.brivatix.mads.base;

import ads.vast.VastHelper;

import crypto2.BitPermutation;

import logging.LogUtil;

import ads3.AdError2;

import android.widget.ExpandableListView;

class LoadErrorListener implements VastHelper.VastCallback {
    final HandleLoader loader;

    LoadErrorListener(HandleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete() {
        try {
            // The load runs before the log call, so a failing load skips the log and goes straight
            // to the catch.
            loader.loadAd(loader.adData);
            // A packed position of 0 has group 0, so the length argument is 0.
            LogUtil.logDebug("Mads.HandleLoader",
                    decodeText("",
                    ExpandableListView.getPackedPositionGroup(0L)).intern());
        } catch (Exception e) {
            loader.reportError(new AdError2(3000, e.getMessage()));
        }
    }

    @Override
    public void onError(String error) {
        loader.reportError(new AdError2(3000, error));

    }

    /**
     * The same key feeds both permuteBits and the per-position XOR below.
     */
    private static long key = 1489810032335634032L;

    // Decodes an obfuscated string; the first four chars of the permuted buffer act as the key.
    private static String decodeText(String input, int len) {
        char[] x = input != null ? input.toCharArray() : null;
        char[] buffer;
        synchronized (BitPermutation.lock) {
            // The first four chars of the permuted buffer act as a repeating mask. Each later char
            // is XORed with buffer[index % 4] and with (index - 4) * key truncated to a char, and
            // the four mask chars are dropped from the result.
            buffer = BitPermutation.permuteBits(key, x, len);
            BitPermutation.index = 4;
            while (BitPermutation.index < buffer.length) {
                BitPermutation.step = (BitPermutation.index - 4);
                buffer[BitPermutation.index] = (char) (buffer[BitPermutation.index] ^
                        buffer[BitPermutation.index % 4] ^ (BitPermutation.step * key));
                BitPermutation.index++;
            }
            return new String(buffer, 4, buffer.length - 4);
        }
    }
}
