/*
 * Neutral-button listener for the compat update dialog: a click ends the process with status 0
 * when exit is true and otherwise does nothing.
 */
package sdk.launcher;

import android.content.DialogInterface;

class ExitOnNeutralClick implements DialogInterface.OnClickListener {
    final boolean exit;

    final DialogHelper dialogHelper;

    ExitOnNeutralClick(final DialogHelper dialogHelper, final boolean exit) {
        this.dialogHelper = dialogHelper;
        this.exit = exit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (exit) System.exit(0);
    }
}
