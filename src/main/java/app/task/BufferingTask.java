/*
 * Runs on the main looper and passes the buffered percent to the progress listener's onBuffer, if
 * one is set.
 */
package app.task;

class BufferingTask implements Runnable {

    final MediaPlayerWrapper player;
    final int percent;

    BufferingTask(MediaPlayerWrapper player, int _percent) {
        this.player = player;
        percent = _percent;
    }

    @Override
    public void run() {
        if (player.progressListener != null)
            player.progressListener.onBuffer(percent);
    }
}
