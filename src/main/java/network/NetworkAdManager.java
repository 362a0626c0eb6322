package network;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

/** The game's network ad unit settings (placement, unit id, app key) and the activity it shows in. */
public class NetworkAdManager {
    private static NetworkAdManager instance;
    private String placement;
    private String unitId;
    private String appKey;
    private Application application;
    private Activity activity;

    public static synchronized NetworkAdManager getInstance() {
        if (instance == null) {
            instance = new NetworkAdManager();
        }
        return instance;
    }

    public NetworkAdManager setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public NetworkAdManager setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void initialize(Application application, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        this.application = application;
        this.appKey = appKey;
    }

    public boolean isInitialized() {
        return application != null;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public String getPlacement() {
        return placement;
    }

    public String getUnitId() {
        return unitId;
    }
}
