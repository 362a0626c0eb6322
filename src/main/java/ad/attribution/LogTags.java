package ad.attribution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.events.ChangeListener;
import app.util2.AppContextHolder;

/**
 * The tracking side of the attribution: initTracking() hands each network change
 * ("connectivity_change") to NetChangeListener, which sends the stored reports again.
 */
public class LogTags {

    public static final String TAG = "AD.CPI.Tracking";
    private static boolean started;

    public static synchronized void initTracking() {
        Context context = AppContextHolder.getContext();
        if (started || context == null) {
            return;
        }
        started = true;
        final ChangeListener listener = new NetChangeListener(new LogTags());
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onChange("connectivity_change", intent);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
