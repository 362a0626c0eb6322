package operators;

/** An operator stream with one upstream source. */
public abstract class UpstreamObservable<T, U> extends reactive.EventStream<U> {
    protected final reactive.Source<T> source;

    UpstreamObservable(reactive.Source<T> source) {
        this.source = source;
    }
}
