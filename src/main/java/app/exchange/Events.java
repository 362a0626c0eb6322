package app.exchange;

/** The exchange code's names for the shared event bus. */
class Events {

    interface EventListener extends events.EventListener {
    }

    static class EventBus extends events.EventBus {
    }
}
