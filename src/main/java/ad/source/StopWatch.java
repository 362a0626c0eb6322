/*
 * Measures nanosecond intervals with System.nanoTime. start sets both marks and must come first,
 * or results count from zero. elapsed measures from start, and lap measures from the previous lap
 * or start.
 */
package ad.source;

public final class StopWatch {
    private long startTime;
    private long lastTime;

    public long lap() {
        long nowNanos = System.nanoTime();
        long elapsedNanos = nowNanos - lastTime;
        lastTime = nowNanos;
        return elapsedNanos;
    }

    public StopWatch start() {
        lastTime = startTime = System.nanoTime();
        return this;
    }

    public long elapsed() {
        long elapsed = System.nanoTime();
        return elapsed - startTime;
    }

}
