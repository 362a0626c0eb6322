/*
 * VAST callback that claims the loader before HandleLoadTask can. If that task has already set
 * started, both callbacks do nothing. Otherwise they set stopped so the task won't report its
 * error, then either load the ad or report a failure. An exception during completion maps to
 * VAST_NO_CONTENT, the reason "No Vast Content" also maps to VAST_NO_CONTENT, and any other reason
 * maps to VAST_LOAD_ERROR.
 */
package com.brivatix.mads.base;

import ads.vast.VastHelper;

import crypto2.CipherStateL;

import ads3.AdError2;

import logging.LogUtil;

import android.text.TextUtils;
import android.view.ViewConfiguration;

class VastLoadListener implements VastHelper.VastCallback {
    final HandleLoader loader;

    VastLoadListener(HandleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete() {
        if (loader.started) return;
        // Set before loading, so a HandleLoadTask that runs later returns early even if the load
        // throws.
        loader.stopped = true;
        try {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // A positive scroll friction gives a keyChar of 0. indexOf of '0' in an empty string
            // is -1, which makes p equal to 0.
            String message = decodeChars(
                    (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                    -1 - TextUtils.indexOf("", '0'),
                    TextUtils.indexOf("", "") + 51).intern();

            LogUtil.logDebug("Mads.HandleLoader", message);
            loader.loadAd(loader.adData);
        } catch (Exception e) {
            loader.reportError(AdError2.VAST_NO_CONTENT);
        }
    }

    @Override
    public void onError(String reason) {
        if (loader.started) return;

        loader.stopped = true;
        loader.reportError(TextUtils.equals("No Vast Content", reason) ?
                AdError2.VAST_NO_CONTENT : AdError2.VAST_LOAD_ERROR);
    }

    /**
     * decodeChars reads from this array starting at offset p.
     */
    private static char[] table = new char[] {};

    private static long key = -7985889652654762307L;

    // Decodes an obfuscated string by XOR-ing table chars with the position-based key.
    private static String decodeChars(char keyChar, int p, int len) {
        synchronized (CipherStateL.lock) {
            char[] output = new char[len];
            CipherStateL.index = 0;
            while (CipherStateL.index < len) {
                // Each output char is table[index + p] XORed with index * key truncated to a char,
                // then with keyChar.
                output[CipherStateL.index] = (char) (table[CipherStateL.index + p] ^ CipherStateL.index * key ^ keyChar);
                CipherStateL.index++;
            }
            return new String(output);
        }
    }
}
