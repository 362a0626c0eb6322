package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.StandInAds;
import com.cocos.lib.CocosActivity;
import com.unity3d.sdk.scar.v1920.ScarBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.InterstitialAdManager;
import app.util2.AppContextHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import server.HostConfig;
import server.LocalServer;
import api.model.ResponseModels;
import event.ConfigEvent;
import sdk.config.RemoteConfig;

/** The game engine's part: it calls the static bridge methods (ScarBridge) and hears back through its script bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkBridgeTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The scripts that the engine stand-in was handed (its log), by tag. */
    private static List<String> scripts(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg.replace("evalString: ", ""));
        }
        return out;
    }

    private static Activity startGame(Class<? extends Activity> engine, String scriptPrefix) {
        Activity activity = Robolectric.buildActivity(engine).setup().get();
        ScarBridge.motivateEngine("type", "{}", "1.0", scriptPrefix);
        idle(100 + StandInAds.LOAD_DELAY_MS); // the start and the ad loads it begins
        return activity;
    }

    private static void setInterstitialInterval(float seconds) {
        ResponseModels models = new ResponseModels();
        ResponseModels.ConfigResponse response = models.new ConfigResponse();
        response.client = models.new ClientInfo();
        response.client.rate = seconds;
        applyRemoteConfig(response);
    }

    private static void applyRemoteConfig(ResponseModels.ConfigResponse response) {
        ConfigEvent event = new ConfigEvent();
        event.data = new ConfigEvent.ConfigData();
        event.data.response = response;
        RemoteConfig.getInstance().applyRemoteData(event);
    }

    @Before
    public void setUp() {
        // the start registers AdsHost on the first Application (InitHelper); Robolectric makes one per test
        // while the SDK's singletons stay, so each test's Application gets the same registration
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AdsHost.getInstance());
        StandInAds.clear();
        ShadowLog.clear();
        // the MAX units that the start loads have a fill (a failed load would leave retries to later tests)
        StandInAds.offerFill("standin_max_rewarded", "AppLovin", 0.02);
        StandInAds.offerFill("standin_max_interstitial", "AppLovin", 0.01);
        StandInAds.offerFill("standin_max_banner", "AppLovin", 0.001);
    }

    @Test
    public void startSwitchesTheBridgeOnAndTellsTheCocos2dxScript() {
        Activity game = startGame(Cocos2dxActivity.class, "cc.sdk");

        assertTrue(AdsHost.getInstance().sdkEnabled);
        assertSame(game, AdsHost.getInstance().getActivity());
        assertEquals("cc.sdk", AdsHost.getInstance().getCurrentPlacement());
        // onSdkInitialized reaches the script, prefixed with the game's placement (event names are hidden strings)
        assertTrue(scripts("Cocos2dxJsBridge").contains("cc.sdk"));
    }

    @Test
    public void rewardedVideoFromTheGamePlaysAndItsEventsReachTheCocosScript() {
        startGame(CocosActivity.class, "cc.sdk"); // the start loads the ads on the game's activity

        assertTrue(ScarBridge.hsSpoiledVideoAd("level_end"));
        assertTrue(ScarBridge.shSpoilAdAtOnce("level_end"));
        assertEquals("level_end", ads.AdManager.getInstance().getCurrentCampaignId());
        idle(3000);

        // started (with the placement) and closed reach the Cocos Creator script on its game thread
        List<String> sent = scripts("CocosJsBridge");
        assertTrue(sent.toString(), sent.contains("level_end"));

        // quotes in an event's payload reach the script escaped
        AdsHost.getInstance().getCallback().onAdLoadFailed("no 'fill\"");
        idle(100);
        assertTrue(scripts("CocosJsBridge").toString(), scripts("CocosJsBridge").contains("no \\'fill\\\""));
    }

    @Test
    public void interstitialKeepsTheMinimumIntervalSinceTheLastOneOpened() throws InterruptedException {
        startGame(Cocos2dxActivity.class, "cc.sdk");
        setInterstitialInterval(2); // seconds, on the wall clock (java.util.Date)
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        assertTrue(ScarBridge.hsInsertScreenAd("level_1"));

        StandInAds.offerFill("standin_max_interstitial", "AppLovin", 0.01); // for the load after its close
        ScarBridge.shInsertScreenAd("level_1");
        idle(100);
        long firstShow = tracking.AdManager.getInstance().getLastShowTime();
        assertTrue(firstShow > 0);
        idle(2000);

        // a new ad is loaded (after the close), but 2 s have not passed: the game's call shows nothing
        assertTrue(manager.isReady("level_2"));
        ScarBridge.shInsertScreenAd("level_2");
        idle(100);
        assertTrue(manager.isReady("level_2"));
        assertEquals(firstShow, tracking.AdManager.getInstance().getLastShowTime());

        // after the interval the same call shows it
        Thread.sleep(2100);
        ScarBridge.shInsertScreenAd("level_3");
        idle(100);
        assertFalse(manager.isReady("level_3"));
        assertTrue(tracking.AdManager.getInstance().getLastShowTime() > firstShow);
    }

    @Test
    public void analyticsFromTheGameArePostedToTheCollectionServer() throws Exception {
        LocalServer server = LocalServer.getInstance().start();
        server.route("/events", request -> new MockResponse().setResponseCode(200).setBody("{}"));
        AppContextHolder.getContext().getSharedPreferences(HostConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(HostConfig.KEY_HOST, server.url("/events")).commit();

        ScarBridge.logCaseNormal("level_done", "world_2", true);

        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (RecordedRequest request : server.requests("/events")) {
                if (request.getBody().clone().readUtf8().contains("level_done")) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no batch with the game's event");
    }

    @Test
    public void settingsStateAndDeviceInfoAnswerTheGame() {
        startGame(Cocos2dxActivity.class, "cc.sdk");

        assertEquals(1.5f, ScarBridge.gnValue("not_in_the_remote_config", 1.5f), 0f);
        ResponseModels.ConfigResponse response = new ResponseModels().new ConfigResponse();
        response.params = new java.util.HashMap<>();
        response.params.put("flag_on", 1.0); // a flag stored as a number
        applyRemoteConfig(response);
        assertTrue(ScarBridge.gbValue("flag_on", false));
        shadowOf((android.app.Application) com.unity3d.sdk.core.AppSession.getContext()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(ScarBridge.hPermission(Manifest.permission.INTERNET));
        assertFalse(ScarBridge.hPermission(Manifest.permission.CAMERA));
        assertEquals(analytics2.UserIdProvider.getUid(), ScarBridge.gUID());
    }

    @Test
    public void layoutPostsOfTheGameLoadPlaceAndRemoveTheSpinIcon() {
        bridge.AdStartup.start(RuntimeEnvironment.getApplication()); // the other networks' start, for this Application
        idle(1000);
        Activity game = startGame(Cocos2dxActivity.class, "cc.sdk");

        ScarBridge.spinLoIconAd("icon");
        idle(1000);
        assertTrue(ScarBridge.spinRdIconAd("icon"));
        ScarBridge.spinShIconAd("icon", 80, 60, 10, 20); // width, height, left, top
        idle(10);
        View icon = iconIn(game);
        assertEquals(10f, icon.getX(), 0f);
        assertEquals(20f, icon.getY(), 0f);
        assertEquals(80, icon.getLayoutParams().width);

        ScarBridge.spinHiIconAd("icon");
        idle(10);
        assertNull(icon.getParent());
    }

    /** The icon on the spin network's overlay over the game's content. */
    private static View iconIn(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && !(child instanceof com.applovin.mediation.ads.MaxAdView)
                    && ((ViewGroup) child).getChildCount() > 0) {
                return ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }
}
