package app.connect;

import android.os.Handler;
import android.os.Looper;

import analytics2.Analytics;
import app.util.DeviceInfo;
import com.unity3d.sdk.core.h_2;

/**
 * Singleton that drives reconnects: it listens for bus events 4 to 7, retries with a doubling
 * backoff and can be paused. All delayed work is posted to the main looper.
 */
public class ConnectScheduler implements events.EventListener {

    private static ConnectScheduler INSTANCE;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    
    private boolean online;
    private boolean retryPending = false;
    private int lastNetworkType;
    private int attempts = 0;
    /**
     * Seconds before the next retry. It is 1 after resetRetry, doubles on each attempt past the
     * first and is capped at 60.
     */
    private int backoffSeconds = 1;

    /**
     * Posted after the backoff delay to retry connecting.
     */
    Runnable mRunnable = new DelayedRunnable(this);
    /**
     * Non-zero means paused. ReconnectTask or session state 37 sets it back to 0.
     */
    int pauseSeconds;
    /**
     * A Runnable used to “unpause” and reattempt connection after a pause duration.
     */
    Runnable pauseRunnable = new ReconnectTask(this);
    /**
     * If the network is online, resets the retry logic and attempts to connect.
     */
    public void onNetworkReady() {
        if (this.online) {
            resetRetry();
            tryConnect();
        }
    }

    /**
     * Reconnect immediately if we are not logged in.
     */
    private void connectIfNotConnected() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            tryConnect();
        }
    }

    /**
     * Called in response to a change in session state. State 36 schedules a retry;
     * state 37 resets the retry logic and ends any pause.
     * @param state The new state of the session.
     */
    private void handleStateChange(int state) {
        if (state == 36) {
            // Disable analytics when required
            if (privacy.PrivacyConfig.getInstance().shouldDisableAnalytics()) {
                Analytics.setEnabled(false);
            }
            scheduleRetry();
        } else if (state == 37) {
            resetRetry();
            pauseSeconds = 0;
        }
    }

    // ----------------------------------------------------------------------
    // Retry/Backoff Logic
    // ----------------------------------------------------------------------

    /**
     * Schedules a retry after an increasing backoff interval, up to a max of 60s.
     */
    private void scheduleRetry() {
        // No retry is queued while paused or while the session state is 33, 35 or 37.
        if (this.isPaused()) return;
        int s = SessionManager.getInstance().getState();
        if (s == 33 || s == 35 || s == 37) {
            return;
        }
        attempts++;
        // The first attempt waits 1 s, then 2, 4, 8, 16 and 32. The seventh would be 64 and is
        // held at 60.
        if (this.attempts > 1) {
            backoffSeconds *= 2;
            if (backoffSeconds > 60) {
                backoffSeconds = 60;
            }
        }
        // Cancels any queued retry so that only one is pending.
        mHandler.removeCallbacks(this.mRunnable);
        // Run mRunnable after backoffSeconds
        mHandler.postDelayed(this.mRunnable, backoffSeconds * 1000);
    }

    /**
     * Unless paused, calls SessionManager.connect() when the core flag is set
     * and a network is connected.
     */
    final void tryConnect() {
        if (isPaused()) return;
        // Needs both the core flag and a live network. Otherwise nothing is sent and no retry is
        // queued here.
        if (h_2.oPc && DeviceInfo.isNetworkConnected(h_2.getContext())) {
            mHandler.removeCallbacks(this.mRunnable); // remove any leftover callbacks
            SessionManager.getInstance().connect();
        }
    }

    // ----------------------------------------------------------------------
    // Singleton Access
    // ----------------------------------------------------------------------
    
    public static ConnectScheduler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConnectScheduler();
        }
        return INSTANCE;
    }

    // ----------------------------------------------------------------------
    // Network Events & Initialization
    // ----------------------------------------------------------------------
    
    // #4 is the event code for network changes
    private void onNetworkChanged(boolean networkIsOn) {
        int currentNetworkType = DeviceInfo.getNetworkType(h_2.getContext());
        // Reconnects only when coming online, when the network type changes or when the session
        // says it can connect. Going offline just records the state.
        if (networkIsOn && (networkIsOn != this.online
                || currentNetworkType != this.lastNetworkType
                || SessionManager.getInstance().canConnect())) {
            resetRetry();
            tryConnect();
        }
        // Stored after the check so the comparison above sees the previous values.
        this.online = networkIsOn;
        this.lastNetworkType = DeviceInfo.getNetworkType(h_2.getContext());
    }

    /**
     * Pause scheduling for X seconds; after X seconds, pauseRunnable is triggered.
     */
    public void pause(int pauseTimeSeconds) {
        // Zero posts the runnable with no delay and leaves the scheduler unpaused. A new call
        // replaces the pending unpause.
        this.pauseSeconds = pauseTimeSeconds;
        mHandler.removeCallbacks(this.pauseRunnable);
        mHandler.postDelayed(this.pauseRunnable, pauseSeconds * 1000);
    }

    @Override
    public void onEvent(int eventType, Object data) {
        // Data must be a Boolean for event 4 and an Integer for event 5. Null fails on unboxing.
        switch(eventType) {
            case 4:
                onNetworkChanged((boolean)data);
                break;
            case 5:
                handleStateChange((int)data);
                break;
            case 6:
                connectIfNotConnected();
                break;
            case 7:
                onNoopEvent();
                break;
        }
    }

    private void onNoopEvent() {
        // No-op
    }

    public void init() {
        // Register for events 4 to 7
        events.EventBus.getInstance().addListener(this, 4);
        events.EventBus.getInstance().addListener(this, 5);
        events.EventBus.getInstance().addListener(this, 6);
        events.EventBus.getInstance().addListener(this, 7);
        // Baseline for the first network-change comparison.
        this.online = DeviceInfo.isNetworkConnected(h_2.getContext());
        this.lastNetworkType = DeviceInfo.getNetworkType(h_2.getContext());
        resetRetry();
    }

    boolean isPaused() {
        return this.pauseSeconds != 0;
    }

    public void resetRetry() {
        mHandler.removeCallbacks(this.mRunnable);
        this.retryPending = false;
        this.attempts = 0;
        this.backoffSeconds = 1;
    }
}
