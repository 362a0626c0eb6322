/*
 * Records playtime analytics: logPlaytime parses a JSON amount of seconds and hands positive
 * values to accumulateTime, which adds them to persisted running totals and, as 24, 48 and 72
 * hours pass since a stored start time, reports each window's total once through logTime. Totals,
 * flags and the start time live in AdController storage under the static key fields, so they
 * survive restarts and are shared by the single instance from getInstance. init should run first
 * so the debug flag reflects the app's debuggable bit. logEvent separately forwards one named
 * event with a value and a creative id.
 */
package app.analytics;

import app.util.AdController;

import AdRegistry.AppContext;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.unity3d.sdk.core.d_2;
import com.unity3d.sdk.core.h_2;

import org.json.JSONObject;

import strings.StringDecoder;

public class EventTracker {

    /**
     * Created lazily by getInstance and returned on every later call.
     */
    private static EventTracker INSTANCE;
    private final String TAG = StringDecoder.decode((new byte[]{}),"");


    /**
     * Stays false until init reads the debuggable flag; it only gates the extra verbose line in
     * accumulateTime.
     */
    private boolean debug = false;


    private EventTracker(){

    }

    public static EventTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EventTracker();
        }
        return INSTANCE;
    }

    /**
     * Windows are counted in whole hours from hoursSinceStart: before hour 24 time goes into all
     * three window totals, before 48 into the second and third, before 72 into the third only;
     * once a window has closed its total is reported once, guarded by its flag. Example: 100 s at
     * hour 5 sets all three totals to 100; 50 s at hour 30 raises totals 1 and 2 to 150 and, with
     * flagKey1 unset, reports the first total of 100 and sets flagKey1.
     */
    private void accumulateTime(float timeAdded) {
        if (debug)
            Log.v(TAG,(StringDecoder.decode((new byte[]{}),""))+ timeAdded);
        // Each chunk of added time is also reported right away, before any totals change.
        logTime((StringDecoder.decode((new byte[]{}),"")), timeAdded);
        int totalAds = AdController.loadInt(AppContext.getContext(), (StringDecoder.decode((new byte[]{}),"")), 0);


        // totalKey grows only while the stored count read here is at most 8; from 9 on, added time
        // is no longer summed into it.
        if(totalAds <=8) {
            float accumulated = AdController.loadFloat(h_2.getContext(), totalKey, 0);
            accumulated += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey, accumulated);
        }

        // hoursSinceStart is called again for each branch test, each time reading the stored start
        // time and the clock.
        if (hoursSinceStart() < 24) {
            float daily0 = AdController.loadFloat(h_2.getContext(), totalKey0, 0f);
            daily0 += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey0, daily0);

            float daily1 = AdController.loadFloat(h_2.getContext(), totalKey1, 0f);
            daily1 += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey1, daily1);

            float daily2 = AdController.loadFloat(h_2.getContext(), totalKey2, 0f);
            daily2 += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey2, daily2);

        } else if (hoursSinceStart() < 48) {

            float daily1 = AdController.loadFloat(h_2.getContext(), totalKey1, 0f);
            daily1 += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey1, daily1);

            float daily2 = AdController.loadFloat(h_2.getContext(), totalKey2, 0f);
            daily2 += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey2, daily2);

            // The flag is saved before logging, so the same window total is not reported again on
            // a later call.
            if (!AdController.loadBoolean(h_2.getContext(), flagKey1, false)) {
                float accumulated = AdController.loadFloat(h_2.getContext(), totalKey0, 0);
                AdController.saveBoolean(h_2.getContext(), flagKey1, true);
                logTime((StringDecoder.decode((new byte[]{}),"")), accumulated);
            }

        } else if (hoursSinceStart() < 72) {

            float daily2 = AdController.loadFloat(h_2.getContext(), totalKey2, 0f);
            daily2 += timeAdded;
            AdController.saveFloat(h_2.getContext(), totalKey2, daily2);

            if (!AdController.loadBoolean(h_2.getContext(), flagKey1, false)) {
                float accumulated = AdController.loadFloat(h_2.getContext(), totalKey0, 0);
                AdController.saveBoolean(h_2.getContext(), flagKey1, true);
                logTime((StringDecoder.decode((new byte[]{}),"")), accumulated);
            }

            if (!AdController.loadBoolean(h_2.getContext(), flagKey2, false)) {
                float accumulated = AdController.loadFloat(h_2.getContext(), totalKey1, 0);
                AdController.saveBoolean(h_2.getContext(), flagKey2, true);
                logTime((StringDecoder.decode((new byte[]{}),"")), accumulated);
            }

        } else {
            // Past 72 hours no totals grow; this branch only reports whichever window totals were
            // not yet reported, for example when no playtime arrived between hours 24 and 72.
            if (!AdController.loadBoolean(h_2.getContext(), flagKey1, false)) {
                float accumulated = AdController.loadFloat(h_2.getContext(), totalKey0, 0);
                AdController.saveBoolean(h_2.getContext(), flagKey1, true);
                logTime((StringDecoder.decode((new byte[]{}),"")), accumulated);
            }
            if (!AdController.loadBoolean(h_2.getContext(), flagKey2, false)) {
                float accumulated = AdController.loadFloat(h_2.getContext(), totalKey1, 0);
                AdController.saveBoolean(h_2.getContext(), flagKey2, true);
                logTime((StringDecoder.decode((new byte[]{}),"")), accumulated);
            }

            if (!AdController.loadBoolean(h_2.getContext(), flagKey3, false)) {
                float accumulated = AdController.loadFloat(h_2.getContext(), totalKey2, 0);
                AdController.saveBoolean(h_2.getContext(), flagKey3, true);
                logTime((StringDecoder.decode((new byte[]{}),"")), accumulated);
            }
        }
    }



    /**
     * Builds a bundle of fixed entries, adds an int flag when eventName matches one of two decoded
     * names ignoring case, and logs it with seconds scaled by 7.85, so 100 seconds is sent as a
     * value of 785. Unlike accumulateTime, it writes its verbose line whether or not debug is set.
     */
    private void logTime(String eventName, float seconds) {
        Log.v(TAG,(StringDecoder.decode((new byte[]{}),""))  + eventName + (StringDecoder.decode((new byte[]{}),""))  + seconds);

        Bundle eventBundle = new Bundle();
        eventBundle.putString((StringDecoder.decode((new byte[]{}),"")), (StringDecoder.decode((new byte[]{}),"")));


        eventBundle.putInt((StringDecoder.decode((new byte[]{}),"")), 1);
        eventBundle.putString((StringDecoder.decode((new byte[]{}),"")), (StringDecoder.decode((new byte[]{}),"")));
        eventBundle.putString((StringDecoder.decode((new byte[]{}),"")), (StringDecoder.decode((new byte[]{}),"")));



        if ((StringDecoder.decode((new byte[]{}),"")).equalsIgnoreCase(eventName)) {
            eventBundle.putInt((StringDecoder.decode((new byte[]{}),"")), 1);
        } else if ((StringDecoder.decode((new byte[]{}),"")).equalsIgnoreCase(eventName)) {
            eventBundle.putInt((StringDecoder.decode((new byte[]{}),"")), 1);
        }
        // Relies on getEventLogger being non-null, which logPlaytime checks before any path
        // reaches here.
        AppContext.getEventLogger().logEvent(eventName, 7.85f * seconds, eventBundle);
    }

    //return amount of time elapsed since playtime analytics started
    private int hoursSinceStart() {
        // Both times are reduced to whole hours since the epoch, so the result counts hour
        // boundaries crossed: a start at 10:59 and a call at 11:01 give 1.
        long startTime = AdController.loadLong(h_2.getContext(), startTimeKey, 0);
        long currentTime = System.currentTimeMillis();
        int currentHour = (int) (currentTime / (1000 * 60 * 60));
        // A stored 0 means no start time yet; the first call saves the current time and returns 0.
        if (startTime == 0) {
            Log.v(TAG, (StringDecoder.decode((new byte[]{}),"")));
            startTime = currentTime;
            AdController.saveLong(h_2.getContext(), startTimeKey, startTime);
        }
        int startHour = (int) (startTime / (1000 * 60 * 60));
        return currentHour - startHour;
    }

    /**
     * Logs one event under a fixed decoded name, with previous as its value and eventName and
     * creativeId placed in the bundle; unlike logPlaytime it does not check first that the event
     * logger exists.
     */
    public void logEvent(double previous, String eventName, String creativeId){
        Log.v(TAG,  (StringDecoder.decode((new byte[]{}),"")) + previous + (StringDecoder.decode((new byte[]{}),"")) + eventName + (StringDecoder.decode((new byte[]{}),"")) + creativeId);

        Bundle eventBundle = new Bundle();
        eventBundle.putString((StringDecoder.decode((new byte[]{}),"")), eventName);

        eventBundle.putInt((StringDecoder.decode((new byte[]{}),"")), 1);
        eventBundle.putString((StringDecoder.decode((new byte[]{}),"")), (StringDecoder.decode((new byte[]{}),"")));
        eventBundle.putString((StringDecoder.decode((new byte[]{}),"")), creativeId);

        AppContext.getEventLogger().logEvent((StringDecoder.decode((new byte[]{}),"")), previous, eventBundle);
    }



    //store keys associated with playtime analytics
    private static String flagKey1 = (StringDecoder.decode((new byte[]{}),""));
    /**
     * Static initializers run when the class loads, so these keys are ready before any instance
     * method runs even though they are declared below them. Each flagKey marks one window as
     * reported; totalKey0 to totalKey2 hold the 24, 48 and 72 hour sums.
     */
    private static String flagKey2 = (StringDecoder.decode((new byte[]{}),""));
    private static String flagKey3 = (StringDecoder.decode((new byte[]{}),""));
    private static String startTimeKey = (StringDecoder.decode((new byte[]{}),""));
    private static String totalKey0 = (StringDecoder.decode((new byte[]{}),""));
    private static String totalKey1 = (StringDecoder.decode((new byte[]{}),""));
    private static String totalKey2 = (StringDecoder.decode((new byte[]{}),""));
    /**
     * Public, so code outside this class can read or write the same stored total.
     */
    public static String totalKey = (StringDecoder.decode((new byte[]{}),""));


    /**
     * Sets debug from the FLAG_DEBUGGABLE bit of the application info; in debuggable builds it
     * also logs a line and makes two FacebookSdk calls.
     */
    public void init(){
        this.debug = (h_2.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debug) {
            Log.d(TAG,(StringDecoder.decode((new byte[]{}),"")));
            FacebookSdk.Ga(true);
            FacebookSdk.a(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * Returns quietly when d_2.hia() is false or no event logger exists; otherwise reads a double
     * under a decoded key and accumulates it only when positive, so zero and negative amounts are
     * dropped.
     */
    public void logPlaytime(String data){
        try{
            if(!d_2.hia()){
                return;
            }else if(AppContext.getEventLogger() == null){
                Log.d(TAG, (StringDecoder.decode((new byte[]{}),"")));
                return;
            }
            JSONObject obj = new JSONObject(data);
            double timeAdded = obj.getDouble((StringDecoder.decode((new byte[]{}),"")));
            Log.d(TAG, (StringDecoder.decode((new byte[]{}),""))+timeAdded);
            if (timeAdded > 0) {
                accumulateTime((float) timeAdded);
            }
        }catch(Exception e){
            // Malformed JSON or a missing key ends up here, so that call records nothing.
            e.printStackTrace();
        }
    }
}
