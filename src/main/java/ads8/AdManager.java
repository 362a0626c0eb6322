/*
 * Routes rewarded and interstitial ad requests through an ordered rotation of ad units per format.
 * When a rotation is empty, or nothing in it can be shown, it falls back to the
 * ads.RewardedAdController and ads.InterstitialAdManager singletons. The load methods rebuild a
 * rotation from a JSON array or a list of maps. Each entry's identifier picks a unit class, every
 * unit gets the shared bridge listener, and all units are preloaded when AdRegistry.AppContext is
 * enabled. showRewarded and showInterstitial walk the rotation in list order and, when it is used
 * up, reset every unit's loop count and set the flag that the package-private reset methods read.
 */
package ads8;

import adunits.InterstitialAd2;
import app.ads.InterstitialAdFallback;
import adunits.RewardedAd;
import app.ads.RewardedFallbackAd;
import app.ads.RewardedNetworkAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List order is the show order: the load methods append units in input order, and this class never
 * sorts by the priority it sets on them.
 */
public class AdManager
{
    /**
     * Log tag for the verbose traces written by the load methods.
     */
    private final String TAG = Strings.StringDecoder.decode(
        new byte[]{}, "");

    /**
     * Created on the first getInstance call; the private constructor means no other instance can
     * be made.
     */
    private static AdManager instance = null;

    /**
     * Stores the app-facing callback, which getInterstitialCallback returns. Units never receive
     * it directly; they get interstitialListener instead.
     */
    public void setInterstitialCallback(final adunits.AdEventListener2 callback)
    {
        this.interstitialCallback = callback;
    }

    public void setRewardedCallback(final adunits.RewardedListener callback)
    {
        this.rewardedCallback = callback;
    }

    /**
     * App-facing callbacks, null until their setters are called.
     */
    private adunits.AdEventListener2 interstitialCallback;
    private adunits.RewardedListener rewardedCallback;

    /**
     * Rewarded rotation, created once in the constructor; the load methods and init only clear and
     * refill it, so the list object itself never changes.
     */
    private List<adunits.RewardedAd> rewardedAds = null;
    /**
     * True only if the most recent showRewarded call ended by resetting loop counts; each
     * showRewarded call first sets it to false.
     */
    private boolean rewardedLoopReset = false;
    /**
     * One bridge listener built around this manager and shared by every rewarded unit the load
     * methods and init create.
     */
    private adunits.RewardedListener rewardedListener;

    /**
     * Interstitial rotation, kept the same way as rewardedAds.
     */
    private List<adunits.InterstitialAd2> interstitialAds = null;
    /**
     * Mirrors rewardedLoopReset for showInterstitial.
     */
    private boolean interstitialLoopReset = false;
    /**
     * Shared by every interstitial unit; built from RewardAdListenerBridge with this manager.
     */
    private adunits.AdEventListener2 interstitialListener;

    /**
     * Builds both lists and bridges before any load method or init runs, so those methods can call
     * clear and isEmpty without null checks.
     */
    private AdManager()
    {
        this.rewardedAds = new ArrayList<>();
        this.rewardedListener = new RewardListenerBridge(this);

        this.interstitialAds = new ArrayList<>();
        this.interstitialListener = new RewardAdListenerBridge(this);
    }

    /**
     * Package-private so other classes in ads8 can call it. It resets every rewarded unit's loop
     * count again, but only when the last showRewarded call ended in a reset; otherwise it does
     * nothing.
     */
    final void resetRewardedLoops()
    {
        if(this.rewardedLoopReset)
        {
            if(this.rewardedAds != null && this.rewardedAds.size() > 0)
                for(int i = 0; i < this.rewardedAds.size(); i++)
                    this.rewardedAds.get(i).resetLoopCount();
        }
    }

    /**
     * Same rule as resetRewardedLoops, applied to the interstitial rotation and its flag.
     */
    final void resetInterstitialLoops()
    {
        if(this.interstitialLoopReset)
        {
            if(this.interstitialAds != null && this.interstitialAds.size() > 0)
                for(int i = 0; i < this.interstitialAds.size(); i++)
                    this.interstitialAds.get(i).resetLoopCount();
        }
    }

