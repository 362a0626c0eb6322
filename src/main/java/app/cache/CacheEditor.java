/*
 * Declares an in-progress cache edit that can be aborted or opened for its body.
 */
package app.cache;

import java.io.IOException;

import stream.UiRunnable;

public interface CacheEditor {
  void abort();
  
  UiRunnable body() throws IOException;
}
