/*
 * Returns the operator name for slot 0 by reflectively calling getTelephonyProperty on
 * MSimTelephonyManager with key "gsm.operator.alpha"; any failure, such as the class being absent,
 * yields null.
 */
package app.util2;

import java.lang.reflect.Method;

public class OperatorUtils {

    public static String getOperatorName() {

        String operatorName = null;
        try {

            Class<?> clazz = Class.forName("android.telephony.MSimTelephonyManager");
            Method getMethod = clazz.getDeclaredMethod("getTelephonyProperty", String.class, int.class, String.class);
            operatorName = (String) getMethod.invoke(clazz, "gsm.operator.alpha", 0, null);

        } catch (Throwable ignored) {

        }

        return operatorName;
    }
}
