package startup;

import server.LocalServer;

/**
 * The Application that Robolectric creates for the tests and the start (robolectric.properties):
 * the program's own GameApplication, with the local server stand-in started first, the servers'
 * host setting pointed at it, and the SDK's test-server switch on (plain request bodies; the
 * "ad_use_test_servers" flag that app.util2.AdConfig2 reads). The manifest's androidx.startup
 * provider is created first, as Android does before Application.onCreate (Robolectric doesn't).
 */
public class TestGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        LocalServer.getInstance().pointHostsAt(this);
        getSharedPreferences("san_sdk", MODE_PRIVATE).edit().putBoolean("ad_use_test_servers", true).commit();
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.android.game.androidx-startup");
        super.onCreate();
    }
}
