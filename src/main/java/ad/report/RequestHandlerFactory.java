/*
 * Maps a stored event row to the event class for its name; unrecognised names return null, which
 * ReportManager.loadHandles skips.
 */
package ad.report;

import app.event.BaseEvent;
import app.event.EventRow;
import app.event.InstantEvent;
import app.event.LayeredEvent;
import app.event.PlainEvent;
import app.event.SimpleEvent;

public class RequestHandlerFactory {

    public static BaseEvent create(EventRow row) {
        // The name must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (row.getEventName()) {
            case "AD_StartLoad":
                return new SimpleEvent(row);
            case "AD_RequestHandle":
                return new PlainEvent(row);
            case "AD_RequestHandleEX":
                return new LayeredEvent(row);
            case "AD_RequestHandle_S":
                return new InstantEvent(row);
        }
        return null;
    }
}
