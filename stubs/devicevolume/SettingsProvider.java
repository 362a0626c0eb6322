/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): the volume poller's settings. */
package devicevolume;

public class SettingsProvider {

    public SessionSettings getSettings() {
        return new SessionSettings();
    }
}
