/* Stand-in for Adjust's OAID plug-in (com.adjust.sdk.oaid): records that the app asked it to read the OAID. */
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {

    private static boolean readRequested;

    public static void readOaid(Context context) {
        readRequested = true;
    }

    public static boolean isReadRequested() {
        return readRequested;
    }
}
