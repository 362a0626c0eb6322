package app.task;

/**
 * Posted after the player stops; reports to the listener through onStopped.
 */
class StoppedTask implements Runnable {

    final MediaPlayerWrapper player;

    StoppedTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onStopped();
    }
}
