/*
 * A HashMap pre-filled with two fixed entries, sent by AnalyticsTracker.init as one Analytics map.
 */
package analytics;

import java.util.HashMap;

class SessionParams extends HashMap<String, Object> {

    SessionParams() {
        put(If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""));
        put(If.a_2.e(new byte[]{}, ""),
                If.a_2.e(new byte[]{}, ""));
    }
}
