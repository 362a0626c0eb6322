/*
 * Background task that forwards one analytics event (category, action, label and integer value) to
 * EventTracker.track when it runs; exceptions from that call propagate to BackgroundTask.
 */
package ad.attribution;

import ads3.BackgroundTask;

class SimpleTask extends BackgroundTask {
    final String category;
    final String action;
    final String label;
    final int value;

    SimpleTask(String category, String action, String label, int value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    @Override
    public void execute() throws Exception {
        EventTracker.track(category, action, label, value);
    }
}
