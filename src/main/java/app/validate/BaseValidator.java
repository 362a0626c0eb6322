package app.validate;

import android.text.TextUtils;

import app.event.EventRecord;

public class BaseValidator {
    BaseValidator() {
    }

    private static BaseValidator instance;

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
        if (event.endTs > 0 && event.endTs < event.startTs) {
            event.setValues("endTS < startTS");
            return false;
        }

        if (TextUtils.isEmpty(event.pid)) {
            event.setValues("pid is Empty");
            return false;
        }
        return true;
    }
}
