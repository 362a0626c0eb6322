package ads.bridge;

import com.unity3d.sdk.core.AppSession;
import app.telemetry.CrashReporter;

/** The screen that the game now plays, for the crash reports. */
class HandlerActionTask implements Runnable {
    final String placementId;

    HandlerActionTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        CrashReporter.trackScreen(AppSession.getContext(), placementId);
    }
}
