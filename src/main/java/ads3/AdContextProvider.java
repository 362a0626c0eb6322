package ads3;

/**
 * Posted to the handler of a HandlerTask: delivers the task's result on the handler's thread.
 */
class AdContextProvider implements Runnable {

    private final BackgroundTask.HandlerTask task;

    AdContextProvider(BackgroundTask.HandlerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onResult();
    }
}
