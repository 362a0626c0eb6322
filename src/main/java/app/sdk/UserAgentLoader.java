package app.sdk;

import app.util2.AdEventSender;
import app.util2.AppContextHolder;
import app.util2.IdGenerator;

import ads3.BackgroundTask;

import logging.LogUtil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;

class UserAgentLoader extends BackgroundTask.HandlerTask {
    public static final byte[] BYTES = {};
    public static final int SEED = (byte) 115;

    /**
     * Creates a UserAgentLoader.
     */
    UserAgentLoader() {
    }

    // Rebuilds an obfuscated string from the offsets stored in BYTES.
    private static String decode(short offset, int lengthKey, byte startKey) {
        int index = 3 - offset * 2;
        byte[] data = BYTES;
        int value = startKey * 4 + 97;
        int length = 23 - lengthKey * 2;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (data == null) {
            value = last + -index - 8;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            index++;
            value = value + -data[index] - 8;
        }
    }

    @Override
    public void onResult() {
        long time = System.currentTimeMillis();
        String ua = null;
        Context context = AppContextHolder.getContext();
        if (Build.VERSION.SDK_INT >= 17) {
            ua = WebSettings.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor =
                        WebSettings.class.getDeclaredConstructor(Class.forName(decode((short) 0, 0, (byte) 0)), WebView.class);
                constructor.setAccessible(true);
                ua = constructor.newInstance(AppContextHolder.getContext(), null).getUserAgentString();
                constructor.setAccessible(false);
            } catch (Throwable ignored) {
                try {
                    ua = new WebView(AppContextHolder.getContext()).getSettings().getUserAgentString();
                } catch (Throwable th) {
                    LogUtil.logWarnException("BasicSdkProxy", th);
                }
            } finally {
                IdGenerator.release(context);
            }
        }
        if (!TextUtils.isEmpty(ua)) {
            AppContextHolder.putString("", ua);
            AdEventSender.cacheUserAgent(ua);
        }
        LogUtil.logInfo("BasicSdkProxy", "initWebViewUA time: " + (System.currentTimeMillis() - time));
    }
}
