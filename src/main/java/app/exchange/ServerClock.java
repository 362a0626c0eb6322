/*
 * Estimates server time as the local clock minus a stored offset. init sets the offset to near
 * zero and subscribes to event type 8 on the EventBus. Each such event carries a RequestInfo whose
 * clientId is parsed as JSON, and a positive time field there resets the offset. getServerTime
 * then follows the local clock from the last sync. getInstance creates the single instance on
 * first use.
 */
package app.exchange;

import android.util.Log;

import org.json.JSONObject;

import events.EventBus;
import events.EventListener;
import net.welrolor.RequestInfo;
import util.Strings;

public class ServerClock implements EventListener {
    private static ServerClock INSTANCE = null;
    // Difference between the local clock and the server clock
    private long localOffset = 0;
    /**
     * Last server time received; it is used only to compute the offset, and reads go through
     * localOffset.
     */
    private long serverTimeMillis;

    /**
     * A missing or non-positive time leaves the previous offset unchanged; malformed JSON is
     * caught and its stack trace printed.
     */
    private void parseTimeResponse(String data) {
        try {
            Log.v(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, ""));
            JSONObject response = new JSONObject(data);
            if (response.has(Strings.decode(new byte[]{}, ""))) {
                long aux = response.getLong(Strings.decode(new byte[]{}, ""));
                if (aux > 0) setServerTime(aux);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ServerClock getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServerClock();
        }
        return INSTANCE;
    }

    private long localTime() {
        return System.currentTimeMillis();
    }

    public void setServerTime(long serverTime) {
        this.serverTimeMillis = serverTime;
        // Example: local 1,000,500 ms and server 1,000,000 give an offset of 500; two seconds
        // later getServerTime returns 1,002,500 − 500 = 1,002,000.
        this.localOffset = localTime() - this.serverTimeMillis;
    }

    public long getServerTime() {
        // If the local clock is changed after the last sync, the result moves by the same amount.
        return localTime() - this.localOffset;
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            case 8:
                parseTimeResponse(((RequestInfo) data).clientId);
                return;
            default:
                return;
        }
    }

    public void init() {
        setServerTime(System.currentTimeMillis());
        // The clock is set before subscribing, so getServerTime returns about the local time until
        // the first type-8 event arrives.
        EventBus.getInstance().addListener(this, 8);
    }
}
