/*
 * Counts app sessions in stored preferences and sends analytics events when session counts or days
 * since first launch reach set thresholds. recordSession is the main entry point. It calls prepare
 * to stamp the first-launch time and build the milestone set, resets the per-window count when
 * advanceDailyWindow rolls over, bumps the window and lifetime counts, and fires threshold events.
 * It then passes the window count to reportMilestone and runs reportDailyMilestones. onAppResumed
 * runs only the day-1 path of the daily check, without counting a session. All counters persist
 * through AppUtils under the static keys, so they carry over between launches.
 */
package ads8;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsTracker;
import analytics2.Analytics;
import app.AppContext;
import app.util.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class AnalyticsReporter {
    private static String dailyCountKey;
    private static String dayWindowKey;
    private static String firstLaunchKey;
    /**
     * Built in the static initializer, so getInstance never returns null.
     */
    private static final AnalyticsReporter instance;
    private static String rewardFlagKey;
    private static String sessionCountKey;
    public static String totalCountKey;
    private final String TAG = Strings.StringDecoder.decode(new byte[]{}, "");
    /**
     * Stays null until init runs; reportMilestone and reportDailyMilestones do nothing while it is
     * null.
     */
    private FirebaseAnalytics analytics = null;
    /**
     * Filled on the first prepare call; before that, reportMilestone does nothing.
     */
    private Set<Integer> milestones;

    /**
     * Fires only when i is in the milestone set and the day offset is 0 or 2. On day 0 the values
     * 3, 5, 10 and 15 each have an event; on day 2 only 3, 5 and 10 do, so 15 on day 2 logs
     * nothing. For example, the fifth session of the first day takes the i == 5 branch under e ==
     * 0 and logs to both Firebase and AnalyticsTracker.
     */
    private void reportMilestone(int i) {
        if (this.analytics != null && this.milestones != null && this.milestones.contains(Integer.valueOf(i))) {
            long e = daysSinceFirstLaunch();
            if (e == 0) {
                if (i == 3) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                } else if (i == 5) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                } else if (i == 10) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                } else if (i == 15) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                }
            } else if (e == 2) {
                if (i == 3) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                } else if (i == 5) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                } else if (i == 10) {
                    this.analytics.logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), null);
                    AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
                }
            }
        }
    }

    static {
        // The keys are assigned before the instance is created on the last line of this block.
        firstLaunchKey = "";
        sessionCountKey = "";
        dayWindowKey = "";
        totalCountKey = "";
        dailyCountKey = "";
        rewardFlagKey = "";
        firstLaunchKey = Strings.StringDecoder.decode(new byte[]{}, "");
        sessionCountKey = Strings.StringDecoder.decode(new byte[]{}, "");
        dayWindowKey = Strings.StringDecoder.decode(new byte[]{}, "");
        totalCountKey = Strings.StringDecoder.decode(new byte[]{}, "");
        dailyCountKey = Strings.StringDecoder.decode(new byte[]{}, "");
        rewardFlagKey = Strings.StringDecoder.decode(new byte[]{}, "");
        instance = new AnalyticsReporter();
    }

    private AnalyticsReporter() {
    }

    /**
     * Returns whole elapsed days by integer division, so 36 hours after the stamp gives 1. If no
     * stamp is stored it returns 0, the same as the first day, which lets day-0 branches run
     * before prepare has stamped anything.
     */
    private long daysSinceFirstLaunch() {
        long loadLong = AppUtils.loadLong(AppContext.getContext(), firstLaunchKey, 0);
        if (loadLong == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - loadLong) / 86400000;
    }

    public static AnalyticsReporter getInstance() {
        return instance;
    }

    /**
     * Only days 0 and 1 are handled. On day 0, a call from recordSession (z true) counts a
     * session. Any other call with the count at 3 or more can fire the day-1 events, once, guarded
     * by the reward flag.
     */
    private void reportDailyMilestones(boolean z) {
        long e = daysSinceFirstLaunch();
        if (e > 1 || this.analytics == null) {
            return;
        }
        int loadInt = AppUtils.loadInt(AppContext.getContext(), dailyCountKey, 0);
        // On day 0 with z false, the else branch is entered but does nothing, because it also
        // requires e == 1.
        if (e == 0 && z) {
            AppUtils.saveInt(AppContext.getContext(), dailyCountKey, loadInt + 1);
        } else if (loadInt >= 3) {
            if (e == 1 && !AppUtils.loadBoolean(AppContext.getContext(), rewardFlagKey, false)) {
                // Index i selects the matching switch case, so each threshold has its own event
                // name. A count of 9 on day 1 passes 3, 5 and 8 and logs three events.
                int[] iArr = {3, 5, 8, 12, 15, 20, 25};
                for (int i = 0; i < iArr.length; i++) {
                    if (loadInt >= iArr[i]) {
                        String str = "";
                        switch (i) {
                            case 0:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 1:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 2:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 3:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 4:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 5:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 6:
                                str = Strings.StringDecoder.decode(new byte[]{}, "");
                                break;
                        }
                        this.analytics.logEvent(str, null);
                    }
                }
                // Set after the loop so that a later call on day 1 cannot log the threshold events
                // again.
                AppUtils.saveBoolean(AppContext.getContext(), rewardFlagKey, true);
            }
        }
    }

    // Once 24 hours have passed, moves the stored window start forward by whole days.
    private boolean advanceDailyWindow() {
        boolean z = false;
        long loadLong = AppUtils.loadLong(AppContext.getContext(), dayWindowKey, 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Times are converted to whole hours since the epoch, so the rollover test compares hour
        // counts, not exact milliseconds.
        int i = (int) (currentTimeMillis / 3600000);
        int i2 = (int) (loadLong / 3600000);
        if (i - i2 >= 24) {
            // With nothing stored, the start is 0, so the hour difference is far above 24 and the
            // current time becomes the first window start.
            if (loadLong != 0) {
                // Advances by whole days only, keeping the original time of day. If the start was
                // at hour 100 and it is now hour 150, then 50 / 24 = 2 and the start moves by 48
                // hours.
                currentTimeMillis = (i - i2) / 24 * 24 * 60 * 60 * 1000L + loadLong;
            }
            AppUtils.saveLong(AppContext.getContext(), dayWindowKey, currentTimeMillis);
            z = true;
        }
        return z;
    }

    /**
     * The first-launch stamp is written once and never overwritten, so the day offsets always
     * count from the first recorded session.
     */
    private void prepare() {
        if (AppUtils.loadLong(AppContext.getContext(), firstLaunchKey, 0) == 0) {
            AppUtils.saveLong(AppContext.getContext(), firstLaunchKey, System.currentTimeMillis());
        }
        if (this.milestones == null) {
            this.milestones = new HashSet<>();
            this.milestones.add(3);
            this.milestones.add(5);
            this.milestones.add(10);
            this.milestones.add(15);
        }
        init();
    }

    /**
     * Public so that callers can obtain the Firebase instance before any session is recorded;
     * later calls keep the first instance.
     */
    public void init() {
        if (this.analytics == null) {
            this.analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        }
    }

    /**
     * Passes false so the day-0 count is not incremented on resume.
     */
    public void onAppResumed() {
        reportDailyMilestones(false);
    }

    public void recordSession() {
        int sessionCount;
        try {
            Log.v(this.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            prepare();
            // The reset happens before the increment, so the first session of a new window counts
            // as 1.
            if (advanceDailyWindow()) {
                AppUtils.saveInt(AppContext.getContext(), sessionCountKey, 0);
            }
            sessionCount = AppUtils.loadInt(AppContext.getContext(), sessionCountKey, 0) + 1;
            AppUtils.saveInt(AppContext.getContext(), sessionCountKey, sessionCount);
            int totalCount = AppUtils.loadInt(AppContext.getContext(), totalCountKey, 0) + 1;
            AppUtils.saveInt(AppContext.getContext(), totalCountKey, totalCount);
            // These checks run on every session at or above the threshold, so a window count of 6
            // fires the 5-session event again.
            if (sessionCount >= 5) {
                AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
            }
            if (sessionCount >= 8) {
                AnalyticsTracker.trackEventNoRevenue(Strings.StringDecoder.decode(new byte[]{}, ""));
            }
            // Wrapped separately so that a failure in the parameterised event does not stop the
            // counters or the milestone reporting below.
            try {
                // Uses the lifetime count, so once 8 is reached this event fires on every later
                // session.
                if (totalCount >= 8 && AppContext.getAnalytics() != null) {
                    Application context = AppContext.getContext();
                    byte[] bArr = new byte[]{};
                    float loadFloat = AppUtils.loadFloat(context, Strings.StringDecoder.decode(bArr, ""), 0.0f);
                    Bundle bundle = new Bundle();
                    bundle.putString(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
                    // The stored float is scaled by 7.85 before it is sent.
                    bundle.putFloat(Strings.StringDecoder.decode(new byte[]{}, ""), loadFloat * 7.85f);
                    bundle.putString(Strings.StringDecoder.decode(new byte[]{}, ""), Analytics.getStoredId());
                    bundle.putString(Strings.StringDecoder.decode(new byte[]{}, ""), Analytics.getUid());
                    bundle.putLong(Strings.StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                    AppContext.getAnalytics().logEvent(Strings.StringDecoder.decode(new byte[]{}, ""), bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns here because sessionCount may not have been assigned when an exception
            // reaches this point.
            return;
        }
        try {
            // Receives the per-window count, not the lifetime total, so milestones can repeat in
            // later windows if the day offset matches.
            reportMilestone(sessionCount);
            reportDailyMilestones(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
