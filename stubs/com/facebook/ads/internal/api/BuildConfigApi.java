/* Stand-in for the Meta Audience Network SDK's build info (a MAX mediation network, not served here). */
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {
    public static String getVersionName(Context context) {
        return "stand-in";
    }
}
