package bridge;

import ads2.AdFacade;
import ads2.InterstitialManager;
import ads2.RewardedVideoManager;

import android.app.Activity;
import android.app.Application;

import ads.fenreria.bridge.FenreriaManager;
import callback.AdListener;
import ads.interact.InteractAdManager;
import listener.AdEventListener2;
import listener.RewardedListener;
import mediation.MediationManager;
import app.rewardvideo.RewardVideoManager;
import sdk.AdLog;
import sdk.AdSdk;
import ad.manager.SpinAdManager;
import strings.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdManager {

     private static String TAG = StringDecoder.decode(new byte[] {}, "");

     public static void hideTeaser(String placement) {
          AdFacade.getInstance().hideTeaser(placement);
     }

     @Deprecated
     public static void loadRewardedVideoMaps(List<Map<String, Object>> list) {
          RewardedVideoManager.getInstance().loadFromMaps(list);
     }

     public static boolean isIconReady(String placement) {
          return AdFacade.getInstance().isIconReady2(placement);
     }

     public static boolean isInterstitialReady(String placement) {
          return InterstitialManager.getInstance().isAdReady2(placement);
     }

     public static void notifyPayout(String orderId) {
          AdFacade.getInstance().notifyPayout(orderId);
     }

     public static boolean isInteractiveReady(String placement) {
          return AdFacade.getInstance().isInteractiveReady2(placement);
     }

     public static void hideOfferWall(String placement) {
          AdFacade.getInstance().hideOfferWall(placement);
     }

     public static void removeIcon(String placement) {
          AdFacade.getInstance().removeIcon(placement);
     }

     public static void stopPlacement(String placement) {
          AdFacade.getInstance().stopPlacement(placement);
     }

     public static void setRewardedVideoListener(RewardedListener listener) {
          RewardedVideoManager.getInstance().setListener(listener);
     }

     public static void loadIcon(String placement) {
          AdFacade.getInstance().loadIcon(placement);
     }

     public static void showInteractiveWithOptions(Activity activity, String placement, int x, int y, int width, int height) {
          AdFacade.getInstance().show(activity, placement, x, y, width, height);
     }

     public static void onResume(String placement) {
          AdFacade.getInstance().onResume(placement);
     }

     public static void showOfferWallWithOptions(Activity activity, String placement, int x, int y, int width, int height) {
          AdFacade.getInstance().showOfferWallWithOptions(activity, placement, x, y, width, height);
     }

     public static void resumePlacement(String placement) {
          AdFacade.getInstance().resumePlacement(placement);
     }

     public static void showIconAd(Activity activity, String placement) {
          AdFacade.getInstance().showIconAd(activity, placement);
     }

     public static boolean hasRewardedVideo(String placement) {
          return RewardedVideoManager.getInstance().hasRewardedVideo(placement);
     }

     public static void applyConfig(JSONArray config) {
          AdFacade.getInstance().applyConfig(config);
     }

     public static void loadRewardedVideoConfig(JSONArray config) {
          RewardedVideoManager.getInstance().loadConfig(config);
     }

     public static void handleConfig(JSONArray config) {
          AdFacade.getInstance().handleConfig(config);
     }

     public static void loadInterstitialConfig(JSONArray config) {
          InterstitialManager.getInstance().loadConfig(config);
     }

     public static void init(Activity activity) {
          SpinAdManager.getInstance().init(activity);
          FenreriaManager.getInstance().init(activity);
          InteractAdManager.getInstance().init(activity);
          app.ads5.AdManager.getInstance().init(activity);
     }

     public static void initSdks(Application application, Map<String, String> config, boolean debug) {
          AdSdk.init(application, debug);
          RewardedVideoManager.getInstance().init();
          InterstitialManager.getInstance().init();
          AdFacade.getInstance().init();
          // The ad networks are only set up when keys were supplied
          if (config != null) {
               String fenreriaAppId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String fenreriaAppKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               String fenreriaUnitId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String spinAppKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               String spinPlacement = config.get(StringDecoder.decode(new byte[] {}, ""));
               String extraId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String extraKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               String rewardVideoAppId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String rewardVideoAppKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               String networkAppKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               String networkPlacement = config.get(StringDecoder.decode(new byte[] {}, ""));
               String networkUnitId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String mediationAppId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String mediationAppKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               String mediationUnitId = config.get(StringDecoder.decode(new byte[] {}, ""));
               String interactAppKey = config.get(StringDecoder.decode(new byte[] {}, ""));
               SpinAdManager.getInstance().setPlacement(spinPlacement).init(application, spinAppKey);
               FenreriaManager.getInstance().initialize(application, fenreriaAppId, fenreriaAppKey, fenreriaUnitId);
               RewardVideoManager.getInstance().init(application, rewardVideoAppId, rewardVideoAppKey);
               app.ads5.AdManager.getInstance().setInteractionAdId(networkPlacement).setRewardAdId(networkUnitId).initialize(application, networkAppKey);
               MediationManager.initNetworks(application, mediationAppId, mediationAppKey, mediationUnitId, null, null, null);
               InteractAdManager.getInstance().initSdk(application, interactAppKey);
               AdLog.v(
                    AdManager.TAG,
                    StringDecoder.decode(new byte[] {}, "") + fenreriaAppId
                    + StringDecoder.decode(new byte[] {}, "") + fenreriaAppKey
                    + StringDecoder.decode(new byte[] {}, "") + spinAppKey
                    + StringDecoder.decode(new byte[] {}, "") + extraId
                    + StringDecoder.decode(new byte[] {}, "") + extraKey);
          }
     }

     public static void showNativeAd(Activity activity, String placement, int x, int y, int width, int height) {
          AdFacade.getInstance().show(activity, placement, x, y, width, height);
     }

     public static void showInterstitial(Activity activity, String placement) {
          InterstitialManager.getInstance().showInterstitial(activity, placement);
     }

     public static void showRewardedVideo(Activity activity, String placement) {
          RewardedVideoManager.getInstance().showRewardedVideo(activity, placement);
     }

     public static void showInteractiveAd(Activity activity, String placement, int x, int y, int width, int height) {
          AdFacade.getInstance().showInteractiveAd(activity, placement, x, y, width, height);
     }

     public static void setInterstitialListener(AdEventListener2 listener) {
          InterstitialManager.getInstance().setListener(listener);
     }

     public static void showTeaser(Activity activity, String placement, int x, int y, int width, int height, boolean animated) {
          AdFacade.getInstance().showTeaser(activity, placement, x, y, width, height, animated);
     }

     public static void setInitListener(AdListener listener) {
          AdFacade.getInstance().setListener(listener);
     }
}
