package ad.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.request.AdData;
import ads.banner.WebBanner;
import ads3.NativeAd;
import ads3.AdError2;
import ads3.AdSize;
import com.brivatix.common.offline.OfflineNetGuideActivity;
import com.brivatix.mads.banner.BannerView;
import com.brivatix.mads.banner.LoaderCallback;
import com.brivatix.mads.webview.WebViewActivity;
import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import server.LocalServer;
import server.Pump;
import fullscreen.FullScreenActivityTest;
import san.fullscreen.FullScreenViewTest;

@RunWith(RobolectricTestRunner.class)
public class ClickTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalServer server = LocalServer.getInstance().start();
    private final List<Integer> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    private AdData ad(String id, String deepLink, String pkg) throws Exception {
        JSONObject jo = new JSONObject()
                .put("ad_id", id)
                .put("placement_id", "p1")
                .put("level", 2)
                .put("target_url", server.url("/landing?ad=" + id))
                .put("click_urls", new JSONArray().put(server.url("/track/click?ad=" + id + "&e={EFFECT_TYPE}")));
        if (deepLink != null) jo.put("deep_link", deepLink);
        if (pkg != null) jo.put("product", new JSONObject().put("pkg_name", pkg));
        return new AdData(jo);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cardClickOpensLandingPageAndSendsClickUrlWithEffectType() throws Exception {
        new CardActionLauncher(ad("c1", null, null), handler).handleCardClick(app, null);

        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.url("/landing?ad=c1"), intent.getDataString());
        assertTrue(Pump.until(() -> !server.requests("/track/click?ad=c1&e=2").isEmpty(), 5000));
        assertTrue(Pump.until(() -> messages.contains(4), 2000));
    }

    @Test
    public void deepLinkIsTriedBeforeTheLandingPage() throws Exception {
        new CardActionLauncher(ad("c2", "sample://open/c2", null), handler).handleCardClick(app, null);
        Pump.until(() -> false, 200);

        Intent intent = nextStarted();
        assertEquals("sample://open/c2", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(nextStarted());
    }

    @Test
    public void secondClickWithinASecondIsDropped() throws Exception {
        CardActionLauncher launcher = new CardActionLauncher(ad("c3", null, null), handler);
        launcher.handleCardClick(app, null);
        launcher.handleCardClick(app, null);
        Pump.until(() -> false, 200);

        assertNotNull(nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void cardClickOfAnAppAdWithoutHandlerOpensMarketAndIsKeptForInstallAttribution() throws Exception {
        new CardActionLauncher(ad("c4", null, "com.example.game"), handler).handleCardClick(app, null);
        Pump.until(() -> false, 200);

        Intent intent = nextStarted();
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        PortalConfig config = CleanupManager.getStore(app).getPortalConfig("com.example.game", "c4");
        assertNotNull(config);
        assertEquals(PortalConfig.State.ACTIVE.getValue(), config.state);
    }

    @Test
    public void withoutMatchingHandlerOtherAdOpensBrowser() throws Exception {
        ActionParam param = ad("c5", null, null).newActionParam();
        param.actionType = 7;
        new ActionDispatcher.Builder().build().handleAction(app, param, (success, opened, path) -> { });

        Intent intent = nextStarted();
        assertEquals(server.url("/landing?ad=c5"), intent.getDataString());
        assertNull(intent.getPackage());
    }

    @Test
    public void cardButtonOfAppAdOpensItsMarketPage() throws Exception {
        new CardActionLauncher(ad("c6", null, "com.example.other"), handler).launchCard(app, "cardbutton", -1);
        Pump.until(() -> false, 200);

        Intent intent = nextStarted();
        assertEquals("market://details?id=com.example.other", intent.getDataString());
        assertTrue(Pump.until(() -> !server.requests("/track/click?ad=c6&e=2").isEmpty(), 5000));
    }

    @Test
    public void cardClickOfAnInstalledAppOpensItAndSendsTheClickUrl() throws Exception {
        ComponentName main = new ComponentName("com.example.installed", "com.example.installed.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        new CardActionLauncher(ad("c7", null, "com.example.installed"), handler).handleCardClick(app, null);

        assertEquals(main, nextStarted().getComponent());
        assertTrue(Pump.until(() -> !server.requests("/track/click?ad=c7&e=2").isEmpty(), 5000));
    }

    @Test
    public void aLoadedTypeThreeAppAdOpensTheInAppPageOnlineAndOfflineTheNoNetworkGuide() throws Exception {
        JSONObject json = new JSONObject().put("ad_type", 2).put("action_type", 3).put("offline_mode", 1)
                .put("product", new JSONObject().put("pkg_name", "com.example.web"));
        server.route(LocalServer.ADS_PATH, request -> FullScreenViewTest.answer("c8", json));
        NativeAd nativeAd = FullScreenActivityTest.load(new NativeAd(app, "c8"), new ArrayList<>());
        View card = new View(app);
        nativeAd.prepare(card, null);

        card.performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Pump.until(() -> false, 1100); // a second click within a second is dropped
        card.performClick();
        assertEquals(OfflineNetGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void typeTwoClickOpensTheMarketAndKeepsTheInstallRecord() throws Exception {
        new CardActionLauncher(new AdData(ad("c10", null, "com.example.typed").toJson().put("action_type", 2)), handler)
                .handleCardClick(app, null);

        assertEquals("market://details?id=com.example.typed", nextStarted().getDataString());
        assertNotNull(CleanupManager.getStore(app).getPortalConfig("com.example.typed", "c10"));
    }

    @Test
    public void tapInAJsTagBannerOpensItsPageSendsItsClickUrlAndTellsTheListener() throws Exception {
        JSONObject json = ad("c9", null, null).toJson().put("creative", new JSONObject().put("js_tag", "<p>ad</p>"));
        List<String> events = new ArrayList<>();
        LoaderCallback listener = new LoaderCallback() {
            public void setErrorMessage() { }
            public void onLoadSuccess(View view) { }
            public void onLoadFailed(AdError2 error) { }
            public void onAdClicked() { events.add("click"); }
        };
        WebBanner banner = new WebBanner();
        banner.loadBanner(app, AdSize.BANNER, new BannerView(app), new AdData(json), listener);
        banner.triggerWebAction(app, server.url("/landing?ad=c9"));

        assertEquals(server.url("/landing?ad=c9"), nextStarted().getDataString());
        assertTrue(Pump.until(() -> !server.requests("/track/click?ad=c9&e=2").isEmpty(), 5000));
        assertTrue(Pump.until(() -> events.contains("click"), 2000));
    }
}
