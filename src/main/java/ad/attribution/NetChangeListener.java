/*
 * Reacts to any change event by queuing a NetChangeTask; the action and params are not read.
 */
package ad.attribution;

import ads3.TaskExecutor;
import app.events.ChangeListener;

class NetChangeListener implements ChangeListener {
    NetChangeListener(LogTags tags) {
    }

    @Override
    public void onChange(String action, Object params) {
        TaskExecutor.getInstance().submit(new NetChangeTask(this));
    }
}
