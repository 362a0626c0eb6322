package tracking;

import java.util.Date;

/**
 * When the game last saw an interstitial open (set by the game's ad listener); the game bridge keeps its
 * minimum interval between interstitials from it.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private long lastShowTime;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized long getLastShowTime() {
        return lastShowTime;
    }

    public synchronized void recordShowTime() {
        lastShowTime = new Date().getTime();
    }
}
