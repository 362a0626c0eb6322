/*
 * Ends a scheduler pause: pauseSeconds is cleared first because tryConnect returns early while it
 * is non-zero.
 */
package app.connect;

class ReconnectTask implements Runnable {
    final ConnectScheduler scheduler;
    ReconnectTask(ConnectScheduler cs) { scheduler = cs; }

    @Override
    public void run() {
        scheduler.pauseSeconds = 0;
        scheduler.resetRetry();
        scheduler.tryConnect();
    }
}
