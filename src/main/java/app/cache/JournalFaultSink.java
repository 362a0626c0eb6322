/*
 * Wraps a UiRunnable through AdManager and, when that base reports an IOException, marks the
 * owning DiskCache as having journal errors instead of rethrowing.
 */
package app.cache;

import java.io.IOException;

import stream.UiRunnable;

class JournalFaultSink extends AdManager {
  private static final boolean $assertionsOff = !DiskCache.class.desiredAssertionStatus();
  
  final DiskCache cache;
  
  JournalFaultSink(DiskCache paramDiskCache, UiRunnable paramUiRunnable) {
    super(paramUiRunnable);
    this.cache = paramDiskCache;
  }
  
  @Override
  protected void onException(IOException paramIOException) {
    // The flag must be set while holding the cache's lock; with DiskCache assertions enabled, a
    // call without it raises AssertionError.
    if ($assertionsOff || Thread.holdsLock(this.cache)) {
      this.cache.hasJournalErrors = true;
      return;
    } 
    throw new AssertionError();
  }
}
