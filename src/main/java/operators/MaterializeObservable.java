/*
 * Turns each item, error or completion of the source into a signal item, so the downstream never
 * receives an error. MaterializeObserver sits between the source and the downstream and hands
 * itself to the downstream as its handle. Dispose and isDisposed calls on that handle go straight
 * to the upstream handle.
 */
package operators;

/**
 * Wraps every item, error and completion of the source into a signal item,
 * then completes.
 */
public final class MaterializeObservable<T> extends UpstreamObservable<T, reactive.Signal<T>> {
    public MaterializeObservable(reactive.Source<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(reactive.Receiver<? super reactive.Signal<T>> observer) {
        source.subscribe(new MaterializeObserver<T>(observer));
    }

    static final class MaterializeObserver<T> implements reactive.Receiver<T>, disposal.Handle {
        final reactive.Receiver<? super reactive.Signal<T>> downstream;

        disposal.Handle upstream;

        MaterializeObserver(reactive.Receiver<? super reactive.Signal<T>> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(disposal.Handle d) {
            // The handle is stored, and the downstream subscribed with this observer as its
            // handle, only when validation passes.
            if (disposalutil.HandleHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(reactive.Signal.ofNext(t));
        }

        @Override
        public void onError(Throwable e) {
            // An error becomes an ordinary item, followed by a normal completion.
            downstream.onNext(reactive.Signal.ofError(e));
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onNext(reactive.Signal.ofComplete());
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
