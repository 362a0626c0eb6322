/*
 * Posted to the main looper as preparation begins; calls onPreparing on the listener, if set.
 */
package app.task;

class PreparingTask implements Runnable {

    final MediaPlayerWrapper player;

    PreparingTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onPreparing();
    }
}
