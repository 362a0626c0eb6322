package mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Whether the host app is a debuggable build (then the mediation SDK logs verbosely). */
class DebugChecker {

    static boolean isDebug(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
