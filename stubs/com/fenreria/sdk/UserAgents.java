// Stand-in for the AdFly SDK's user-agent helper (com.fenreria.sdk, not served): the system's HTTP agent.
package com.fenreria.sdk;

import android.content.Context;

final class UserAgents {
    private UserAgents() {
    }

    static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }
}
