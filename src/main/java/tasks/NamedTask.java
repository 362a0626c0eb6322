package tasks;

/** A Runnable that runs under a formatted thread name while it executes. */
public abstract class NamedTask implements Runnable {

    protected final String name;

    public NamedTask(String format, Object... args) {
        this.name = String.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute();
}
