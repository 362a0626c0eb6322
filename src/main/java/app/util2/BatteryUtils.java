package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONObject;

/**
 * The battery's level (percent) and charging state, from the sticky battery broadcast.
 */
public final class BatteryUtils {

    private BatteryUtils() {
    }

    public static JSONObject getBatteryInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                info.put("level", scale > 0 && level >= 0 ? level * 100 / scale : -1);
                info.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL);
            }
        } catch (Exception ignored) {
        }
        return info;
    }
}
