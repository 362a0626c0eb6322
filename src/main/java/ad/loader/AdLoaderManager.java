/*
 * Drives one placement's ad loading on top of BaseAdLoaderManager, adding a header bidding step,
 * an early finish once a high-ranked item has filled, and Handler timers. startLoad arms an
 * overall timeout message and a repeating delay message. The delay message and the header bidding
 * anchor timeout both lead to refreshLoad, while the overall timeout stops loaderManager and
 * completes the load. Bid results reach loaderManager through a LoaderListener registered with
 * BidManager in fireHeaderBidding. Two atomic flags let header bidding and timer arming happen
 * once per cycle until resetState or onDestroy clears them.
 */
package ad.loader;

import ads3.AdError2;
import ads3.AdSlot;
import app.util2.AppContextHolder;
import app.util2.Settings2;
import bidding.BidManager;
import hb.HeaderBidder;
import logging.LogUtil;
import san.layer.LayerAdLoader;
import san.layer.LoaderManager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLoaderManager extends BaseAdLoaderManager {
    private final static String TAG = "SANAd.LoaderManager.M";
    private final Handler handler;
    /**
     * Set only while a header bidding run is registered with BidManager; unregisterBidListener
     * clears it.
     */
    private BidManager.Listener listener;
    /**
     * Set by the first fireHeaderBidding call of a cycle, so later calls return false until
     * resetState or onDestroy.
     */
    private final AtomicBoolean headerBiddingStarted = new AtomicBoolean(false);
    /**
     * Separates the first startLoad of a cycle, which arms messages 15 and 5, from later calls,
     * which schedule only message 0.
     */
    private final AtomicBoolean timeoutStarted = new AtomicBoolean(false);

    public AdLoaderManager(Context context, String placementId) {
        super(context, placementId);
        // Timer messages are handled on the loader's background thread while it is alive,
        // otherwise on the main thread.
        HandlerThread thread = LayerAdLoader.getInstance().getBgThread();
        Looper looper;
        if (thread != null && thread.isAlive()) {
            looper = thread.getLooper();
        } else {
            looper = Looper.getMainLooper();
        }
        handler = new TimeoutHandler(this, looper);
    }


    private void unregisterBidListener() {
        if (listener != null) {
            BidManager.getInstance().unregister(listener);
            listener = null;
        }
    }

    @Override
    protected boolean checkHasFinished() {
        // A missing or stopped loader counts as finished.
        LoaderManager pullLoader = loaderManager;
        if (pullLoader == null
                || pullLoader.isStoppedStatus()) {
            return true;
        }
        // A start time of zero means loading has not begun, so the load cannot be finished yet.
        if (pullLoader.getLoadStartTime() == 0) {
            return false;
        }
        // Walks the ready items in order. It records the first idle index and the first running
        // index, skips delayed items that come after the first running one, and takes the first
        // filled item it reaches as the winner. Example: running, filled, idle gives firstRunning
        // 0, winner 1 and firstIdle 2, so the load finishes because 1 <= 2.
        int firstIdleIndex = -1;
        int firstRunningIndex = -1;
        int winner = -1;
        for (int i = 0; i < loaderManager.getReadyItems().size(); i++) {
            final AdSlot spot = loaderManager.getReadyItems().get(i);
            if (spot == null) {
                continue;
            }

            // Only the first idle item is recorded; later idle items fall into the else branch and
            // are checked like the rest.
            if (spot.isIdle() && firstIdleIndex == -1) {
                firstIdleIndex = i;
            } else {
                if (spot.isRunning()) {
                    if (firstRunningIndex == -1) {
                        LogUtil.logDebug(TAG, "#checkHasFinished topFirstRunningIndex:" + i);
                        firstRunningIndex = i;
                    }
                }
                if (hasRestrictions(firstRunningIndex, i, spot)) {
                    continue;
                }
                if (spot.isFilled()) {
                    winner = i;
                }
                if (winner >= 0) {
                    break;
                }

            }
        }

        // A winner ends the load when it does not come after the first idle item; a firstIdleIndex
        // of -1 or 0 also passes. Example: idle, filled gives firstIdle 0 and winner 1, so the
        // load finishes.
        if (winner >= 0 && (firstIdleIndex <= 0 || winner <= firstIdleIndex)) {
            if (LogUtil.isDebugEnabled()) {
                LogUtil.logDebug(TAG, String.format(
                        "%s hasFinished cause hasWinner %s", getDescription(),
                        loaderManager.getReadyItems().get(winner)));
            }
            return true;
        }
        // With no qualifying winner, the base class decides.
        return super.checkHasFinished();
    }

    /**
     * Returns true when the item is delayed and sits after the first running index; before any
     * running item that index is -1, so every delayed item is skipped.
     */
    private boolean hasRestrictions(int firstRunningIndex, int i, AdSlot spot) {
        boolean hasFinished = false;

        boolean hasRestrictions = false;
        if ((firstRunningIndex < i) && spot.isDelayed()) {
            hasFinished = true;
            hasRestrictions = true;
        }
        if (hasRestrictions) {
            LogUtil.logDebug(TAG, "#checkHasFinished hasRestrictions:" + spot.getSpotId() + ",i=" + i);
        }
        return hasFinished;
    }

    // Collects the bid tokens of the other header-bidding items as a JSON array string.
    private String buildHeaderBiddingParams() {
        JSONArray array = new JSONArray();
        for (AdSlot spot : loaderManager.getBiddingItems()) {
            // Skipped items, blocked items and items that are not header bidding add no token.
            if (spot.isSkipped() || !spot.isHeaderBidding() || spot.isBlocked()) {
                continue;
            }
            HeaderBidder token = spot.getRunResult(loaderManager.getPosId());
            if (token != null && token.toJson() != null) {
                array.put(token.toJson());
            }
        }
        // Returns an empty string, not an empty JSON array, when no token qualifies.
        return array.length() > 0 ? array.toString() : "";
    }

    @Override
    protected boolean fireHeaderBidding() {
        LogUtil.logDebug(TAG, String.format("%s fireHeaderBidding",
                loaderManager == null ? "NULL PlacementStrategy" : loaderManager.getPosId()));
        // Only the first call in a cycle gets past this check; the flag stays set even when a
        // later check returns false.
        if (!headerBiddingStarted.compareAndSet(false, true)) {
            return false;
        }
        if (loaderManager == null || loaderManager.getBiddingItems().isEmpty()) {
            return false;
        }
        // Queues message 20 after the anchor timeout, which calls refreshLoad unless the load has
        // finished by then.
        onRemainDelay(loaderManager.getAnchorTimeOut());
        // Registered before the header item check, so with no header item the listener stays
        // registered until onDestroy() or the next header bidding run.
        unregisterBidListener();
        listener = new LoaderListener(this);
        BidManager.getInstance().register(listener);
        AdSlot headerItem = loaderManager.getHeaderItem();
        if (headerItem == null) {
            return false;
        }
        // The header item receives the other bidders' tokens before it is loaded.
        headerItem.setPassengerHbParams(buildHeaderBiddingParams());
        loadItem(headerItem);
        return true;

    }

    @Override
    public void startLoad() {
        super.startLoad();
        // The first start arms the overall timeout (15) and the delay tick (5); later starts queue
        // only one refresh (0) after the delay time.
        if (timeoutStarted.compareAndSet(false, true)) {
            scheduleMessage(15);
            scheduleMessage(5);
        } else {
            scheduleMessage(0);
        }

    }

    protected void stopLoader() {
        if (loaderManager != null) {
            loaderManager.stop();
        }

    }


    /**
     * Holds the manager weakly, so pending messages do not keep it alive; once it has been
     * collected, messages do nothing.
     */
    static class TimeoutHandler extends Handler {
        private final WeakReference<AdLoaderManager> managerRef;

        TimeoutHandler(AdLoaderManager manager, Looper looper) {
            super(looper);
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Cases 5, 20 and 0 fall through. Message 5 reschedules itself, logs and refreshes;
            // message 20 logs and refreshes; message 0 only refreshes. Message 15 is the overall
            // timeout and ends the load.
            switch (msg.what) {
                case 5:
                    if (managerRef != null && managerRef.get() != null) {
                        managerRef.get().scheduleMessage(5);
                    }
                case 20:
                    LogUtil.logDebug(TAG, "AD_TIMER_WAIT_LOAD");
                case 0:
                    //refresh
                    if (managerRef != null && managerRef.get() != null) {
                        managerRef.get().refreshLoad();
                    }
                    break;
                case 15:
                    if (managerRef != null && managerRef.get() != null) {
                        AdLoaderManager manager = managerRef.get();
                        if (LogUtil.isDebugEnabled()) {
                            // The span is -1 when there is no loaderManager; otherwise it is the
                            // time in milliseconds since loaderManager started.
                            long span = manager.loaderManager == null ? -1 : System.currentTimeMillis() - manager.loaderManager.getStartTime();
                            LogUtil.logDebug(TAG, manager.placementId + " TimeOut, will fast finish on " + span);
                        }
                        manager.stopLoader();
                        manager.completeLoad();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Message 15 waits for the overall timeout, the others for the remaining delay.
    private void scheduleMessage(int what) {
        // No timers are armed once the load has finished.
        if (finished.get()) {
            return;
        }
        if (null == handler) {
            return;
        }
        if (loaderManager != null) {
            // Removing the pending message first keeps at most one message of each kind queued; a
            // span of zero or less leaves none queued.
            handler.removeMessages(what);
            long span = 15 == what ? loaderManager.getTimeout() : loaderManager.getDelayTime();
            if (span > 0) {
                handler.sendEmptyMessageDelayed(what, span);
            }
        }
    }

    @Override
    protected void onRemainDelay(long delay) {
        if (finished.get()) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(20, delay);

        }
    }

    @Override
    public void onDestroy() {
        // Drops every pending message first, so no timer fires into the destroyed manager.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        headerBiddingStarted.set(false);
        unregisterBidListener();
    }


    @Override
    protected void resetState() {
        super.resetState();
        headerBiddingStarted.set(false);
        // Clearing both flags lets the next startLoad arm the timeout and delay messages again and
        // lets header bidding run once more.
        timeoutStarted.set(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected long getMinInterval() {
        String config = Settings2.getString(AppContextHolder.getContext(), "ad_fast_return_config");
        // Returns 2000 ms when the ad_fast_return_config setting is empty, cannot be parsed, or
        // has no key named after the current load strategy. Otherwise it returns the object's
        // "time" value, which also falls back to 2000.
        long defValue = 2000;
        if (TextUtils.isEmpty(config)) {
            return defValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has(loadStrategy.getName())) {
                return jsonObject.optLong("time", defValue);
            }

        } catch (Exception e) {
            LogUtil.logWarnException(TAG, e);
        }
        return defValue;
    }
}
