/*
 * Runnable that drives the heartbeat loop: each run sends one heartbeat through the owning client,
 * which then posts this task again.
 */
package socket;

/**
 * Holds only its owner; one instance is created per client, so removing it from the handler
 * cancels the pending run.
 */
class HeartbeatTask implements Runnable {
    final MessageClient owner;
    HeartbeatTask(MessageClient owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.scheduleHeartbeat();
    }
}
