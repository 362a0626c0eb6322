package ads.bridge;

import com.unity3d.sdk.core.AppSession;

import app.util.Analytics;

/** An event of the game with one value. */
class EventTask implements Runnable {
    final String eventName;
    final String value;

    EventTask(String eventName, String value) {
        this.eventName = eventName;
        this.value = value;
    }

    @Override
    public void run() {
        Analytics.logInfo(AppSession.getContext(), eventName, value);
    }
}
