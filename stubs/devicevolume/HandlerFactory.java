/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): makes the device-volume poller. */
package devicevolume;

import android.content.Context;
import android.os.Handler;

public class HandlerFactory {

    public SessionPoller create(Handler handler, Context context, SessionSettings settings, VolumeListener listener) {
        return new SessionPoller(handler, context, settings, listener);
    }
}
