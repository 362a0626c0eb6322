/*
 * Layered event whose duration is forced to zero after parsing.
 */
package app.event;

public class InstantEvent extends LayeredEvent {
    public InstantEvent(EventRow row) {
        super(row);
        this.duration = 0;
    }

}
