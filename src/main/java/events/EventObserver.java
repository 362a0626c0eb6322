package events;

/** Told of a named event. */
public interface EventObserver {
    void onEvent(String name, Object data);
}
