/*
 * Singleton front that sends ad requests to several managers and keeps local count and time limits
 * for an interactive placement and an icon placement. init must run first, so that SpinAdManager
 * events reach AdCallbackBridge, which reads interactiveAd and listener from this object.
 * applyConfig builds those placements from a JSON array. The two SpinAdManager show methods check
 * interactiveAd.canShow before asking for a display. handleConfig instead hands its array straight
 * to AdManager and leaves local state untouched.
 */
package ads2;

import ad.manager.SpinAdManager;
import ads.fenreria.bridge.FenreriaManager;
import ads.placement.NativeAd;
import ads.placement.SplashAd;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import callback.AdListener;
import org.json.JSONArray;
import org.json.JSONObject;
import sdk.AdSdk;

public class AdFacade {
    /**
     * Created eagerly, so every caller and the callback bridge share one pair of placements and
     * one listener.
     */
    private static final AdFacade instance = new AdFacade();
    public static AdFacade getInstance() {
        return instance;
    }
    private final String TAG = Strings.StringDecoder.decode(new byte[]{}, "");
    public void init() {
        // Each call installs a new bridge over this same facade in place of whatever listener
        // SpinAdManager held.
        SpinAdManager.getInstance().setListener(new AdCallbackBridge(this));
    }

    private boolean isInitialized() {
        return AdSdk.isInitialized();
    }
    private SplashAd iconAd = null;
    /**
     * Package-private so AdCallbackBridge can record shows on it; it stays null until applyConfig
     * meets a matching entry.
     */
    NativeAd interactiveAd = null;

    /** Reads the type and the count and time limits of each entry; missing or unparsable limits stay -1. */
    public void applyConfig(JSONArray jsonArray) {
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // A null or empty array builds nothing but still falls through to the reset below, so
        // existing placements restart their counts.
        if(jsonArray!=null && jsonArray.length()>0){
            for(int i=0;i<jsonArray.length();i++){
                // For a non-object entry optJSONObject gives null, and obj.opt then throws inside
                // the try. The catch leaves type at its default and both limits at -1, and the
                // comparison below still decides whether a placement is made.
                JSONObject obj = jsonArray.optJSONObject(i);
                String type = Strings.StringDecoder.decode(new byte[]{}, "");
                int countLimit = -1;
                int timeLimit = -1;
                try {
                    Object value = obj.opt(Strings.StringDecoder.decode(new byte[]{}, ""));
                    if(value!=null){
                        type = value.toString();
                    }
                    double p = -1d;
                    Object pr = obj.opt(Strings.StringDecoder.decode(new byte[]{}, ""));
                    if(pr!=null){
                        String prText = pr.toString();
                        try{
                            p = Double.parseDouble(prText);
                        }catch (Exception e){
                        }
                    }
                    // The cast truncates toward zero, so a text of 2.9 gives a limit of 2 and -0.5
                    // gives 0; an unparsable or absent value keeps -1.
                    countLimit = (int) p;

                    double cp = -1d;
                    Object crp = obj.opt(Strings.StringDecoder.decode(new byte[]{}, ""));
                    if(crp!=null){
                        String crpText = crp.toString();
                        try{
                            cp = Double.parseDouble(crpText);
                        }catch (Exception e){
                        }
                    }
                    timeLimit = (int) cp;
                    Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "")+type+Strings.StringDecoder.decode(new byte[]{}, "")+countLimit
                            +Strings.StringDecoder.decode(new byte[]{}, "")+timeLimit);
                }catch (Exception e){

                }

                // A later entry of the same type replaces the earlier placement and its counts,
                // and entries matching neither type are skipped.
                if(TextUtils.equals(type, Strings.StringDecoder.decode(new byte[]{}, ""))){
                    interactiveAd = new NativeAd(AdSdk.getContext(), type);
                    interactiveAd.setCountLimit(countLimit);
                    interactiveAd.setTimeLimit(timeLimit);
                }else if(TextUtils.equals(type, Strings.StringDecoder.decode(new byte[]{}, ""))){
                    iconAd = new SplashAd(AdSdk.getContext(), type);
                    iconAd.setCountLimit(countLimit);
                    iconAd.setTimeLimit(timeLimit);
                }
            }
        }
        // Counts are reset only when AdSdk reports it is initialized; before that, newly built
        // placements keep their state as constructed.
        if(isInitialized()){
            if(interactiveAd != null){
                interactiveAd.resetCount();
            }
            if(iconAd!=null){
                iconAd.resetCount();
            }
        }
    }
    public boolean isInteractiveReady2(String appTag){
        return SpinAdManager.getInstance().isInteractiveReady(appTag);
    }
    public void stopPlacement(String appTag){
        AdManager.getInstance().stopPlacement(appTag);
    }
    public void onResume(String appTag){
    }
    public void resumePlacement(String appTag){
        AdManager.getInstance().resumePlacement(appTag);
    }
    public void showInteractiveAd(Activity activity, String appTag, int x, int y, int width, int height){
        // Skip when the configured limits do not allow another show
        if(interactiveAd!=null && !interactiveAd.canShow()){
            return;
        }
        // With no interactive placement configured this always proceeds. Position and size are
        // passed on in the order width, height, x, y.
        SpinAdManager.getInstance().showIcon(activity, appTag, width, height, x, y, false);
    }
    public void showIconAd(Activity activity, String appTag) {
        // Uses the same interactiveAd check as showInteractiveAd; iconAd is not consulted before
        // opening.
        if (interactiveAd != null && !interactiveAd.canShow()) {
            return;
        }
        SpinAdManager.getInstance().openInteractiveAndGSpace(activity, appTag);
    }
    public void notifyPayout(String orderId){
        SpinAdManager.getInstance().notifyPayout(orderId);
    }
    public void loadIcon(String appTag){
        SpinAdManager.getInstance().loadIcon(appTag);
    }
    public boolean isIconReady2(String appTag){
        return SpinAdManager.getInstance().isIconReady(appTag);
    }
    public void removeIcon(String appTag) {
        SpinAdManager.getInstance().removeIcon(appTag);
    }

    public void hideOfferWall(String appTag) {
        // This is app.ads5.AdManager, a different class from the AdManager used by stopPlacement,
        // show and handleConfig.
        app.ads5.AdManager.getInstance().hideFloatIcon(appTag);
    }
    public void showOfferWallWithOptions(Activity activity, String appTag, int x, int y, int width, int height){
        // Arguments are reordered to width, height, x, y, and the last flag is always false.
        app.ads5.AdManager.getInstance().showFloatIcon(activity, appTag, width, height, x, y, false);
    }
    public void show(Activity activity, String appTag, int x, int y, int width, int height){
        AdManager.getInstance().show(activity, appTag, x, y, width, height);
    }
    public void hideTeaser(String appTag){
        FenreriaManager.getInstance().hideInteractiveAd(appTag);
    }
    public void onHide(Activity activity, String appTag, int x, int y, int width, int height){
    }

    public void handleConfig(JSONArray jsonArray) {
        AdManager.getInstance().loadConfig(jsonArray);
    }
    /**
     * Read by AdCallbackBridge when a reward arrives; while it is null, rewards are not delivered
     * anywhere.
     */
    AdListener listener = null;
    public void setListener(AdListener listener){
        this.listener = listener;
    }
    public void showTeaser(Activity activity, String appTag, int x, int y, int width, int height, boolean fromPrize) {
        // fromPrize is forwarded, while the final flag is always false.
        FenreriaManager.getInstance().showInteractiveAd(activity, appTag, width, height, x, y, fromPrize, false);
    }

}
