/*
 * Tracks the app's activities through the Android lifecycle callbacks once register hooks the
 * single shared instance into the Application, and forwards each callback to every registered
 * ActivityCallbacks after doing its own bookkeeping. Created activities are held weakly in a map
 * keyed by hash code, a counter rises on each start and falls on each stop, and the last resumed
 * or paused activity is remembered weakly. When a resume finds exactly one tracked activity, a
 * receiver is registered and InitListener.onFirstInit runs once per process. When a destroy leaves
 * the map empty with nothing started, listeners get onExit and shared resources are released.
 */
package ads3;

import app.ads3.CleanupManager;
import app.init.AutoStartHelper;
import app.stats2.StatsManager;
import app.util2.AppContextHolder;
import logging.LogUtil;
import melnenia.StatsHelper;
import san.broadcast.GlobalReceiver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Both lists are static, so callbacks added through any instance share one list; copy-on-write
     * lets the loops below iterate while another thread adds to them.
     */
    private static final List<ActivityCallbacks> activityCallbacks = new CopyOnWriteArrayList<>();
    private static final List<InitListener> initListeners = new CopyOnWriteArrayList<>();
    /**
     * Set once by runFirstInit and never reset, not even by exitApp, so onFirstInit fires at most
     * once even if the app empties and is reopened.
     */
    private static final AtomicBoolean firstInitDone = new AtomicBoolean(false);
    private static volatile ActivityLifecycleTracker instance;
    /**
     * Keyed by activityKey, with weak values that do not keep an activity from being collected;
     * entries are removed only in onActivityDestroyed.
     */
    protected final Map<String, WeakReference<Activity>> activities = new ConcurrentHashMap<>();
    /**
     * Started minus stopped activities, clamped at 0 in onActivityStopped; 0 is read as background
     * by isAppInBackground and reportBackHome.
     */
    private final AtomicInteger foregroundCount = new AtomicInteger();
    /**
     * Counts starts minus stops like foregroundCount, but is static and not clamped; only
     * hasStartedActivity reads it.
     */
    private static int startedCount = 0;
    public AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Last resumed or paused activity that was not finishing; getResumedActivity reads it.
     */
    private WeakReference<Activity> resumedActivity;

    private ActivityLifecycleTracker() {
    }

    /**
     * Reached whenever a resume finds a single tracked activity, so after all activities are
     * destroyed and one comes back, the receiver is registered again while the listeners stay
     * silent.
     */
    private void runFirstInit(Activity activity) {
        GlobalReceiver.register(AppContextHolder.getContext());
        LogUtil.logDebug("CommonActivityLifecycle", "#onAppInit: hasExeFirstInit = " + firstInitDone.get());
        // Receiver registration above runs on every call (one receiver stays registered).
        // compareAndSet lets onFirstInit listeners run at most once per process.
        if (!firstInitDone.compareAndSet(false, true)) return;
        for (InitListener listener : initListeners)
            listener.onFirstInit(activity);
    }

    private void trackActivity(@NonNull Activity activity) {
        String key = activityKey(activity);
        if (TextUtils.isEmpty(key)) return;
        // An existing entry is kept, so a later resume of the same instance does not replace its
        // reference.
        if (!activities.containsKey(key))
            activities.put(key, new WeakReference<>(activity));
    }

    /**
     * Called from onActivityResumed. A resume with exactly one tracked activity counts as app
     * start: on first launch the main activity makes the map size 1, so runFirstInit runs; a
     * second activity resumed on top makes it 2 and skips it. Auto-start is scheduled on every
     * resume, and a session is reported only when the resumed class name equals
     * StatsHelper.getActivityName().
     */
    private void onActivityActive(Activity activity) {
        trackActivity(activity);
        boolean isFirstInit = foregroundCount.get() >= 0 && activities.size() == 1;
        LogUtil.logDebug("CommonActivityLifecycle", "#onActivityActive: isFirstInit = " + isFirstInit + " foregroundCount = " + foregroundCount.get());
        if (isFirstInit) {
            runFirstInit(activity);
        }
        AutoStartHelper.scheduleAutoStart(activity);
        if (TextUtils.equals(StatsHelper.getActivityName(), activity.getClass().getName())) {
            StatsHelper.reportSession();
        }
    }

    /**
     * Pause also passes through here; finishing activities are skipped so a closing screen does
     * not replace the one remembered.
     */
    private void setResumedActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        resumedActivity = new WeakReference<>(activity);
    }

    /**
     * The ternary mixes String and int, so the result is boxed: null gives "" (which trackActivity
     * ignores) and any other activity gives its decimal hash code, e.g. 123456 becomes "123456".
     */
    private static String activityKey(Activity activity) {
        return String.valueOf(activity == null ? "" : activity.hashCode());
    }

    /**
     * Reached only from checkAppExit: notifies every InitListener, releases CleanupManager, then
     * unregisters the receiver that runFirstInit registered.
     */
    private void exitApp() {
        for (InitListener listener : initListeners)
            listener.onExit();
        CleanupManager.release();
        GlobalReceiver.unregister(AppContextHolder.getContext());
    }

    /**
     * Runs after every stop; a count of 0 means the last started activity has just stopped, e.g.
     * the user went home, so a policy_back_home page event is reported.
     */
    private void reportBackHome() {
        if (foregroundCount.get() == 0)
            StatsManager.onPageStart(AppContextHolder.getContext(), "policy_back_home");
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ActivityLifecycleTracker getInstance() {
        if (instance == null)
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null)
                    instance = new ActivityLifecycleTracker();
            }
        return instance;
    }

    private void checkAppExit() {
        boolean shouldAppExit = foregroundCount.get() == 0 && activities.size() == 0;
        LogUtil.logDebug("CommonActivityLifecycle", "doExit: shouldAppExit = " + shouldAppExit + " foregroundCount = " + foregroundCount.get());
        if (shouldAppExit) exitApp();
    }

    public void addActivityCallback(ActivityCallbacks callback) {
        activityCallbacks.add(callback);
    }

    public void addInitListener(InitListener listener) {
        initListeners.add(listener);
    }

    /**
     * compareAndSet stops this object from being registered twice, which would deliver every
     * lifecycle event twice.
     */
    public void register(Application application) {
        if (!registered.compareAndSet(false, true)) return;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAppInBackground() {
        return foregroundCount.get() <= 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LogUtil.logDebug("CommonActivityLifecycle", "onActivityCreated: " + activities.size() + ", " + activity.getClass().getName());
        trackActivity(activity);
        for (ActivityCallbacks callback : activityCallbacks)
            callback.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        LogUtil.logDebug("CommonActivityLifecycle", "onActivityDestroyed: " + activities.size() + ", " + activity.getClass().getName());
        // The entry is removed before callbacks and checkAppExit run, so the exit check already
        // sees the map without this activity.
        activities.remove(activityKey(activity));
        for (ActivityCallbacks callback : activityCallbacks)
            callback.onActivityDestroyed(activity);
        checkAppExit();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        setResumedActivity(activity);
        for (ActivityCallbacks callback : activityCallbacks)
            callback.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogUtil.logDebug("CommonActivityLifecycle", "onActivityResumed: " + activities.size() + ", " + activity.getClass().getName());
        setResumedActivity(activity);
        onActivityActive(activity);
        for (ActivityCallbacks callback : activityCallbacks)
            callback.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        LogUtil.logDebug("CommonActivityLifecycle", "onActivityStarted: " + activities.size() + ", " + activity.getClass().getName());
        foregroundCount.incrementAndGet();
        for (ActivityCallbacks callback : activityCallbacks)
            callback.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // The clamp stops the count from staying negative when a stop arrives without a matching
        // start.
        if (foregroundCount.decrementAndGet() < 0) foregroundCount.set(0);
        LogUtil.logDebug("CommonActivityLifecycle", "onActivityStopped: " + activities.size() + ", " + activity.getClass().getName() + " foregroundCount = " + foregroundCount.get());
        for (ActivityCallbacks callback : activityCallbacks)
            callback.onActivityStopped(activity);
        reportBackHome();
    }

    public int getActivityRefCount() {
        return activities.size();
    }

    @Nullable
    public Activity getResumedActivity() {
        if (resumedActivity != null && resumedActivity.get() != null)
            return resumedActivity.get();
        return null;
    }

    public boolean hasStartedActivity() {
        return startedCount > 0;
    }

    /**
     * The same condition that checkAppExit uses to trigger exitApp.
     */
    public boolean isAppClosed() {
        return foregroundCount.get() == 0 && activities.size() == 0;
    }

    /**
     * onFirstInit gets the activity whose resume started the app, once per process; onExit is
     * called on every exitApp.
     */
    public interface InitListener {
        void onExit();

        void onFirstInit(Activity activity);
    }

    /**
     * Receives the lifecycle events this tracker forwards; onActivitySaveInstanceState is not
     * forwarded.
     */
    public interface ActivityCallbacks {
        void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

        void onActivityDestroyed(@NonNull Activity activity);

        void onActivityPaused(@NonNull Activity activity);

        void onActivityResumed(@NonNull Activity activity);

        void onActivityStarted(@NonNull Activity activity);

        void onActivityStopped(@NonNull Activity activity);
    }
}
