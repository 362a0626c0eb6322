package card;

/**
 * The process-wide card launcher, created once when the SDK starts (BasicSdkProxy.init).
 */
public class CardLaunchCallback {

    private static volatile CardLaunchCallback instance;

    private CardLaunchCallback() {
    }

    public static CardLaunchCallback getInstance() {
        if (instance == null) {
            synchronized (CardLaunchCallback.class) {
                if (instance == null) {
                    instance = new CardLaunchCallback();
                }
            }
        }
        return instance;
    }
}
