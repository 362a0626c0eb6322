package app.util2;

import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Whether a string is a web url.
 */
public final class UrlChecker {

    private UrlChecker() {
    }

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && URLUtil.isNetworkUrl(text);
    }
}
