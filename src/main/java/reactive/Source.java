package reactive;

/** Something a receiver can subscribe to. */
public interface Source<T> {
    void subscribe(Receiver<? super T> observer);
}
