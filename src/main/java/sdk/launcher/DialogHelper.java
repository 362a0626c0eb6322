/*
 * Shows one update prompt over the host's current activity and opens a package or URL when the
 * user accepts. showUpdateDialog checks the host's enabled flag, the cancelled flag, the
 * activity's state and whether a dialog is already showing. It then builds a dialog whose buttons
 * and cancel handler are separate listener classes, each holding this helper and the exit flag.
 * The positive button routes back into openStoreOrUrl, and a cancel without exit sets cancelled,
 * which blocks every later call.
 */
package sdk.launcher;

import app.util.AppUtils;
import app.util.PackageHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import ads.bridge.AdsHost;

import strings.StringDecoder;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();
    /**
     * Last dialog shown, kept so that a second call does not stack another prompt while this one
     * is still visible.
     */
    private Dialog dialog = null;

    private AppCompatDialog appCompatDialog = null;
    // set once a dialog was cancelled without exiting; no further dialog is shown then
    boolean cancelled = false;


    private DialogHelper() {

    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }


    /**
     * Tries three targets in order: a non-empty package name, then a non-empty URL viewed through
     * an intent, then the app id looked up for h_2.getContext(). Exceptions are printed and
     * swallowed, so a failed launch does not propagate out of the click.
     */
    final void openStoreOrUrl(Activity activity, String packageName, String url) {
        try {
            if (!TextUtils.isEmpty(packageName)) {
                AppUtils.openAppWithIntent(activity, packageName, SdkFacade.getInstance().getDeviceId());
            } else if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url)));
            } else {
                AppUtils.openAppWithIntent(activity, PackageHelper.getAppId(com.unity3d.sdk.core.h_2.getContext()), SdkFacade.getInstance().getDeviceId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showUpdateDialog(String message, boolean exit, String packageName, String url) {
        // Returns without showing anything when the host has the SDK disabled or an earlier dialog
        // was cancelled without exit.
        if (!AdsHost.getInstance().sdkEnabled) {
            return;
        }
        if (cancelled) {
            return;
        }
        // An empty or null message is replaced by a decoded default text.
        if (TextUtils.isEmpty(message)) {
            message = StringDecoder.decode(new byte[]{}, "");
        }

        Activity activity = AdsHost.getInstance().getActivity();
        // A missing or destroyed activity cannot host a dialog, so the call is dropped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // 是否用compactDialog
        if (activity instanceof Activity) {
            // A dialog of either kind still on screen blocks a new one, so repeated calls show at
            // most one prompt.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (appCompatDialog != null && appCompatDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new OpenUrlListener(this, activity, packageName, url));
            builder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new ExitOnClickFlag(this, exit));
            // The same exit flag goes to the neutral button and the cancel listener, so with exit
            // true either of them ends the process.
            builder.setOnCancelListener(new CancelFlagListener(this, exit));
            dialog = builder.create();
            dialog.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder appCompatBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            appCompatBuilder.setMessage(message);
            appCompatBuilder.setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new CompatOpenUrlListener(this, activity, packageName, url));
            appCompatBuilder.setNeutralButton(StringDecoder.decode(new byte[]{}, ""), new ExitOnNeutralClick(this, exit));
            appCompatBuilder.setOnCancelListener(new CancelExitOrFlag(this, exit));
            appCompatDialog = appCompatBuilder.create();
            appCompatDialog.show();
        }
    }

}
