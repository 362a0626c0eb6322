/*
 * Posted to the main looper once the state turns PREPARED; calls onPrepared on the listener, if
 * set.
 */
package app.task;

class PreparedTask implements Runnable {

    final MediaPlayerWrapper player;

    PreparedTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onPrepared();
    }
}
