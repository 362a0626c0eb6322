/*
 * Wraps another sink so that every write chunk, flush and close runs between enter and exit calls
 * on the given controller. Large writes are cut into pieces of about 64 KiB on segment boundaries,
 * so the timeout applies to each piece rather than to the whole byteCount.
 */
package app.timeout;

import java.io.IOException;

class TimeoutSink implements UiRunnable {
  private final AdController timeout;
  private final UiRunnable sink;

  TimeoutSink(AdController timeout, UiRunnable sink) {
    this.timeout = timeout;
    this.sink = sink;
  }

  @Override public void write(BatteryUtils source, long byteCount)
      throws IOException {
    // Rejects a byteCount larger than the buffered size before any segments are walked.
    Util.checkOffsetAndCount(source.size, 0, byteCount);
    while (byteCount > 0) {
      // Count how many bytes to write. This loop guarantees we split on a segment boundary.
      long toWrite = 0L;
      // Segments are added whole until the total reaches 0x10000 or byteCount, so a chunk can
      // exceed 64 KiB. With two 40000-byte segments and byteCount 100000, the total reaches 80000
      // and the chunk is 80000, leaving 20000 for the next pass.
      for (Segment s = source.head; toWrite < 0x10000L; s = s.next) {
        int segmentSize = s.limit - s.pos;
        toWrite += segmentSize;
        if (toWrite >= byteCount) {
          toWrite = byteCount;
          break;
        }
      }

      // Emit one write. Only this section is subject to the timeout.
      boolean throwOnTimeout = false;
      timeout.enter();
      try {
        sink.write(source, toWrite);
        byteCount -= toWrite;
        // Set only after the wrapped write returns, so exit learns whether the call completed
        // normally.
        throwOnTimeout = true;
      } catch (IOException e) {
        // The failure is passed through exit, and whatever exit returns is thrown in its place.
        throw timeout.exit(e);
      } finally {
        timeout.exit(throwOnTimeout);
      }
    }
  }

  @Override public void flush() throws IOException {
    boolean throwOnTimeout = false;
    // Uses the same enter and exit bracket as each write chunk.
    timeout.enter();
    try {
      sink.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit(e);
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit(e);
    } finally {
      timeout.exit(throwOnTimeout);
    }
  }

  @Override public Timeout timeout() {
    return timeout;
  }

  @Override public String toString() {
    return If.a_2.e(new byte[]{}, "") + sink + If.a_2.e(new byte[]{}, "");
  }
}
