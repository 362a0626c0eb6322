/*
 * Posted to the main looper after a pause; calls the listener's onPaused when a listener is set.
 */
package app.task;

class PausedTask implements Runnable {

    final MediaPlayerWrapper player;

    PausedTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onPaused();
    }
}
