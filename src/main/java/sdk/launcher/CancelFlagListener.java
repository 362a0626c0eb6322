/*
 * Cancel listener for the platform update dialog: with exit set, it ends the process with status
 * 0; otherwise it marks the helper cancelled, so showUpdateDialog returns early afterwards.
 */
package sdk.launcher;

import android.content.DialogInterface;

class CancelFlagListener implements DialogInterface.OnCancelListener {
    final boolean exit;

    final DialogHelper dialogHelper;

    CancelFlagListener(final DialogHelper dialogHelper, final boolean exit) {
        this.dialogHelper = dialogHelper;
        this.exit = exit;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (exit) {
            System.exit(0);
        } else {
            dialogHelper.cancelled = true;
        }
    }
}
