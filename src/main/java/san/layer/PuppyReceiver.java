/*
 * Receives broadcasts with the action "puppy", saves their extras to the "puppy" app storage and
 * reapplies the stored settings: log level, test-server and sales flags, location and SDK
 * initialization. The constructor loads the stored expiry and refreshes without the event flag.
 * onReceive saves the extras first and then refreshes with the flag, so refresh reads the new
 * values and records an event.
 */
package san.layer;

import com.brivatix.bridge.BridgeManager;
import events.EventRecorder;
import location.LocationUtils;
import logging.LogUtil;
import app.util2.AdConfig2;
import app.util2.AdEventSender;
import app.util2.AppStorage;
import app.util2.LocalConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public class PuppyReceiver extends BroadcastReceiver {
    /**
     * Shared by all instances; while it is 0, refresh returns at once for any non-negative elapsed
     * time, so nothing is applied until an expiry is stored.
     */
    private static int expiredHours;

    public PuppyReceiver(Context context) {
        expiredHours = new AppStorage(context, "puppy").getInt("e", expiredHours);
        refresh(context, false);
    }

    public static String getAppKey(Context context) {
        return new AppStorage(context, "puppy").getString("app_key", "");
    }

    public static String getExeInfo(Context context) {
        return new AppStorage(context, "puppy").getString("exfo", "");
    }

    /**
     * Applies the stored settings only when the last broadcast is newer than expiredHours: with 24
     * hours and a broadcast 25 hours ago it returns before changing anything. The log level
     * becomes 2 for a stored level of 1 or more, else 10.
     */
    private void refresh(Context context, boolean refreshBp) {
        AppStorage st = new AppStorage(context, "puppy");
        long lastTs = st.getLong("ts");
        long diffTimeMills = System.currentTimeMillis() - lastTs;

        Log.i("Adm.wdr", "refresh diffTimeMills = " + diffTimeMills
                + " expiredHours = " + expiredHours + " lastWdrTs = " + lastTs
                + " now = " + System.currentTimeMillis());

        if (diffTimeMills >= TimeUnit.HOURS.toMillis(expiredHours)) {
            return;
        }

        int level = st.getInt("l", 0);
        LogUtil.setLogLevel(level >= 1 ? 2 : 10);
        applyLevel(context, level);

        String loc = st.getStringValue("loc");
        if (!TextUtils.isEmpty(loc)) {
            LocationUtils.updateLocation(loc);
        }

        BridgeManager.initSdk(context, refreshBp);
        if (refreshBp) {
            EventRecorder.getInstance().record("r_p", "PUPPY");
        }
    }

    /**
     * Levels 0 and 1 turn test servers and sales mode off, 2 enables test servers, 10 enables
     * sales mode and 11 enables both; any other level changes nothing.
     */
    private void applyLevel(Context context, int level) {
        switch (level) {
            case 0:
            case 1:
                AdConfig2.setTestServersEnabled(context, false);
                AdConfig2.setSalesMode(context, false);
                break;
            case 2:
                AdConfig2.setTestServersEnabled(context, true);
                AdConfig2.setSalesMode(context, false);
                break;
            case 11:
                AdConfig2.setTestServersEnabled(context, true);
                AdConfig2.setSalesMode(context, true);
                break;
            case 10:
                AdConfig2.setTestServersEnabled(context, false);
                AdConfig2.setSalesMode(context, true);
                break;
        }
    }

    protected void saveIntentExtras(Context context, Intent intent) {

        AppStorage appStorage = new AppStorage(context, "puppy");
        //wdr过期小时
        if (intent.hasExtra("expired")) {
            expiredHours = intent.getIntExtra("expired", expiredHours);
            appStorage.putInt("e", expiredHours);

        }
        //wdr级别
        if (intent.hasExtra("level")) {
            appStorage.putInt("l", intent.getIntExtra("level", 0));
        }
        if (intent.hasExtra("sale")) {
            appStorage.putString("sale", intent.getStringExtra("sale"));
        }
        if (intent.hasExtra("loc")) {
            appStorage.putString("loc", intent.getStringExtra("loc"));
        }
        if (intent.hasExtra("level_s")) {
            appStorage.putString("ls", intent.getStringExtra("level_s"));
        }
        //ts 毫秒
        appStorage.putLong("ts", System.currentTimeMillis());

        if (intent.hasExtra("exe")) {
            appStorage.putString("exfo", intent.getStringExtra("exe"));
        }
        if (intent.hasExtra("ak")) {
            // The app key is kept only when no app id comes with it or when that id matches the
            // local one.
            if (!intent.hasExtra("ai") || TextUtils.equals(intent.getStringExtra("ai"), LocalConfig.getAppId())) {
                appStorage.putString("app_key", intent.getStringExtra("ak"));
            }
        }
        if (intent.hasExtra("ip")) {
            AdEventSender.setIp(intent.getStringExtra("ip"));
        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored before anything is stored.
        if (!"puppy".equals(intent.getAction())) return;
        Log.i("Adm.wdr", "" + (intent.getExtras() == null ? null : intent.getExtras().keySet()));
        saveIntentExtras(context, intent);
        refresh(context, true);
    }
}
