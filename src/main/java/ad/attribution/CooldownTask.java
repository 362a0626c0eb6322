/*
 * Ends the cooldown started by AttributionManager.startCooldown. After the delay given to the
 * constructor, it gives the manager a new session id and clears cooldownActive.
 */
package ad.attribution;

import ads3.BackgroundTask;
import app.util2.IdGenerator;

class CooldownTask extends BackgroundTask.HandlerTask {
    final AttributionManager manager;

    CooldownTask(final AttributionManager manager, final long delayMs) {
        super(delayMs);
        this.manager = manager;
    }

    @Override
    public void onResult() {
        this.manager.sessionId = IdGenerator.newId();
        this.manager.cooldownActive = false;
    }
}
