package app.task;

/**
 * Posted when playback completes; reports to the listener through onCompleted.
 */
class CompletedTask implements Runnable {

    final MediaPlayerWrapper player;

    CompletedTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onCompleted();
    }
}
