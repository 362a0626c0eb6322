package stream;

/** A byte sink (okio's Sink under the name app.cache uses). */
public interface UiRunnable extends okio.Sink {
}
