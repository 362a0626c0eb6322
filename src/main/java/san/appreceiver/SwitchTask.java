/*
 * Background task that has TrackManager schedule a report, passing the negation of a flag read
 * from its AdError and then false.
 */
package san.appreceiver;

import ad.install.TrackManager;

import ads3.BackgroundTask;

class SwitchTask extends BackgroundTask {

    final AdError adError;

    SwitchTask(AdError adError, long j) {
        super(j);
        this.adError = adError;
    }

    @Override
    public void execute() throws Exception {
        TrackManager.scheduleReport(!AdError.access$29200(this.adError), false);
    }
}
