package billing;

import android.util.Log;

/** The billing code's log. */
class BillingLog {

    static void d(String tag, String message) {
        Log.d(tag, message);
    }

    static void v(String tag, String message) {
        Log.v(tag, message);
    }

    static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
