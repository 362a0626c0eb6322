/*
 * Drives the connect-and-login sequence as a singleton state machine over the codes in State,
 * starting at INIT (32). init() starts the advertising-ID lookup, subscribes to bus events 1, 2
 * and 3, and calls connect(), which moves to CONNECTING and asks SocketConnection to race its
 * URLs. Event 1 moves to OPEN and leads to sendLoginRequest, either at once or through
 * reconnectTask 200 ms later. handleLoginResponse parses a reply and ends in LOGGED_IN. Events 2
 * and 3 move to CLOSED, and every real state change is broadcast as bus event 5.
 */
package app.connect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.unity3d.sdk.core.AppSession;
import com.unity3d.sdk.core.SdkConfig;
import com.unity3d.sdk.core.SdkInitializer;

import analytics2.Analytics;
import analytics2.UserIdProvider;

import app.analytics2.RevenueTracker;

import events.EventBus;
import events.EventListener;

import ads.bridge.AdManager;
import ads.pomelo.PomeloRouter;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.PackageHelper;

import app.telemetry.CrashReporter;

import analytics.AnalyticsTracker;

import sdk.launcher.LifecycleHolder;
import sdk.config.ConfigStore;
import sdk.config.RemoteConfig;
import sdk.config.SdkConfigManager;

import api.model.ConfigEvent;
import api.model.ConfigEvent.ModeInfo;

import api.model.ResponseModels.ConfigResponse;

import app.flow.FlowManager;

import app.login.LoginRequest;
import app.login.LoginRequest.DeviceData;
import app.login.LoginRequest.Identifiers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

// Manages session state, responds to network events, login flow
public class SessionManager implements EventListener {
    private static final String TAG = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
    private static SessionManager INSTANCE = null;
    private SocketConnection connection;
    /**
     * Counts successful logins; once it is above zero, later login requests are flagged as
     * reconnects.
     */
    private int loginCount;
    private int mState = 32;
    /**
     * Written by AdvertisingIdThread when the fetched ID differs from its decoded constant; when
     * true, an open event sends the login immediately instead of posting reconnectTask.
     */
    boolean adIdChanged = false;
    int retryCount = 0;
    /**
     * Posted with a 200 ms delay on an open event unless adIdChanged is set; pending posts are
     * removed first, so repeated open events leave a single post.
     */
    final Runnable reconnectTask = new AdidCheckTask(this);

    protected SessionManager() {
    }

