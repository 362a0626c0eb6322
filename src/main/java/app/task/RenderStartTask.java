/*
 * When video rendering starts, passes the duration stored in PlaybackInfo to the progress
 * listener's onDuration, if set.
 */
package app.task;

class RenderStartTask implements Runnable {

    final MediaPlayerWrapper player;

    RenderStartTask(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.progressListener != null)
            player.progressListener.onDuration(player.playbackInfo.getDuration());
    }
}
