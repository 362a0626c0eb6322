/*
 * Background task, run after the given delay, that reports a value read from a CpiReceiverTask to
 * DelayStats under the label "azdelay".
 */
package ad.attribution;

import ads3.BackgroundTask;
import app.stats.DelayStats;

class DelayClickTask extends BackgroundTask {
    final CpiReceiverTask receiver;

    DelayClickTask(CpiReceiverTask receiver, long delay) {
        super(delay);
        this.receiver = receiver;
    }

    @Override
    public void execute() throws Exception {
        DelayStats.report(CpiReceiverTask.access$28700(receiver), "azdelay");
    }
}
