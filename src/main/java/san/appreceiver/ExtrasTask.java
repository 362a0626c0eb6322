/*
 * Background task that merges its extras string into the local extras held by AdEventSender and
 * stores the merged value back.
 */
package san.appreceiver;

import app.util2.AdEventSender;

import ads3.BackgroundTask;

import android.text.TextUtils;

class ExtrasTask extends BackgroundTask {

    final String extras;

    ExtrasTask(AdError adError, String extras) {
        this.extras = extras;
    }

    @Override
    public void execute() {
        String localExtras = AdEventSender.getLocalExtras();
        if (TextUtils.isEmpty(localExtras))
            localExtras = extras;
        else if (!localExtras.contains(extras))
            localExtras = (localExtras + "_") + extras;
        AdEventSender.setLocalExtras(localExtras);
    }
}
