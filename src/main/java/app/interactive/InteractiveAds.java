/*
 * Wraps the AppLuck SDK as one shared instance that drives interactive ad entrances. init
 * registers a listener and starts SDK setup, and the listener sets sdkInitialized on success.
 * showAd checks both that flag and the SDK's own init state, stores the activity and position, and
 * requests a placement load. The entrance is shown later, in the listener's load callback, which
 * reads the stored activity, left and top. The expected order is init, a successful init callback,
 * showAd, then optionally hideEntrance, which clears placementLoaded.
 */
package app.interactive;

import android.app.Activity;
import android.util.Log;

import ad.reward.AdEventListener;
import com.appluck.sdk.AppLuckSDK;

public class InteractiveAds {


    private static String TAG ="";
    static {
        TAG = strings.StringDecoder.decode(new byte[]{}, "");
    }

    private static InteractiveAds instance;

    private String appId ="";

    AdEventListener adListener;

    boolean placementLoaded = false;

    float left;
    float top;

    boolean sdkInitialized = false;

    Activity activity;

    /**
     * The listener keeps a reference back to this instance, so its callbacks can set the readiness
     * flags and read the stored activity and position.
     */
    AppLuckSDK.AppLuckSDKListener sdkListener = new SdkListener(this);

    private InteractiveAds() {
    }

    /**
     * Created on first call and reused afterwards, so the listener and all callers share one set
     * of flags and stored values.
     */
    public static InteractiveAds getInstance() {
        if (instance == null) {
            instance = new InteractiveAds();
        }
        return instance;
    }

    public boolean isSdkReady(){
        return AppLuckSDK.isSDKInit()&&sdkInitialized;
    }

    public boolean isPlacementLoaded(){
        return placementLoaded;
    }

    /**
     * Width and height go straight into the load request, while left and top are only stored for
     * the later show call. If the SDK is not ready or the activity is null, it returns without
     * loading, so no callback follows.
     */
    public void showAd(Activity activity,String placementId,int width,int height,int left,int top){
        if(!sdkInitialized){
            Log.v(TAG,strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if(!AppLuckSDK.isSDKInit()){
            Log.v(TAG,strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

          if(activity==null){
            return;
        }

        this.activity = activity;
        this.left = left;
        this.top = top;
        AppLuckSDK.loadPlacement(placementId,strings.StringDecoder.decode(new byte[]{}, ""),width,height);

    }

    public Activity getCurrentActivity(){

        return activity;
    }


    public void init(String appId){

        this.appId = appId;

        // The listener is set before init so that the init success or failure callback reaches it.
        AppLuckSDK.setListener(sdkListener);

        

        AppLuckSDK.init(appId);

    }

    public void hideEntrance(){
        if(activity==null){
            return;
        }
        // Uses the activity from the last showAd call and the appId saved by init.
        AppLuckSDK.hideInteractiveEntrance(activity,appId);
        // isPlacementLoaded reports false until the next load success.
        placementLoaded = false;
    }


    public void setAdListener(AdEventListener adListener){
        this.adListener = adListener;
    }



}
