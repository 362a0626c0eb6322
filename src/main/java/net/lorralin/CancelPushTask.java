/*
 * A named task asks the push observer whether to cancel a pushed stream for its request headers.
 * If the observer agrees, the task resets the stream with the CANCEL code and then drops the
 * stream id from the callback's current push requests.
 */
package net.lorralin;

import java.io.IOException;
import java.util.List;

class CancelPushTask extends tasks.NamedTask {
   final List requestHeaders;
   final int streamId;
   final CardLaunchCallback callback;

   CancelPushTask(CardLaunchCallback callback, String name, Object[] args, int streamId, List requestHeaders) {
      super(name, args);
      this.callback = callback;
      this.streamId = streamId;
      this.requestHeaders = requestHeaders;
   }

   @Override
   public void execute() {
      if(this.callback.pushObserver.onRequest(this.streamId, this.requestHeaders)) {
         try {
            this.callback.writer.resetStream(this.streamId, AdController.CANCEL);
            // The id is removed under the callback's lock, and only after the reset write
            // succeeded. If the write throws an IOException, the exception is swallowed and the id
            // is left in place.
            synchronized(this.callback) {
               this.callback.currentPushRequests.remove(this.streamId);
            }
         } catch (IOException ignored) {
            ;
         }

      }
   }
}
