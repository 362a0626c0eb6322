package app.task;

/**
 * Delivers the error key and its cause to onError on the main looper. The cause may be null.
 */
class ErrorTask implements Runnable {

    final MediaPlayerWrapper player;
    final String message;
    final Throwable throwable;

    ErrorTask(MediaPlayerWrapper player, String _message, Throwable _throwable) {
        this.player = player;
        message = _message;
        throwable = _throwable;
    }

    @Override
    public void run() {
        if (player.listener != null)
            player.listener.onError(message, throwable);
    }
}
