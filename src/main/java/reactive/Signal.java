package reactive;

/** One item, error or completion of a source, held as a value. */
public final class Signal<T> {
    private static final Signal<Object> COMPLETE = new Signal<>(null);

    final Object value;

    private Signal(Object value) {
        this.value = value;
    }

    public static <T> Signal<T> ofNext(T value) {
        return new Signal<>(value);
    }

    public static <T> Signal<T> ofError(Throwable error) {
        return new Signal<>(error);
    }

    @SuppressWarnings("unchecked")
    public static <T> Signal<T> ofComplete() {
        return (Signal<T>) COMPLETE;
    }
}
