/* Stand-in for the launch SDK's event callback (en.hance.launchsdk; see CardLaunchCallback). */
package en.hance.launchsdk;

import java.util.HashMap;

public interface EventTracker {
    void onEvent(String eventName, HashMap<String, String> info);
}
