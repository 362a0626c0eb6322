package billing;

import android.app.Application;

/** The application that billing runs in (set by BillingBridge.initialize). */
public class UserIdentity {
    public static Application application;
}
