package app.queue;

public interface DataSource {
    /**
     * Not generic, unlike the other source interfaces: returns a plain CompletableSource.
     */
    io.reactivex.CompletableSource source();
}
