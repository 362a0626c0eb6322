package startup;

import server.LocalServer;

/**
 * The Application that Robolectric creates for the tests and the start (robolectric.properties):
 * the program's own GameApplication, with the local server stand-in started first and the
 * servers' host setting pointed at it.
 */
public class TestGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        LocalServer.getInstance().pointHostsAt(this);
        super.onCreate();
    }
}
