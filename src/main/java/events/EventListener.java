/*
 * Callback that EventBus.dispatch invokes with the event code and its payload.
 */
package events;

public interface EventListener {
    void onEvent(int event, Object msg);
}
