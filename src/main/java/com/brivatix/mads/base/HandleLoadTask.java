/*
 * Runnable bound to a HandleLoader that marks the loader started and reports a VAST load error,
 * unless the loader is already stopped. It shares the started and stopped flags with
 * VastLoadListener, which checks started and sets stopped; this task does the reverse. Whichever
 * of the two runs first causes the other to return early. The log text is built by decodeString,
 * which uses CipherStateD's static fields as loop state under that class's lock.
 */
package com.brivatix.mads.base;

import crypto2.CipherStateD;

import ads3.AdError2;

import logging.LogUtil;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewConfiguration;

class HandleLoadTask implements Runnable {
    final HandleLoader loader;

    HandleLoadTask(HandleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // stopped is set once VastLoadListener has handled a callback, so no error is reported
        // after that.
        if (loader.stopped) return;

        // Setting started before reporting makes any later VastLoadListener callback return
        // without acting.
        loader.started = true;
        loader.reportError(AdError2.VAST_LOAD_ERROR);
        // Any tap timeout below 65536 ms shifts to 0 here, which gives rotate2 = 168.
        int rotate2 = 168 - (ViewConfiguration.getTapTimeout() >> 16);
        long uptime = SystemClock.uptimeMillis();
        // The rotate argument is 37 minus the sign of the uptime, so a positive uptime gives 36.
        LogUtil.logInfo("Mads.HandleLoader",
                decodeString(rotate2,
                "",
                true, 37 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1), Color.rgb(0, 0, 0) + 16777258)
                .intern());
    }

    /**
     * Subtracted from each char after rotate2 is added, so the net per-char offset is rotate2 -
     * shift.
     */
    private static int shift = 75;

    // Decodes an obfuscated string: shifts each char, rotates the array and optionally reverses it.
    private static String decodeString(int rotate2, String s, boolean flag, int rotate, int len) {
        char[] a = s != null ? s.toCharArray() : null;
        // The index and current values live in static fields of CipherStateD, so every caller that
        // shares them must hold this lock.
        synchronized (CipherStateD.lock) {
            char[] b = new char[len];
            CipherStateD.index = 0;
            while (CipherStateD.index < len) {
                CipherStateD.current = a[CipherStateD.index];
                b[CipherStateD.index] = (char) (CipherStateD.current + rotate2);
                b[CipherStateD.index] = (char) (b[CipherStateD.index] - shift);
                CipherStateD.index++;
            }
            // Rotates left by rotate positions. For example, "abcde" with rotate 2 becomes
            // "cdeab": the first two chars move to the end.
            if (rotate > 0) {
                CipherStateD.rotation = rotate;
                char[] restore = new char[len];
                System.arraycopy(b, 0, restore, 0, len);
                System.arraycopy(restore, 0, b, len - CipherStateD.rotation, CipherStateD.rotation);
                System.arraycopy(restore, CipherStateD.rotation, b, 0, len - CipherStateD.rotation);
            }
            // With flag set, the rotated chars are also written out in reverse order.
            char[] c = flag ? new char[len] : b;
            if (flag) {
                CipherStateD.index = 0;
                while (CipherStateD.index < len) {
                    c[CipherStateD.index] = b[len - CipherStateD.index - 1];
                    CipherStateD.index++;
                }
            } else {
                c = b;
            }
            return new String(c);
        }
    }
}
