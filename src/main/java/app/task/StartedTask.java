/*
 * Posted to the main looper after playback starts and the state turns STARTED; calls onStarted on
 * the listener, if set.
 */
package app.task;

class StartedTask implements Runnable {

    final MediaPlayerWrapper player;

    StartedTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onStarted();
    }
}
