/*
 * Runnable that captures a video width and height, then later reports them to the owner's ad
 * listener, passing each value twice.
 */
package app.task;

class DeferredCallback implements Runnable {

    final MediaPlayerWrapper owner;
    final int width;
    final int height;

    DeferredCallback(MediaPlayerWrapper owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The listener is checked when the task runs, not when it is constructed.
        if (owner.adListener != null) {
            owner.adListener.onVideoSize(width, height, width, height);
        }
    }
}
