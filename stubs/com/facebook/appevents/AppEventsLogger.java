/* Stand-in for Facebook's AppEventsLogger (see com.facebook.FacebookSdk): records the app events it is handed, and logs them. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

    /** One logged event. */
    public static final class Event {
        public final String name;
        public final double valueToSum;
        public final Bundle parameters;

        Event(String name, double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }

    private final List<Event> events = new CopyOnWriteArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(new Event(eventName, valueToSum, parameters == null ? new Bundle() : new Bundle(parameters)));
        Log.i("AppEvents", "event " + eventName + " value " + valueToSum + " " + parameters);
    }

    public List<Event> getLoggedEvents() {
        return events;
    }
}
