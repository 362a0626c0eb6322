/*
 * Runnable that calls tryConnect on the given ConnectScheduler each time it runs.
 */
package app.connect;

class DelayedRunnable implements Runnable {
    final ConnectScheduler connectScheduler;

    DelayedRunnable(ConnectScheduler connectScheduler) {
        this.connectScheduler = connectScheduler;
    }

    @Override
    public void run() {
        this.connectScheduler.tryConnect();
    }
}
