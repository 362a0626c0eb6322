package analytics2;

import android.os.Handler;
import android.os.Looper;

/**
 * The analytics side of the application-context holder: the context lives in app.telemetry.AppContext;
 * this adds the main-thread Handler that the reporters and the session timer post to.
 */
public class AppContext extends app.telemetry.AppContext {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
