package ads.bridge;

import com.unity3d.sdk.core.AppSession;
import app.util.Analytics;

/** An event of the game, by name. */
class ActionTracker implements Runnable {
    final String eventName;

    ActionTracker(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        Analytics.logDebug(AppSession.getContext(), eventName);
    }
}
