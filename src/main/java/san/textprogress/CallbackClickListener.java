/*
 * Turns a view click into a ClickCallback notification, passing false for both flags on every
 * click.
 */
package san.textprogress;

import android.view.View;

import san.textprogress.TextProgressBar.ClickCallback;

class CallbackClickListener implements View.OnClickListener {
    final ClickCallback callback;

    CallbackClickListener(TextProgressBar textProgressBar, ClickCallback clickCallback) {
        callback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        callback.onTriggered(false, false);
    }
}
