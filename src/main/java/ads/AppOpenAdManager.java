/*
 * Singleton that loads and shows an AppLovin MAX app open ad for one ad unit id, fed by activity
 * lifecycle callbacks. The setters store the Application and the unit id. onStart calls
 * showOrFetch, which shows a loaded ad when one is ready and a foreground Activity is known, and
 * otherwise falls through to fetchAd. fetchAd creates the MaxAppOpenAd lazily, with a listener
 * bound to this manager, and starts a load. resetWithUnitId drops the cached ad so that the next
 * fetch builds one for the new id.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import strings.StringDecoder;

public class AppOpenAdManager {
    private static final String TAG = StringDecoder.e(new byte[]{}, "");

    private Application app;

    private MaxAppOpenAd appOpenAd;

    // Keep track of the current Activity.
    private Activity currentActivity = null;

    /**
     * Starts empty, so no load happens until setUnitId or resetWithUnitId supplies a value.
     */
    private String unitId = "";

    public AppOpenAdManager setApplication(Application app) {
        this.app = app;
        return this;
    }

    public AppOpenAdManager setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    static boolean isShowingAd = false;

    /**
     * Each guard returns silently. A call made before setApplication, before the SDK finishes
     * initializing, or with no unit id does nothing, and a later call such as the next onStart
     * must retry.
     */
    final void fetchAd() {
        if (app == null) {
            return;
        }

        if (TextUtils.isEmpty(unitId) || TextUtils.equals(unitId, StringDecoder.e(new byte[]{}, ""))) {
            return;
        }


        // Avoids replacing a ready ad with a new load. Readiness also requires a current Activity,
        // so when no Activity is recorded a load is still started.
        if (isAdReady()) {
            return;
        }

        if (!AppLovinSdk.getInstance(app).isInitialized()) {
            return;
        }

        // The ad object is reused across loads and is rebuilt only after resetWithUnitId clears
        // it.
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(unitId, app);

            appOpenAd.setListener(new AppOpenAdAdapter(this));
        }

        appOpenAd.loadAd();
    }

    public AppOpenAdManager resetWithUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG, StringDecoder.e(new byte[]{}, ""));
            return this;
        }
        // The same id as before keeps the existing ad object and returns unchanged.
        if (TextUtils.equals(unitId, this.unitId)) {
            Log.v(TAG, StringDecoder.e(new byte[]{}, ""));
            return this;
        }

        this.unitId = unitId;
        Log.v(TAG, StringDecoder.e(new byte[]{}, ""));
        // Clearing the ad here, rather than reloading, makes the next fetchAd build a MaxAppOpenAd
        // for the new unit id; any ad loaded for the old id is dropped.
        appOpenAd = null;
        return this;
    }

    /**
     * Shows the ad if one isn't already showing and an ad is ready, otherwise fetches one.
     */
    public void showOrFetch() {
        if (null == app) {
            return;
        }

        if (!AppLovinSdk.getInstance(app).isInitialized()) {
            return;
        }

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdReady()) {
            appOpenAd.showAd();
        } else {
            fetchAd();
        }
    }

    /**
     * True only when an ad object exists, the SDK reports it loaded, and a lifecycle callback has
     * recorded an Activity that has not since been destroyed.
     */
    public boolean isAdReady() {
        return appOpenAd != null && appOpenAd.isReady() && currentActivity != null;
    }

    /**
     * Clears the Activity no matter which Activity was destroyed, so isAdReady stays false until
     * another Activity starts or resumes.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }

    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /**
     * Shows the app open ad if ready, otherwise fetches one.
     */
    public void onStart() {
        Log.v(TAG, StringDecoder.e(new byte[]{}, ""));
        showOrFetch();
    }


    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static AppOpenAdManager INSTANCE = new AppOpenAdManager();

    private AppOpenAdManager() {

    }

    public static AppOpenAdManager getInstance() {
        return INSTANCE;
    }
}
