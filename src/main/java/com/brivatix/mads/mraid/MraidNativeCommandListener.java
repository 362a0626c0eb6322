/*
 * Reports the outcome of an image save to a ResultListener. onSaved only logs, while onError shows
 * a decoded message to the user, logs a decoded text and passes an MraidException carrying that
 * text to the listener. The texts are stored as int arrays and turned into strings by
 * decodeString, which holds SboxTables.lock for the whole decode because it works through static
 * fields of SboxTables.
 */
package com.brivatix.mads.mraid;

import android.text.TextUtils;
import android.view.View;

import logging.LogUtil;

import san.layer.LayerUtils;

import crypto2.SboxTables;

class MraidNativeCommandListener implements MraidNativeCommandHandler.ImageSaver.CommandListener {

    /**
     * Receives the error; the handler passed to the constructor is not kept.
     */
    final MraidNativeCommandHandler.ResultListener listener;

    /**
     * guardA and guardB are static, so every instance reads and updates the same pair, and the
     * modulo keeps each one in 0..127.
     */
    private static int guardA = 0;
    private static int guardB = 1;
    /**
     * Eighteen round keys; decodeString clones them, so the reversals it performs never change
     * this array.
     */
    private static int[] keys = {-1348396138, 2063696195, -689010135, -1746593374, -2129481943, -470071661, 1295135759, 1168007123, 2086127918, -857020205, 140502018, 660287967, -2008761124,
            1637504116, -595140134, 615237937, -2132074438, 1176676743};


    // Decodes an obfuscated string: each pair of ints is one cipher block keyed by keys.
    private static String decodeString(int[] result, int pos) {
        char[] block;
        String s;
        // The lock is needed because index, left and right are statics in SboxTables, and a second
        // decode running at the same time would overwrite them partway through a block.
        synchronized (SboxTables.lock) {
            block = new char[4];
            // Each int yields two chars, so dst holds the whole decoded text before pos trims it.
            char[] dst = new char[2 * result.length];
            int[] delta = (int[]) keys.clone();
            SboxTables.index = 0;
            // Input is read two ints at a time, so result must have an even length.
            while (SboxTables.index < result.length) {
                block[0] = (char) (result[SboxTables.index] >> 16);
                block[1] = (char) result[SboxTables.index];
                block[2] = (char) (result[SboxTables.index + 1] >> 16);
                block[3] = (char) result[SboxTables.index + 1];
                SboxTables.left = (block[0] << 16) + block[1];
                SboxTables.right = (block[2] << 16) + block[3];
                // The keys are reversed here and again after the block, so the rounds use them in
                // reverse order and the array is back in its first order for the next block.
                SboxTables.reverseInts(delta);
                // Each of the sixteen rounds mixes a key into left, folds the sbox output of left
                // into right and swaps the halves. The swap after the loop undoes the last one,
                // and keys 16 and 17 are then applied to the two halves.
                for (int i = 0; i < 16; i++) {
                    SboxTables.left ^= delta[i];
                    SboxTables.right = SboxTables.right ^ SboxTables.sbox(SboxTables.left);
                    int swap = SboxTables.left;
                    SboxTables.left = SboxTables.right;
                    SboxTables.right = swap;
                }
                int swap2 = SboxTables.left;
                SboxTables.left = SboxTables.right;
                SboxTables.right = swap2;
                SboxTables.right = swap2 ^ delta[16];
                SboxTables.left = SboxTables.left ^ delta[17];
                int[] result2 = new int[]{SboxTables.left, SboxTables.right};
                block[0] = (char) (SboxTables.left >>> 16);
                block[1] = (char) SboxTables.left;
                block[2] = (char) (SboxTables.right >>> 16);
                block[3] = (char) SboxTables.right;
                SboxTables.reverseInts(delta);
                dst[SboxTables.index << 1] = block[0];
                dst[(SboxTables.index << 1) + 1] = block[1];
                dst[(SboxTables.index << 1) + 2] = block[2];
                dst[(SboxTables.index << 1) + 3] = block[3];
                SboxTables.index = SboxTables.index + 2;
            }
            // pos sets the decoded length; it must not exceed twice result.length.
            s = new String(dst, 0, pos);
        }
        return s;
    }

    MraidNativeCommandListener(MraidNativeCommandHandler handler, MraidNativeCommandHandler.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError() {

        // MeasureSpec.getMode(0) is 0, so 25 of the 28 decoded chars are shown.
        LayerUtils.showMessage(decodeString(new int[]{-88995645, -1051179895, 1536759812, -1727246018, 502047919, -872243903, 1545444550, 1254515026, 477322852, -2025939986, -1796656081, -408034241, 1966936838, -764864312}, 25 - View.MeasureSpec.getMode(0)).intern(), 0);
        // makeMeasureSpec(0, 0) is 0, giving a length of 40, the full decode of these twenty ints.
        LogUtil.logDebug("Ads.MraidNativeCommandHandler", decodeString(new int[]{1550295109, -1054825176, 1991026540, -844260746, -112178159, -2107998751, 631920522, 1845573724, -185507852, 1066484414, -1833002679, -401576556, 1101106603, -1600310658, -117395861, -1339565673, 1314820852, 1847651849, -788226984, -699742308}, 40 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        // indexOf on an empty string returns -1, so the length is again 40; the array matches the
        // one logged above, so the exception text equals the logged text.
        this.listener.onError(new MraidException(decodeString(new int[]{1550295109, -1054825176, 1991026540, -844260746, -112178159, -2107998751, 631920522, 1845573724, -185507852, 1066484414, -1833002679, -401576556, 1101106603, -1600310658, -117395861, -1339565673, 1314820852, 1847651849, -788226984, -699742308}, TextUtils.indexOf("", '0') + 41).intern()));
        // guardA becomes (guardB + 125) % 128; from the initial guardB of 1 that is 126.
        int i = guardB + 125;
        guardA = i % 128;
        // Obfuscation guard: this branch deliberately throws a NullPointerException.
        if ((i % 2 != 0 ? 'N' : '-') == 'N') {
            try {
                ((MraidNativeCommandListener) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    @Override
    public void onSaved() {
        // guardB becomes (guardA + 71) % 128; from guardA 126 that is 197 % 128 = 69, an odd value
        // that takes the early return.
        int i = guardA + 71;
        guardB = i % 128;
        if (((i % 2 == 0) ? 'Q' : 'c') != 'Q') {
            LogUtil.logDebug("Ads.MraidNativeCommandHandler", "Image successfully saved.");
            return;
        }
        LogUtil.logDebug("Ads.MraidNativeCommandHandler", "Image successfully saved.");
        // Obfuscation guard: this call deliberately throws a NullPointerException.
        try {
            ((MraidNativeCommandListener) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
