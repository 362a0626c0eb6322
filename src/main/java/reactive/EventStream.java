package reactive;

/** A source whose subclasses do the subscription work in subscribeActual. */
public abstract class EventStream<T> implements Source<T> {
    @Override
    public final void subscribe(Receiver<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(Receiver<? super T> observer);
}
