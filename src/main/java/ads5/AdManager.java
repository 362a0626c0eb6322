/*
 * Builds an ordered list of rewarded ad units from a JSON config array and, once the SDK reports
 * it is initialized, starts loading each unit. showAd walks that list in order, shows the first
 * available unit, and may then reset every unit's loop count and reactivate it. Each unit reports
 * to one shared ManagerListenerForwarder, which passes events to the external listener and calls
 * resetLoopCounts when an ad closes. The looping flag that showAd sets decides whether that close
 * resets anything. Callers reach the manager through getInstance, which creates one instance on
 * first use.
 */
package ads5;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ads.fenreria.bridge.FenreriaManager;
import rewarded.AdController;
import rewarded.RewardedListener;
import sdk.AdSdk;
import units.RewardedAdUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
  private final String TAG = Strings.StringDecoder.decode(new byte[] {}, "");
  /**
   * Created by the first getInstance call and returned by every later call.
   */
  private static AdManager instance = null;
  /**
   * List order is the priority order used by showAd; a non-empty config replaces the contents,
   * while an empty or null one leaves them as they were.
   */
  private List<AdController> ads = null;
  /**
   * Cleared by every showAd call on a non-empty list and set only when that call reset the units;
   * resetLoopCounts does nothing while it is false.
   */
  private boolean looping = false;
  /**
   * May be null; the forwarder checks it before each event.
   */
  private RewardedListener listener;
  /**
   * One forwarder instance is shared by every unit created in loadAdConfig.
   */
  private RewardedListener innerListener;
  /**
   * Accepts exactly three fixed type strings; config entries with any other type are skipped and
   * never become units.
   */
  private boolean isValidAdType(String adType) {
    return Strings.StringDecoder.decode(new byte[] {}, "").equals(adType)||
            Strings.StringDecoder.decode(new byte[] {}, "").equals(adType)||
            Strings.StringDecoder.decode(new byte[] {}, "").equals(adType);
  }

  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }

  private AdManager() {
    ads = new ArrayList<>();
    innerListener = new ManagerListenerForwarder(this);
  }

  private boolean isConnected() {
    return AdSdk.isInitialized();
  }

  /**
   * Called by the forwarder after an ad closes, so a close right after a showAd that reset the
   * list resets the loop counts once more.
   */
  final void resetLoopCounts() {
    if (looping) {
      if (ads != null && ads.size() > 0) {
        for (int i = 0; i < ads.size(); i++) {
          ads.get(i).resetLoopCount();
        }
      }
    }
  }

  public void setListener(RewardedListener listener) {
    this.listener = listener;
  }

  /**
   * Whether or not parsing succeeds, the load step at the end runs, so existing or partly built
   * units still load when the SDK is initialized.
   */
  public void loadAdConfig(JSONArray array) {
    Log.v(TAG, Strings.StringDecoder.decode(new byte[] {}, ""));
    try {
      if (array != null && array.length() > 0) {
        // Cleared only after the non-empty check, so a null or empty array keeps the previous
        // units.
        ads.clear();
        for (int index = 0; index < array.length(); index++) {

          JSONObject adData = array.optJSONObject(index);
          String adType = Strings.StringDecoder.decode(new byte[] {}, "");
          // A value of -1 means the key was missing or its value could not be parsed, and it is
          // passed to the unit unchanged.
          int limit = -1;
          int loopCount = -1;
          int checkTime = -1;
          int weight = -1;
          String url = null;
          int timeout = -1;
          // Fields read before a failure keep their values; the rest stay at their defaults.
          try {
            Object o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              adType = o.toString();
            }
            o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              try {
                // Parsing through Double accepts decimal text and truncates it, so "3.7" gives 3;
                // loopCount is read the same way.
                limit = (int) Double.parseDouble(o.toString());
              } catch (Exception e) {
                limit = -1;
              }
            }
            o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              try {
                loopCount = (int) Double.parseDouble(o.toString());
              } catch (Exception e) {
                loopCount = -1;
              }
            }
            o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              try {
                // Integer.parseInt rejects decimal text, so "30.0" leaves -1 here, unlike limit
                // and loopCount; weight and timeout are read the same way.
                checkTime = Integer.parseInt(o.toString());
              } catch (Exception e) {
                checkTime = -1;
              }
            }

            o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              try {
                weight = Integer.parseInt(o.toString());
              } catch (Exception e) {
                weight = -1;
              }
            }

            o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              try {
                url = o.toString();
              } catch (Exception e) {
                url = null;
              }
            }
            o = adData.opt(Strings.StringDecoder.decode(new byte[] {}, ""));
            if (o != null) {
              try {
                timeout = Integer.parseInt(o.toString());
              } catch (Exception e) {
                timeout = -1;
              }
            }
            Log.v(TAG, Strings.StringDecoder.decode(new byte[] {}, "") + adType
                    + Strings.StringDecoder.decode(new byte[] {}, "") + limit
                    + Strings.StringDecoder.decode(new byte[] {}, "") + loopCount
                    + Strings.StringDecoder.decode(new byte[] {}, "") + checkTime
                    + Strings.StringDecoder.decode(new byte[] {}, "") + weight
                    + Strings.StringDecoder.decode(new byte[] {}, "") + url
                    + Strings.StringDecoder.decode(new byte[] {}, "") + timeout);
          } catch (Exception e) {

          }

          // A non-object array element makes adData null, so the first opt throws and is caught;
          // the defaults are then kept and the unit is built only if that default type passes the
          // check.
          if (isValidAdType(adType)) {
            // The timeout is given to the constructor; the other fields are set afterwards through
            // setters.
            RewardedAdUnit ad = new RewardedAdUnit(AdSdk.getContext(), adType, timeout);
            ad.setLimit(limit);
            ad.setLoopCount(loopCount);
            ad.setCheckTime(checkTime);
            ad.setWeight(weight);
            ad.setUrl(url);

            ad.setLimitPercent(timeout);
            ad.setRewardedListener(innerListener);
            ads.add(ad);
          }
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Loading runs outside the try, so units added before a parse failure are still loaded.
    if (isConnected()) {
      if (ads != null && ads.size() > 0) {
        for (int i = 0; i < ads.size(); i++) {
          ads.get(i).load();
        }
      }
    }
  }

  /**
   * With the list empty, isReady defers to FenreriaManager and showAd does nothing until a config
   * is loaded again.
   */
  public void init() {
    ads.clear();
  }

  /**
   * Stops at the first ready unit; with no units it asks FenreriaManager instead.
   */
  public boolean isReady(String placement) {
    boolean ready = false;
    if (ads != null && ads.size() > 0) {
      for (int i = 0; i < ads.size(); i++) {
        ready = ads.get(i).isReady();
        if (ready) {
          break;
        }
      }
    } else {
      ready = FenreriaManager.getInstance().checkRewardedAdReady();
    }

    return ready;
  }

  public RewardedListener getListener() {
    return listener;
  }

  /**
   * Example: three units, the first unavailable and not limited, the second available; the first
   * sets shouldReset, the second is shown, and afterwards every unit's loop count is reset and
   * every unit is reactivated.
   */
  public void showAd(Activity activity, String placement) {
    boolean shouldShow = false;
    boolean shouldReset = false;
    if (ads != null && ads.size() > 0) {
      for (int i = 0; i < ads.size(); i++) {
        if (!ads.get(i).isAvailable()) {
          // An unavailable unit asks for a reset unless it is limited; even a limited one asks for
          // a reset when it is the last unit.
          if (!ads.get(i).isLimited() || i == ads.size() - 1) {
            shouldReset = true;
          }
          continue;
        }

        // Showing the last unit after its loop has finished also asks for a reset.
        if (ads.get(i).isLoopFinished() && i == ads.size() - 1) {
          shouldReset = true;
        }

        ads.get(i).show(activity, placement);
        shouldShow = true;
        break;
      }
      if (!shouldShow) {
        Log.v(TAG, Strings.StringDecoder.decode(new byte[] {}, ""));
      }
      // Reset happens after show is called, so the unit just shown is reactivated too.
      looping = false;
      if (shouldReset) {
        looping = true;
        for (int i = 0; i < ads.size(); i++) {
          ads.get(i).resetLoopCount();
          ads.get(i).setActive(true);
        }
      }
    }
  }
}
