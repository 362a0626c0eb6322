/*
 * Validates a single LayerInfo by its status after the base checks. Status -1 must have no start
 * time, and status 1 must have a start and no end. Any other status needs both times, with the end
 * not before the start. Zero duration and the cached flag are allowed only with status 2.
 */
package app.validate;

import android.text.TextUtils;

import app.event.EventRecord;
import app.event.LayeredEvent;

public class SpotValidator extends BaseValidator {
    private static volatile SpotValidator instance;

    private SpotValidator() {
    }

    public static SpotValidator getInstance() {
        if (instance == null) {
            synchronized (SpotValidator.class) {
                if (instance == null) {
                    instance = new SpotValidator();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean validate(EventRecord event) {
        // Any event that is not a LayerInfo fails without this method setting a message.
        if (!(event instanceof LayeredEvent.LayerInfo) || !super.validate(event)) {
            return false;
        }

        LayeredEvent.LayerInfo spotEvent = (LayeredEvent.LayerInfo) event;
        if (TextUtils.isEmpty(spotEvent.platform) || TextUtils.isEmpty(spotEvent.layerId)) {
            event.setValues("has no spot info");
            return false;
        }

        switch (spotEvent.status) {
            case -1:
                if (spotEvent.startTime <= 0) {
                    return true;
                } else {
                    event.setValues("is wating, but has startTs " + spotEvent.startTime);
                    return false;
                }
            case 1:
                // Status 1 needs startTime above 0 and endTime of 0 or less: start 100 with end 0
                // passes, while end 120 fails.
                if (spotEvent.startTime > 0 && spotEvent.endTime <= 0) {
                    return true;
                } else {
                    event.setValues("is running, startTs=" + spotEvent.startTime + ", endTS=" + spotEvent.endTime);
                    return false;
                }
            default:
                if (spotEvent.startTime <= 0 || spotEvent.endTime <= 0 || spotEvent.endTime < spotEvent.startTime) {
                    event.setValues("is ending, startTs=" + spotEvent.startTime + ", endTS=" + spotEvent.endTime);
                    return false;
                }

                // A status-2 entry whose start equals its end fails unless it is cached, for
                // example start 100, end 100, cached false.
                if (spotEvent.status == 2 && spotEvent.endTime == spotEvent.startTime && !spotEvent.cached) {
                    //so maybe it is cachedAd
                    event.setValues("is suc with 0s, but not cachedAd");
                    return false;
                }

                // cached is accepted only together with status 2, whatever the times.
                if (spotEvent.cached && spotEvent.status != 2) {
                    event.setValues("is cachedAd, but not succeed");
                    return false;
                }
                return true;
        }
    }
}
