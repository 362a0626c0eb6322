/*
 * Bridges a dispatcher result back to a ClickExecutor: it clears the executor's clickInProgress
 * flag, then forwards the three result values to the execute callback, adding a fixed fourth
 * argument of 3.
 */
package ad.action;

class ActionCallbackAdapter implements ActionDispatcher.ActionCallback {
    final ClickExecutor executor;
    final ClickExecutor.ExecuteCallback callback;

    ActionCallbackAdapter(ClickExecutor self, ClickExecutor.ExecuteCallback callback) {
        this.executor = self;
        this.callback = callback;
    }
    @Override
    public void onResult(boolean success, boolean opened, String resultPath) {
        executor.clickInProgress = false;
        if(callback != null){
            callback.onResult(success, opened, resultPath, 3);
        }
    }
}
