package bidding;

import bid.BidResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands header-bid results to the loaders waiting for them. A loader registers a listener when it
 * fires header bidding and unregisters it when it is destroyed; bidding runs while any is
 * registered.
 */
public class BidManager {

    public interface Listener {
        void onAdsLoaded(List<BidResult> results);
    }

    private static final BidManager INSTANCE = new BidManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    protected BidManager() {
    }

    public static BidManager getInstance() {
        return INSTANCE;
    }

    public static boolean isRunning() {
        return !INSTANCE.listeners.isEmpty();
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Passes the results to every registered listener; each gets its own copy of the list.
     */
    public void onAdsLoaded(List<BidResult> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onAdsLoaded(new ArrayList<>(results));
        }
    }
}