    /**
     * The first call creates the manager; every later call returns that same object.
     */
    public static AdManager getInstance()
    {
        if (instance == null)
        {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Gate for the preload pass at the end of each load method.
     */
    private boolean canPreload()
    { return AdRegistry.AppContext.isEnabled(); }

    /**
     * Used when the rotation walk in showInterstitial showed nothing. It ignores availability and
     * limits and picks the first unit, in list order, whose isAdReady is true. Example: units A
     * not ready, B ready, C ready, so B is shown and C is not checked.
     */
    private void showInterstitialFallback(Activity activity, String key)
    {
        // Records whether a rotation unit took the show, so the manager singleton is asked only
        // when none did.
        boolean fallback = false;

        if(this.interstitialAds != null && this.interstitialAds.size() > 0)
        {
            for(int i = 0; i < this.interstitialAds.size(); i++)
            {
                adunits.InterstitialAd2 ad = this.interstitialAds.get(i);

                if(ad.isAdReady())
                {
                    fallback = true;
                    ad.show(activity, key);
                    break;
                }
            }
        }

        // Reached when the list is empty or no unit reported ready.
        if(!fallback)
            ads.InterstitialAdManager.getInstance().show(activity, key);
    }

    /**
     * Same scan as showInterstitialFallback, but it tests isVideoReady and falls back to the
     * rewarded controller singleton.
     */
    private void showRewardedFallback(Activity activity, String key)
    {
        boolean fallback = false;

        if(this.rewardedAds != null && this.rewardedAds.size() > 0)
        {
            for(int i = 0; i < this.rewardedAds.size(); i++)
            {
                adunits.RewardedAd ad = this.rewardedAds.get(i);

                if(ad.isVideoReady())
                {
                    fallback = true;
                    ad.show(activity, key);
                    break;
                }
            }
        }

        if(!fallback)
            ads.RewardedAdController.getInstance().show(activity, key);
    }

    /**
     * When the rotation has units, the result is true if any unit's isVideoReady is true, and key
     * is not used. Only an empty rotation passes key on to the rewarded controller. Example: A
     * false, B true, C false gives true.
     */
    public boolean hasRewardedVideo(String key)
    {
        boolean video = false;

        if(this.rewardedAds != null && this.rewardedAds.size() > 0)
        {
            for(int i = 0; i < this.rewardedAds.size(); i++)
            {
                adunits.RewardedAd ad = this.rewardedAds.get(i);

                // Once video is true it stays true; the loop has no break, so every unit's
                // isVideoReady is still called.
                if(ad.isVideoReady() || video)
                    video = true;
            }
        }
        else
            video = ads.RewardedAdController.getInstance().hasRewardedVideo(key);

        return video;
    }

    /**
     * Same rule as hasRewardedVideo, using isAdReady on each unit and
     * InterstitialAdManager.isReady(key) only for an empty rotation.
     */
    public boolean isInterstitialReady(String key)
    {
        boolean interstitial = false;

        if(this.interstitialAds != null && this.interstitialAds.size() > 0)
        {
            for(int i = 0; i < this.interstitialAds.size(); i++)
            {
                adunits.InterstitialAd2 ad = this.interstitialAds.get(i);

                if(ad.isAdReady() || interstitial)
                    interstitial = true;
            }
        }
        else
            interstitial = ads.InterstitialAdManager.getInstance().isReady(key);

        return interstitial;
    }

    /**
     * Tries the rotation first; the fallback scan and then the controller singleton are used only
     * when the rotation shows nothing. An empty rotation goes straight to the controller.
     */
    public void showRewarded(Activity activity, String key)
    {
        if(this.rewardedAds != null && this.rewardedAds.size() > 0)
        {
            int count = this.rewardedAds.size();
            boolean shown = false;
            boolean reset = false;

            // With one unit there is no rotation to walk: it is shown only if its video is ready,
            // and loop counts are reset on every call, shown or not.
            if(count == 1)
            {
                adunits.RewardedAd ad = this.rewardedAds.get(0);

                if(ad.isVideoReady())
                {
                    shown = true;
                    ad.show(activity, key);
                }

                reset = true;
            }
            else
            {
                // Show the first available source; reset the loops once the rotation is used up
                for (int i = 0; i < count; i++)
                {
                    // Trace with three units. A is unavailable and limited, so it is skipped. B is
                    // unavailable and not limited, so reset becomes true and the loop goes on. C
                    // is available, so it is shown, and loop counts are reset after the show.
                    adunits.RewardedAd ad = this.rewardedAds.get(i);

                    if (ad.isAvailable())
                    {
                        shown = true;

                        // An available unit forces a reset only if it is the last in the list and
                        // reports isLastChance; an earlier available unit leaves reset as the
                        // earlier entries set it.
                        if(ad.isLastChance() && i == count - 1)
                            reset = true;

                        ad.show(activity, key);
                        break;
                    }
                    else if (ad.isLimited() && i != count - 1)
                        continue;

                    reset = true;
                }
            }

            // Nothing in the rotation was available, so the first unit with a ready video, if any,
            // is shown instead.
            if(!shown)
                showRewardedFallback(activity, key);

            // Cleared on each call so the flag reflects only this call's outcome.
            this.rewardedLoopReset = false;

            // Runs after the show call, so the unit just shown is reset along with all the others.
            if(reset)
            {
                this.rewardedLoopReset = true;

                for (int i = 0; i < this.rewardedAds.size(); i++)
                    this.rewardedAds.get(i).resetLoopCount();
            }
        }
        else
            ads.RewardedAdController.getInstance().show(activity, key);
    }

    /**
     * Same rotation walk as showRewarded, with isAdReady for the single-unit case and the
     * interstitial fallback path.
     */
    public void showInterstitial(Activity activity, String key)
    {
        if(this.interstitialAds != null && this.interstitialAds.size() > 0)
        {
            int count = this.interstitialAds.size();
            boolean shown = false;
            boolean reset = false;

            // A single unit is shown only when ready, and loop counts are reset on every call.
            if(count == 1)
            {
                adunits.InterstitialAd2 ad = this.interstitialAds.get(0);

                if(ad.isAdReady())
                {
                    shown = true;
                    ad.show(activity, key);
                }

                reset = true;
            }
            else
            {
                // Show the first available source; reset the loops once the rotation is used up
                for (int i = 0; i < count; i++)
                {
                    adunits.InterstitialAd2 ad = this.interstitialAds.get(i);

                    // The first available unit, in list order, is shown and ends the walk.
                    if (ad.isAvailable())
                    {
                        shown = true;

                        if(ad.isLastChance() && i == count - 1)
                            reset = true;

                        ad.show(activity, key);
                        break;
                    }
                    else if (ad.isLimited() && i != count - 1)
                        continue;

                    reset = true;
                }
            }

            // No unit was available, so the first ready unit or, failing that,
            // InterstitialAdManager is used.
            if(!shown)
                showInterstitialFallback(activity, key);

            // Cleared first so resetInterstitialLoops acts only after a call that actually reset.
            this.interstitialLoopReset = false;

            if(reset)
            {
                this.interstitialLoopReset = true;

                for (int i = 0; i < this.interstitialAds.size(); i++)
                    this.interstitialAds.get(i).resetLoopCount();
            }
        }
        else
            ads.InterstitialAdManager.getInstance().show(activity, key);
    }

    /** Puts in the fallback units for a start without config; a configured rotation stays. */
    public void init()
    {
        // Each list is checked on its own, so a loaded rewarded rotation does not stop the
        // interstitial fallback being added. These units get no priority or loop count set.
        if (this.rewardedAds.isEmpty()) {
            final adunits.RewardedAd rFallback = new RewardedFallbackAd(
                AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                    new byte[]{}, ""));

            rFallback.setListener(this.rewardedListener);
            this.rewardedAds.add(rFallback);
        }

        if (this.interstitialAds.isEmpty()) {
            final adunits.InterstitialAd2 iFallback = new InterstitialAdFallback(
                AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                    new byte[]{}, ""));

            iFallback.setListener(this.interstitialListener);
            this.interstitialAds.add(iFallback);
        }
    }

