/*
 * Layered event with no additions; parses and validates like its parent.
 */
package app.event;

public class PlainEvent extends LayeredEvent {
    public PlainEvent(EventRow row) {
        super(row);
    }
}
