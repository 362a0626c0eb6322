/*
 * Checks an EventRecord's basic fields. A failure stores a reason through setValues and returns
 * false; both subclasses run it after their type check.
 */
package app.validate;

import android.text.TextUtils;

import app.event.EventRecord;

public class BaseValidator {
    BaseValidator() {
    }

    private static volatile BaseValidator instance;

    public static BaseValidator getInstance() {
        if (instance == null) {
            synchronized (BaseValidator.class) {
                if (instance == null) {
                    instance = new BaseValidator();
                }
            }
        }
        return instance;
    }

    public boolean validate(EventRecord event) {
        // An endTime of 0 or less means not ended, so only a set end before the start fails. For
        // example, start 100 with end 50 fails, while start 100 with end 0 passes.
        if (event.endTime > 0 && event.endTime < event.startTime) {
            event.setValues("endTS < startTS");
            return false;
        }

        if (TextUtils.isEmpty(event.placementId)) {
            event.setValues("pid is Empty");
            return false;
        }
        return true;
    }
}
