package app.queue;

public interface DataSource {
    /**
     * Not generic, unlike the other source interfaces: returns a plain Kf.i_2.
     */
    Kf.i_2 source();
}
