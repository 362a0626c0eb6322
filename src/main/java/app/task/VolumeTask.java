package app.task;

/**
 * Carries the playback position from updateProgress to progressListener.onProgress on the main
 * looper.
 */
class VolumeTask implements Runnable {

    final MediaPlayerWrapper player;
    final int percent;

    VolumeTask(MediaPlayerWrapper player, int _percent) {
        this.player = player;
        percent = _percent;
    }

    @Override
    public void run() {
        if (player.progressListener != null)
            player.progressListener.onProgress(percent);
    }
}
