/*
 * Routes integer event codes to listeners. addListener files a listener under a code and ignores
 * repeats, and dispatch calls every listener for that code in the order they were added. Both
 * methods lock the map, but dispatch copies the list and calls listeners outside the lock. A
 * listener can therefore add listeners while being notified, and those newcomers only receive
 * later events.
 */
package events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {
    final Map<Integer, List<EventListener>> listenersByEvent = new ArrayMap<>();

    private static EventBus INSTANCE = null;

    public static EventBus getInstance() {
        if (INSTANCE == null)
            INSTANCE = new EventBus();
        return INSTANCE;
    }

    protected EventBus() {

    }

    public void init() {
    }

    public void addListener(EventListener listener, int event) {
        synchronized (listenersByEvent) {
            List<EventListener> listeners;
            if (!listenersByEvent.containsKey(event)) {
                listeners = new LinkedList<>();
                listenersByEvent.put(event, listeners);
            } else
                listeners = listenersByEvent.get(event);

            // The repeat check uses equals, so a listener equal to one already filed under this
            // code is not added again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void dispatch(int event, Object msg) {
        List<EventListener> listeners;
        synchronized (listenersByEvent) {
            List<EventListener> _listeners = listenersByEvent.get(event);
            if (_listeners != null) {
                listeners = new LinkedList<>(_listeners);
            } else
                listeners = null;
        }
        // A code with no listeners returns silently.
        if (listeners == null)
            return;

        for (EventListener listener : listeners) {
            listener.onEvent(event, msg);
        }
    }
}
