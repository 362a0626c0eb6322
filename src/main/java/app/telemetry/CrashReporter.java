/*
 * Front end for crash reporting over Firebase Crashlytics. init must run first: it stores the
 * application in AppContext, initializes Analytics, writes a preference, tracks an event with
 * DefaultParams and sets the Crashlytics user id from the analytics uid. reportError relies on
 * AppContext, so calling it before init hits a null context and only prints the caught exception.
 * Every Crashlytics call is wrapped so its failures are swallowed.
 */
package app.telemetry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics2.Analytics;

import java.util.Map;

import strings.StringDecoder;

public class CrashReporter {
    private static String TAG = "";

    static {

        TAG = StringDecoder.decode(new byte[]{}, "");

    }

    public static void reportException(Context context, Throwable e){

        try{

            FirebaseCrashlytics.getInstance().recordException(e);

        }catch(Exception ex){


        }
    }

    public static void init(Application app,  String mpId){
        PrefsUtil.isDebuggable(app);

        AppContext.init(app);

        Analytics.initDefault(app);

        // Writes 0 to a stored integer preference on every init.
        PrefsUtil.putInt5(app, StringDecoder.decode(new byte[]{}, ""), 0);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        DefaultParams defaultParams = new DefaultParams();
        Analytics.trackWithMap(StringDecoder.decode(new byte[]{}, ""), defaultParams);
        setUserId(Analytics.getUid());

    }

    public static void reportError(String key){
        try {
            // Fingerprint of version code plus key; for version 12 and key "x" it is the hash of
            // "12x". The error is sent only when this differs from the stored fingerprint, so
            // repeating the same key within one version reports once, while alternating keys each
            // report again.
            int hash = (PrefsUtil.getVersionCode(AppContext.getContext()) + key).hashCode();
            int keyHash = PrefsUtil.getInt5(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
            if (hash != keyHash) {

                logNonFatal(AppContext.getContext(), key);
                PrefsUtil.putInt5(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), hash);
            }
        }catch(Exception ex){ex.printStackTrace();}
    }

    public static void trackScreen(Context context, String view){
    }


    public static void setUserId(String userId){
        try{
            // TextUtils.isEmpty covers both null and "", so neither reaches Crashlytics.
            if(!TextUtils.isEmpty(userId)) {
                FirebaseCrashlytics.getInstance().setUserId(userId);
            }

        }catch(Exception ex){

        }
    }

    public static void logNonFatal(Context context, String error){
        try{
            // Wrapping the message in a new Throwable lets Crashlytics record it as a non-fatal
            // exception with a stack trace taken here.
            FirebaseCrashlytics.getInstance().recordException(new Throwable(error));
        }catch(Exception ex){
        }

    }

    public static void logEvent(Context context, String error, Map<String, String> eventParams){
    }

    public static void logAttribute(Context context, String error, String attribute){
    }

    public static void logEventWithValue(Context context, String error, Map<String, String> eventParams, int value){
    }

    public static void onPause(Activity context){
    }

    public static void onResume(Activity context){
    }
}
