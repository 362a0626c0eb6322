/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): tells its observer whether ad sessions are active. start() reports active,
 * stop() inactive. */
package app.omid.session;

public class AdEventHub {

    public interface SessionStateObserver {
        void onStateChanged(boolean isActive);
    }

    private static final AdEventHub INSTANCE = new AdEventHub();

    private SessionStateObserver observer;

    public static AdEventHub getInstance() {
        return INSTANCE;
    }

    public void setStateObserver(SessionStateObserver observer) {
        this.observer = observer;
    }

    public void start() {
        if (observer != null) {
            observer.onStateChanged(!AdSessionRegistry.getInstance().getAdSessions().isEmpty());
        }
    }

    public void stop() {
        if (observer != null) {
            observer.onStateChanged(false);
        }
    }
}