    /**
     * Returns a map that holds the value 1 only for the DeviceInfo checks that are true, so it is
     * empty when none of the six is set.
     */
    private Map<String, Integer> buildDeviceSettings() {
        Map<String, Integer> deviceSettings = new HashMap();
        if (DeviceInfo.isGlobalFlagSetE()) {
            deviceSettings.put(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), Integer.valueOf(1));
        }
        if (DeviceInfo.isGlobalFlagSetD()) {
            deviceSettings.put(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), Integer.valueOf(1));
        }
        if (DeviceInfo.isGlobalFlagSetA()) {
            deviceSettings.put(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), Integer.valueOf(1));
        }
        if (DeviceInfo.isGlobalFlagSetB()) {
            deviceSettings.put(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), Integer.valueOf(1));
        }
        if (DeviceInfo.isGlobalFlagSetC()) {
            deviceSettings.put(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), Integer.valueOf(1));
        }
        if (DeviceInfo.getAirplaneMode()) {
            deviceSettings.put(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), Integer.valueOf(1));
        }
        return deviceSettings;
    }

    private void onClosedEvent() {
        updateState(36);
    }

    /**
     * Parses the reply with Gson. A non-zero code, missing data or an empty token is reported and
     * returns without a state change, so the state normally stays AUTHENTICATING (35). LOGGED_IN
     * (37) is set only after every step below has run.
     */
    final void handleLoginResponse(String responseText) {
        ConfigEvent configEvent = (ConfigEvent) SdkInitializer.getGson().fromJson(responseText, ConfigEvent.class);
        if (configEvent.code != 0) {
            CrashReporter.reportError(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + configEvent.message);
            return;
        }
        if (configEvent.data == null || TextUtils.isEmpty(configEvent.data.token)) {
            CrashReporter.reportError(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + configEvent.message);
            return;
        }
        LifecycleHolder.SdkFacade.getInstance().reportLoginSucceed();
        this.loginCount++;
        // Login data is stored first because AdManager and RevenueTracker below read user data
        // back from ConfigStore.
        ConfigStore.getInstance().setLoginData(configEvent.data);
        Analytics.trackDuration(configEvent.data.uid, configEvent.data.token, SocketConnection.getInstance().getUrl());
        FlowManager.getInstance().onLoginSucceeded();
        Analytics.setEnabled(true);
        reportStartupMode();
        if (configEvent.data.info != null) {
            SdkConfigManager.getInstance().setGameId(configEvent.data.info.gameId);
        }
        String cachedChannelId = AnalyticsTracker.getSavedChannel();
        if (!TextUtils.isEmpty(cachedChannelId)) {
            Analytics.trackEventOrSession(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), cachedChannelId, true);
        }
        // The raw text is saved, and the parsed object is applied separately.
        RemoteConfig.getInstance().saveExtraConfig(responseText);
        RemoteConfig.getInstance().applyRemoteData(configEvent);
        AdManager.getInstance().setUserData(ConfigStore.getInstance().getUserData());
        RevenueTracker.getInstance().updateConfig(ConfigStore.getInstance().getUserData());
        if (!(configEvent.data == null || configEvent.data.info == null)) {
            JSONObject configObj = null;
            // If the nested objects are missing, the JSONException is printed and applyConfig
            // still runs with a null object.
            try {
                configObj = new JSONObject(responseText).getJSONObject(WSStringDecoder.StringDecoder.e(new byte[]{}, "")).getJSONObject(WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SdkConfigManager.getInstance().applyConfig(configEvent.data.info, configObj);
        }
        updateState(37);
    }

    /**
     * Runs only from OPEN (34). It switches to AUTHENTICATING (35) before building the request, so
     * a second call, for example from reconnectTask after an immediate send, stops at the guard.
     * An exception after that switch is reported and leaves the state at 35.
     */
    final void sendLoginRequest() {
        try {
            if (getState() != 34) {
                return;
            }
            LifecycleHolder.SdkFacade.getInstance().reportFrameStart();
            updateState(35);
            long uid = UserIdProvider.getCachedUidLong();
            String idfp = UserIdProvider.getCachedUid();
            LoginRequest loginRequest = new LoginRequest();
            // The cached uid and token are sent only as a pair, and only when the uid is
            // non-negative and the token is non-empty; otherwise both fields stay as constructed.
            if (uid >= 0 && !TextUtils.isEmpty(idfp)) {
                loginRequest.uid = uid;
                loginRequest.token = idfp;
            }
            Identifiers identifiers = new Identifiers();
            identifiers.deviceId = DeviceInfo.getStoredValue();
            identifiers.androidId = DeviceInfo.getSecureSetting();
            identifiers.adid = Adjust.getAdid();
            loginRequest.identifiers = identifiers;
            // True for any attempt after the first successful login handled by this singleton.
            loginRequest.reconnect = this.loginCount > 0;
            loginRequest.appId = PackageHelper.getAppId(AppSession.getContext());
            // packageType is only set here; otherwise it keeps LoginRequest's default.
            if (SdkConfig.isSamePackage(AppSession.getContext())) {
                loginRequest.packageType = 2;
            }
            loginRequest.versionName = PackageHelper.getVersionName(AppSession.getContext());
            loginRequest.versionCode = PackageHelper.getVersionCode(AppSession.getContext());
            loginRequest.clientTag = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
            // Default version string, replaced below when the remote config has a non-empty
            // version.
            loginRequest.configVersion = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
            ConfigResponse configResponse = RemoteConfig.getInstance().getConfig();
            if (!(configResponse == null || TextUtils.isEmpty(configResponse.version))) {
                loginRequest.configVersion = configResponse.version;
            }
            DeviceData deviceData = new DeviceData();
            // The raw offset in milliseconds is integer-divided into whole hours, truncated toward
            // zero and excluding daylight saving: UTC+5:30 gives 19800000 / 3600000 = 5, and
            // UTC-3:30 gives -3.
            deviceData.timezoneOffset = TimeZone.getDefault().getRawOffset() / 3600000;
            deviceData.timezoneId = TimeZone.getDefault().getID();
            deviceData.os = WSStringDecoder.StringDecoder.e(new byte[]{}, "");
            deviceData.osVersion = PackageHelper.getSystemVersion();
            deviceData.sdkInt = Build.VERSION.SDK_INT;
            deviceData.manufacturer = DeviceInfo.getManufacturer();
            deviceData.locale = PackageHelper.getLocale(AppSession.getContext());
            deviceData.model = DeviceInfo.getModel();
            deviceData.network = DeviceInfo.getDeviceUuid(AppSession.getContext());
            deviceData.flags = new LinkedList();
            if (AppUtils.isVpnActive()) {
                deviceData.flags.add(WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
            }
            if (AppUtils.isProxy()) {
                deviceData.flags.add(WSStringDecoder.StringDecoder.e(new byte[]{}, ""));
            }
            deviceData.rooted = DeviceInfo.hasSystemMarkers() ? 1 : 0;
            deviceData.screenSize = DeviceInfo.getScreenSize(AppSession.getContext());
            deviceData.product = DeviceInfo.getDeviceType();
            // settings is attached only when at least one check is true, so an empty map is never
            // sent.
            if (buildDeviceSettings().size() > 0) {
                deviceData.settings = buildDeviceSettings();
            }
            deviceData.simState = DeviceInfo.getSimState2();
            loginRequest.device = deviceData;
            // The reply is delivered to an AdidListener holding this manager.
            PomeloRouter.getInstance().sendRequest(WSStringDecoder.StringDecoder.e(new byte[]{}, ""), loginRequest, new AdidListener(this), false);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportError(WSStringDecoder.StringDecoder.e(new byte[]{}, "") + e.getMessage());
        }
    }

    private void onErrorEvent() {
        updateState(36);
    }

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static SessionManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionManager();
        }
        return INSTANCE;
    }

    private void fetchAdvertisingId(Context ctx) {
        new AdvertisingIdThread(this, ctx).start();
    }

    /**
     * Returns false and dispatches nothing when the state is unchanged; otherwise it stores the
     * code and broadcasts it as bus event 5.
     */
    private boolean updateState(int value) {
        if (value == this.mState) {
            return false;
        }
        this.mState = value;
        EventBus.getInstance().dispatch(5, Integer.valueOf(this.mState));
        return true;
    }

    void connect() {
        // Because updateState rejects a repeat, a call while already CONNECTING does not start a
        // second race; from any other state it reconnects.
        if (updateState(33)) {
            this.connection.connect();
        }
    }

    public int getState() {
        return this.mState;
    }

    public boolean isLoggedIn() {
        return this.mState == 37;
    }

    public void reportStartupMode() {
        // Mode 1 shows nothing. Any other mode shows a dialog with the mode's message and url,
        // passing true only for mode 3.
        ModeInfo modeInfo = ConfigStore.getInstance().getModeInfo();
        if (modeInfo == null) {
            return;
        }
        if (modeInfo.mode != 1) {
            LifecycleHolder.SdkFacade.getInstance().showDialog("", modeInfo.mode == 3, modeInfo.message, modeInfo.url);
        }
    }

    public void init() {
        // The lookup may finish after the socket opens, in which case the login waits for
        // reconnectTask.
        fetchAdvertisingId(AppSession.getContext());
        // connection must be set, and the listeners registered, before connect(), which
        // dereferences connection and whose bus events must reach onEvent.
        this.connection = SocketConnection.getInstance();
        EventBus.getInstance().addListener(this, 1);
        EventBus.getInstance().addListener(this, 2);
        EventBus.getInstance().addListener(this, 3);
        connect();
    }

    public boolean canConnect() {
        return this.mState == 32 || this.mState == 36;
    }

    public boolean isConnecting() {
        // OPEN (34), the gap between the socket opening and the login request, is not counted.
        return this.mState == 33 || this.mState == 35;
    }

    @Override
    public void onEvent(int event, Object arg) {
        switch (event) {
            case 1:
                // Pending delayed tasks are cancelled before deciding, so only the latest open
                // event schedules a login.
                updateState(34);
                AppSession.getHandler().removeCallbacks(this.reconnectTask);
                if (this.adIdChanged) {
                    sendLoginRequest();
                    return;
                } else {
                    AppSession.getHandler().postDelayed(this.reconnectTask, 200);
                    return;
                }
            case 2:
                onClosedEvent();
                return;
            case 3:
                onErrorEvent();
                return;
            default:
                return;
        }
    }

    /**
     * Values of mState, matching the literal codes used throughout this class.
     */
    public interface State {
        int AUTHENTICATING = 35;
        int CLOSED = 36;
        int CONNECTING = 33;
        int INIT = 32;
        int LOGGED_IN = 37;
        int OPEN = 34;
    }
}
