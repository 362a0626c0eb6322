/*
 * Describes a load failure by numeric code and message; PARAMS_ERROR is the shared instance
 * VastLoader reports when its context or url is missing.
 */
package ads.vast2;

import android.text.TextUtils;

public class LoadError {
    public static final LoadError PARAMS_ERROR;

    static {
        new LoadError(1000, "Network Error");
        new LoadError(2000, "File size < 0");
        new LoadError(3000, "url error");
        PARAMS_ERROR = new LoadError(4000, "params error");
        new LoadError(5000, "exception");
        new LoadError(5001, "io exception");
    }

    public LoadError(int code, String msg) {
        TextUtils.isEmpty(msg);
    }
}
