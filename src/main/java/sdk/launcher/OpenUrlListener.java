/*
 * Positive-button listener for the platform update dialog. It captures the activity, package name
 * and URL when the dialog is built and passes them unchanged to DialogHelper.openStoreOrUrl on
 * click.
 */
package sdk.launcher;

import android.app.Activity;
import android.content.DialogInterface;

class OpenUrlListener implements DialogInterface.OnClickListener {
    final Activity activity;

    final DialogHelper dialogHelper;
    final String packageName;
    final String url;

    OpenUrlListener(final DialogHelper dialogHelper, final Activity activity, final String packageName, final String url) {
        this.dialogHelper = dialogHelper;
        this.activity = activity;
        this.packageName = packageName;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogHelper.openStoreOrUrl(activity, packageName, url);
    }
}
