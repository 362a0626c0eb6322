package app.events;

/** Hears a change (e.g. of the network), with the action and its values. */
public interface ChangeListener {
    void onChange(String action, Object params);
}
