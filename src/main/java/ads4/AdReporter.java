package ads4;

import android.content.Context;

import java.util.HashMap;

/**
 * Event reporting; trackEventWithClass also passes the ad class along with the track key and
 * parameters.
 */
public interface AdReporter {
    void trackEventWithClass(Context ctx, String trackKey,
                             HashMap<String, String> map, Class<?> adClass);

    void trackEvent(Context ctx, String event, HashMap<String, String> params);

    void trackImpression(Context ctx, String trackKey, HashMap<String, String> params);

    void trackClick(Context ctx, String trackKey, HashMap<String, String> params);
}