    /**
     * Rebuilds the rewarded rotation with one unit per array element, in array order. Each
     * element's identifier, priority and loop count are read under decoded keys; missing or
     * unparsable numbers stay at -1. A null or empty array, or any exception that reaches the
     * outer catch, leaves a single fallback unit. Preloading follows when canPreload allows it.
     */
    public void loadRewardedFromJson(JSONArray ads)
    {
        Log.v(this.TAG, Strings.StringDecoder.decode(
            new byte[]{}, ""));

        try
        {
            if(ads != null && ads.length() > 0)
            {
                this.rewardedAds.clear();

                for(int i = 0; i < ads.length(); i++)
                {
                    // optJSONObject yields null for an element that is not an object. The opt call
                    // below then throws, the inner catch logs it, and a unit is still built with
                    // the default identifier, priority and loop count.
                    JSONObject ad = ads.optJSONObject(i);
                    String identifier = Strings.StringDecoder.decode(
                        new byte[]{}, "");
                    int priority = -1;
                    int loops = -1;

                    try
                    {
                        // A non-String identifier value throws ClassCastException. The identifier
                        // then stays at its default, and priority and loops stay -1, because the
                        // reads below are skipped.
                        identifier = (String) ad.opt(Strings.StringDecoder.decode(
                                new byte[]{}, ""));
                        String data = "";

                        Object value = ad.opt(Strings.StringDecoder.decode(
                            new byte[]{}, ""));

                        // Parsing through toString and Double.parseDouble accepts numbers and
                        // numeric strings, and the int cast truncates toward zero. For example, 3
                        // or "3" gives 3, "2.9" gives 2 and "-1.5" gives -1. Unparsable text is
                        // ignored and leaves -1.
                        if(value != null)
                        {
                            data = value.toString();

                            try
                            {
                                priority = (int) Double.parseDouble(data);
                            }
                            catch(Exception ex) { }
                        }

                        value = ad.opt(Strings.StringDecoder.decode(
                            new byte[]{}, ""));

                        if(value != null)
                        {
                            data = value.toString();

                            try
                            {
                                loops = (int) Double.parseDouble(data);
                            }
                            catch(Exception ex) { }
                        }

                        Log.v(this.TAG, Strings.StringDecoder.decode(
                            new byte[]{}, "") + identifier + Strings.StringDecoder.decode(
                                new byte[]{}, "") + priority + Strings.StringDecoder.decode(
                                    new byte[]{}, "") + loops);
                    }
                    catch(Exception e) { e.printStackTrace(); }

                    // Identifiers are tested against decoded constants in order, and the first
                    // match decides the unit class. The identifier is also passed to that unit's
                    // constructor.
                    if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final RewardedFallbackAd fallbackAd = new RewardedFallbackAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        fallbackAd.setPriority(priority);
                        fallbackAd.setLoopCount(loops);
                        fallbackAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(fallbackAd);
                    }
                    else if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final RewardedNetworkAd networkAd = new RewardedNetworkAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        networkAd.setPriority(priority);
                        networkAd.setLoopCount(loops);
                        networkAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(networkAd);
                    }
                    else if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final RewardedAd rewardedAd = new RewardedAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        rewardedAd.setPriority(priority);
                        rewardedAd.setLoopCount(loops);
                        rewardedAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(rewardedAd);
                    }
                    else
                    {
                        // Any identifier that matches none of the constants still yields a unit,
                        // of the fallback class.
                        final RewardedFallbackAd fallbackAd = new RewardedFallbackAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        fallbackAd.setPriority(priority);
                        fallbackAd.setLoopCount(loops);
                        fallbackAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(fallbackAd);
                    }
                }
            }
            else
            {
                // A null or empty array replaces the current rotation instead of keeping it; the
                // single fallback unit has no priority or loop count set.
                this.rewardedAds.clear();

                final adunits.RewardedAd rNoFallback = new RewardedFallbackAd(
                    AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                        new byte[]{}, ""));

                rNoFallback.setListener(this.rewardedListener);
                this.rewardedAds.add(rNoFallback);
            }
        }
        catch(Exception ex)
        {
            // An exception here, for example from a unit constructor, throws away any units
            // already added for this array.
            this.rewardedAds.clear();

            final adunits.RewardedAd rNoFallback = new RewardedFallbackAd(
                AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                    new byte[]{}, ""));

            rNoFallback.setListener(this.rewardedListener);
            this.rewardedAds.add(rNoFallback);
        }

        // Every unit is preloaded only when AdRegistry.AppContext is enabled; otherwise the units
        // are created but not preloaded here.
        if(canPreload())
        {
            if (this.rewardedAds != null && this.rewardedAds.size() > 0)
            {
                for (int i = 0; i < this.rewardedAds.size(); i++)
                {
                    adunits.RewardedAd ad = this.rewardedAds.get(i);
                    ad.preload();
                }
            }
        }
    }

    /**
     * Works like loadRewardedFromJson, but reads each entry from a map and tests two identifier
     * constants before the fallback class.
     */
    public void loadRewardedFromMaps(List<Map<String, Object>> ads)
    {
        Log.v(this.TAG, Strings.StringDecoder.decode(
            new byte[]{}, ""));

        try
        {
            if(ads != null && ads.size() > 0)
            {
                this.rewardedAds.clear();

                for(int i = 0; i < ads.size(); i++)
                {
                    // A null map makes the get call below throw. The inner catch logs it, and a
                    // unit is built with the defaults.
                    Map<String, Object> ad = ads.get(i);
                    String identifier = Strings.StringDecoder.decode(
                        new byte[]{}, "");
                    int priority = -1;
                    int loops = -1;

                    try
                    {
                        identifier = (String) ad.get(Strings.StringDecoder.decode(
                                new byte[]{}, ""));
                        String data = "";

                        // Values go through toString, so an Integer, a Double or a numeric String
                        // all parse. For example, Double 4.0 gives 4 and String "7" gives 7.
                        Object value = ad.get(Strings.StringDecoder.decode(
                            new byte[]{}, ""));

                        if(value != null)
                        {
                            data = value.toString();

                            try
                            {
                                priority = (int) Double.parseDouble(data);
                            }
                            catch(Exception ex) { }
                        }

                        value = ad.get(Strings.StringDecoder.decode(
                            new byte[]{}, ""));

                        if(value != null)
                        {
                            data = value.toString();

                            try
                            {
                                loops = (int) Double.parseDouble(data);
                            }
                            catch(Exception ex) { }
                        }

                        Log.v(this.TAG, Strings.StringDecoder.decode(
                            new byte[]{}, "") + identifier + Strings.StringDecoder.decode(
                                new byte[]{}, "") + priority + Strings.StringDecoder.decode(
                                    new byte[]{}, "") + loops);
                    }
                    catch(Exception e) { e.printStackTrace(); }

                    // Only two classes can be chosen here; every other identifier becomes a
                    // fallback unit.
                    if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final RewardedFallbackAd fallbackAd = new RewardedFallbackAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        fallbackAd.setPriority(priority);
                        fallbackAd.setLoopCount(loops);
                        fallbackAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(fallbackAd);
                    }
                    else if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final RewardedNetworkAd networkAd = new RewardedNetworkAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        networkAd.setPriority(priority);
                        networkAd.setLoopCount(loops);
                        networkAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(networkAd);
                    }
                    else
                    {
                        final RewardedFallbackAd fallbackAd = new RewardedFallbackAd(
                            AdRegistry.AppContext.getContext(), identifier);

                        fallbackAd.setPriority(priority);
                        fallbackAd.setLoopCount(loops);
                        fallbackAd.setListener(this.rewardedListener);
                        this.rewardedAds.add(fallbackAd);
                    }
                }
            }
            else
            {
                // A null or empty list replaces the rotation with a single fallback unit.
                this.rewardedAds.clear();

                final adunits.RewardedAd rNoFallback = new RewardedFallbackAd(
                    AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                        new byte[]{}, ""));

                rNoFallback.setListener(this.rewardedListener);
                this.rewardedAds.add(rNoFallback);
            }
        }
        catch(Exception ex)
        {
            // Units built before the exception are dropped along with the rest of the list.
            this.rewardedAds.clear();

            final adunits.RewardedAd rNoFallback = new RewardedFallbackAd(
                AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                    new byte[]{}, ""));

            rNoFallback.setListener(this.rewardedListener);
            this.rewardedAds.add(rNoFallback);
        }

        // Preloading follows the same canPreload gate as the JSON loader.
        if(canPreload())
        {
            if (this.rewardedAds != null && this.rewardedAds.size() > 0)
            {
                for (int i = 0; i < this.rewardedAds.size(); i++)
                {
                    adunits.RewardedAd ad = this.rewardedAds.get(i);
                    ad.preload();
                }
            }
        }
    }

    /**
     * Rebuilds the interstitial rotation with the same parsing, defaults and fallback rules as the
     * rewarded loaders. Two identifier constants choose the fallback class or InterstitialAd2, and
     * every unit gets interstitialListener.
     */
    public void loadInterstitialFromJson(JSONArray ads)
    {
        Log.v(this.TAG, Strings.StringDecoder.decode(
            new byte[]{}, ""));

        try
        {
            if(ads != null && ads.length() > 0)
            {
                this.interstitialAds.clear();

                for(int i = 0; i < ads.length(); i++)
                {
                    // A non-object element gives null, the inner catch absorbs the resulting
                    // exception, and the entry still becomes a unit with default values.
                    JSONObject ad = ads.optJSONObject(i);
                    String identifier = Strings.StringDecoder.decode(
                        new byte[]{}, "");
                    int priority = -1;
                    int loops = -1;

                    try
                    {
                        identifier = (String) ad.opt(Strings.StringDecoder.decode(
                            new byte[]{}, ""));
                        String data = "";

                        Object value = ad.opt(Strings.StringDecoder.decode(
                            new byte[]{}, ""));

                        if(value != null)
                        {
                            data = value.toString();

                            try
                            {
                                // Truncating cast after parsing as a double, so "1.8" gives 1;
                                // unparsable text leaves -1.
                                priority = (int) Double.parseDouble(data);
                            }
                            catch(Exception ex) { }
                        }

                        value = ad.opt(Strings.StringDecoder.decode(
                            new byte[]{}, ""));

                        if(value != null)
                        {
                            data = value.toString();

                            try
                            {
                                loops = (int) Double.parseDouble(data);
                            }
                            catch(Exception ex) { }
                        }

                        Log.v(this.TAG, Strings.StringDecoder.decode(
                            new byte[]{}, "") + identifier + Strings.StringDecoder.decode(
                            new byte[]{}, "") + priority + Strings.StringDecoder.decode(
                            new byte[]{}, "") + loops);
                    }
                    catch(Exception e) { e.printStackTrace(); }

                    // The first matching constant decides the class; unmatched identifiers fall
                    // through to the fallback class.
                    if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final InterstitialAdFallback fallbackAd = new InterstitialAdFallback(
                            AdRegistry.AppContext.getContext(), identifier);

                        fallbackAd.setPriority(priority);
                        fallbackAd.setLoopCount(loops);
                        fallbackAd.setListener(this.interstitialListener);
                        this.interstitialAds.add(fallbackAd);
                    }
                    else if(TextUtils.equals(identifier, Strings.StringDecoder.decode(
                        new byte[]{}, "")))
                    {
                        final InterstitialAd2 networkAd = new InterstitialAd2(
                            AdRegistry.AppContext.getContext(), identifier);

                        networkAd.setPriority(priority);
                        networkAd.setLoopCount(loops);
                        networkAd.setListener(this.interstitialListener);
                        this.interstitialAds.add(networkAd);
                    }
                    else
                    {
                        final InterstitialAdFallback fallbackAd = new InterstitialAdFallback(
                            AdRegistry.AppContext.getContext(), identifier);

                        fallbackAd.setPriority(priority);
                        fallbackAd.setLoopCount(loops);
                        fallbackAd.setListener(this.interstitialListener);
                        this.interstitialAds.add(fallbackAd);
                    }
                }
            }
            else
            {
                // Empty or null input leaves a single fallback interstitial unit, with no priority
                // or loop count set.
                this.interstitialAds.clear();

                final adunits.InterstitialAd2 iNoFallback = new InterstitialAdFallback(
                    AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                        new byte[]{}, ""));

                iNoFallback.setListener(this.interstitialListener);
                this.interstitialAds.add(iNoFallback);
            }
        }
        catch(Exception ex)
        {
            // Any escaping exception discards the partly built rotation in favour of the single
            // fallback unit.
            this.interstitialAds.clear();

            final adunits.InterstitialAd2 iNoFallback = new InterstitialAdFallback(
                AdRegistry.AppContext.getContext(), Strings.StringDecoder.decode(
                    new byte[]{}, ""));

            iNoFallback.setListener(this.interstitialListener);
            this.interstitialAds.add(iNoFallback);
        }

        // Preloads each interstitial unit only when AdRegistry.AppContext is enabled.
        if(canPreload())
        {
            if (this.interstitialAds != null && this.interstitialAds.size() > 0)
            {
                for (int i = 0; i < this.interstitialAds.size(); i++)
                {
                    adunits.InterstitialAd2 ad = this.interstitialAds.get(i);
                    ad.preload();
                }
            }
        }
    }

    /**
     * Returns the callback given to setRewardedCallback, or null if it was never set.
     */
    public adunits.RewardedListener getRewardedCallback()
    {
        return this.rewardedCallback;
    }

    /**
     * Returns the callback given to setInterstitialCallback, or null if it was never set.
     */
    public adunits.AdEventListener2 getInterstitialCallback()
    {
        return this.interstitialCallback;
    }
}
