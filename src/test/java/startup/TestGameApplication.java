package startup;

import server.LocalServer;

/**
 * The Application that Robolectric creates for the tests and the start (robolectric.properties):
 * the program's own GameApplication, with the local server stand-in started first, the servers'
 * host setting and the stats upload's address (setting "san_urls", "adcs_domain") pointed at it,
 * and the SDK's test-server switch on (plain request bodies; the "ad_use_test_servers" flag that
 * app.util2.AdConfig2 reads). The manifest's androidx.startup provider is created first, as
 * Android does before Application.onCreate (Robolectric doesn't).
 */
public class TestGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        LocalServer.getInstance().pointHostsAt(this);
        getSharedPreferences("san_sdk_cloud_config", MODE_PRIVATE).edit().putString("san_urls",
                "{\"adcs_domain\":\"127.0.0.1:" + LocalServer.getInstance().getPort() + LocalServer.STATS_PATH + "\"}").commit();
        getSharedPreferences("san_sdk", MODE_PRIVATE).edit().putBoolean("ad_use_test_servers", true).commit();
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.android.game.androidx-startup");
        super.onCreate();
    }
}
