/*
 * Turns a parsed ad response into a load result that is delivered on the main thread.
 * handleAdResponse picks a path from the ad's state: ads that need the network go straight to
 * loadAd, a one-poster ad needs its poster cached, a custom native ad may preload its video first,
 * and VAST ads go through VastHelper. loadAd checks connectivity and expiry, then posts message 1
 * to a main-looper handler, and reportError posts each AdError2 on that same handler. handleLoaded
 * and handleError are left for subclasses to implement.
 */
package com.brivatix.mads.base;

import ad.request.AdData;
import ad.request.AdRequest2;
import ad.request.AdStateChecks;
import ads.vast.VastHelper;
import ads3.AdError2;
import ads3.AdSlot;
import app.util2.AdCacheUtils;
import app.util2.AdConfig2;
import app.util2.AppContextHolder;
import app.util2.NetworkUtils;
import config.MadsConfig;
import logging.LogUtil;
import network.ServerTimeClock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

/**
 * 负责实际的 ad 数据获取
 */
public abstract class HandleLoader extends AdController
{
  private static long xorKey = -4922580808653564378L;
  // counters driving the opaque branch checks
  static int recentCounter = 1;
  static int pendingCounter;

  boolean ready = false;
  boolean loading;

  // decodes an obfuscated string literal
  private static String xorDecode(String input, int shift) {
    char[] chars = (char[]) (input != null ? input.toCharArray() : input);
    // The loop index and shift are static fields of CipherStateB, so the lock stops concurrent
    // decodes from overwriting each other's position.
    synchronized (crypto2.CipherStateB.lock) {
      crypto2.CipherStateB.shift = shift;
      char[] result = new char[chars.length];
      for (crypto2.CipherStateB.index = 0; crypto2.CipherStateB.index < chars.length; crypto2.CipherStateB.index++) {
        // Each character is XORed with its index times shift and with xorKey. The cast to char
        // keeps only the low 16 bits.
        result[crypto2.CipherStateB.index] = (char) (chars[crypto2.CipherStateB.index] ^ (crypto2.CipherStateB.index * crypto2.CipherStateB.shift) ^ xorKey);
      }
      return new String(result);
    }
  }

  /**
   * This handler is bound to the main looper in initHandler, so every message this class sends is
   * handled on the main thread, whatever thread loadAd or reportError ran on.
   */
  private Handler messageHandler;

  // uses the server time when one is known, the local check otherwise
  private boolean isAdExpired() {
    int i = pendingCounter + 81;
    recentCounter = i % 128;
    int i1 = i % 2;
    // NetworkRequestCallback stores the response timestamp times 1000 here, and 0 when the field
    // is absent, so 0 means no server time is known yet.
    long currentTime = ServerTimeClock.getInstance().getServerTime();

    boolean ableToDoRequesting;

    // For example, a response without a timestamp leaves 0, so expiry falls back to
    // adData.isExpired() instead of a check against server time.
    if (currentTime == 0) {
      ableToDoRequesting = adData.isExpired();
      int i2 = pendingCounter + 39;
      recentCounter = i2 % 128;
      if (i2 % 2 == 0) {}
    } else {
      int i2 = recentCounter + 29;
      pendingCounter = i2 % 128;
      if (i2 % 2 != 0) {
        ableToDoRequesting = adData.isExpiredAt(currentTime);
        try {
          ((HandleLoader) null).superHashCode();
        } catch (Throwable e) {
          throw e;
        }
      } else {
        ableToDoRequesting = adData.isExpiredAt(currentTime);
      }
    }
    return ableToDoRequesting;
  }

  public HandleLoader(Context context, AdSlot sid) {
    super(context, sid);
    initHandler();
  }

  protected abstract void handleError(AdError2 adError2);

  protected abstract void handleLoaded();

  /**
   * Builds a LoadHandler for this loader on the main looper, so queued messages reach this
   * instance on the main thread.
   */
  private void initHandler() {
    // 在主线程中创建一个 handler 用来做回调
    messageHandler = new LoadHandler(this, Looper.getMainLooper());
    int i = pendingCounter + 105;
    recentCounter = i % 128;
    if (i % 2 != 0) {
      return;
    }
    try {
      ((HandleLoader) null).superHashCode();
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * NetworkRequestCallback calls this after the ads are parsed and success is recorded. It decides
   * how the current adData gets loaded.
   */
  @Override
  protected void handleAdResponse() {
    //display nofill
    if (!adData.hasAd()) {
      // With no ad, the method reports NO_FILL and returns before the cache bookkeeping at the
      // end, so nothing is recorded as loaded.
      reportError(AdError2.NO_FILL);
      return;
    }
    int i = 0;
    // Checks run in this order: network-required ads load directly, ads that fail hasValidAd split
    // into one-poster and custom native, and the rest are VAST, either native or original.
    if (AdStateChecks.requiresNetwork(adData)) {
      loadAd(adData);
    } else if (!AdStateChecks.hasValidAd(adData)) {
      if (AdStateChecks.isOnePosterAd(adData)) {
        int i1 = recentCounter + 45;
        pendingCounter = i1 % 128;
        if (i1 % 2 != 0) {
          handleOnePosterAd();
          try {
            ((HandleLoader) null).superHashCode();
          } catch (Throwable e) {
            throw e;
          }
        } else {
          handleOnePosterAd();
        }
      } else {
        handleNativeCustomAd2();
        int i1 = recentCounter + 21;
        pendingCounter = i1 % 128;
        int i2 = i1 % 2;
      }
    } else {
      int i1 = recentCounter + 39;
      pendingCounter = i1 % 128;
      int i2 = i1 % 2;
      if (isNativeVast()) {
        int i3 = pendingCounter + 35;
        recentCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : i) != 0) {
          handleNativeVast2();
        } else {
          handleNativeVast2();
          try {
            int length = ((Object[]) null).length;
          } catch (Throwable e) {
            throw e;
          }
        }
      } else {
        handleOriginVast2();
      }
    }

    // Runs after every branch except no-fill. That includes branches that have just reported an
    // error, such as a one-poster ad whose poster is not cached.
    AdCacheUtils.recordAdLoaded(adData);
    AdCacheUtils.updateCacheState(adData);
  }

  /**
   * This form passes networkOnly as false, so a failed check is reported through reportError. The
   * boolean result is dropped.
   */
  void loadAd(AdData adData) {
    int i = pendingCounter + 37;
    recentCounter = i % 128;
    int i1 = i % 2;
    loadAd(adData, false);
    int i2 = pendingCounter + 53;
    recentCounter = i2 % 128;
    if (i2 % 2 == 0) {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  /**
   * A refused load returns false and, unless networkOnly is set, also posts an error. In the shown
   * code, networkOnly is true only on the cache fallback in NetworkRequestCallback.
   */
  @Override
  protected boolean loadAd(AdData adData, boolean networkOnly) {
    // Test mode skips both the connectivity check and the expiry check, and message 1 is posted on
    // both of its branches.
    if (AdConfig2.isTestMode(context)) {
      int i = recentCounter + 25;
      pendingCounter = i % 128;
      if (i % 2 != 0) {
        messageHandler.sendMessage(messageHandler.obtainMessage(1));
        return false;
      }
    } else {
      // This reads the field this.adData rather than the parameter. Every shown caller passes that
      // same field.
      if (AdStateChecks.requiresNetwork(this.adData)) {
        int i = pendingCounter + 37;
        recentCounter = i % 128;
        Pair<Boolean, Boolean> netInfo;
        boolean connected;
        if (i % 2 == 0) {
          netInfo = NetworkUtils.getConnectivityState(AppContextHolder.getContext());
          connected = netInfo.first;
          try {
            int i1 = 63 / 0;
          } catch (Throwable e) {
            throw e;
          }
        } else {
          netInfo = NetworkUtils.getConnectivityState(AppContextHolder.getContext());
          connected = netInfo.first;
        }
        // The load is refused only when both flags of the connectivity pair are false. If either
        // one is true, the load continues.
        if (!connected && !netInfo.second) {
          if (!networkOnly) {
            reportError(AdError2.NETWORK_ERROR);
          }
          return false;
        }
      }

      if (isAdExpired()) {
        if (!networkOnly) {
          reportError(AdError2.AD_INVALID);
        }
        int i = recentCounter + 121;
        pendingCounter = i % 128;
        if (i % 2 == 0) {
          return false;
        }
        try {
          int i1 = 74 / 0;
          return false;
        } catch (Throwable e) {
          throw e;
        }
      }
    }

    messageHandler.sendMessage(messageHandler.obtainMessage(1));
    return true;
  }

  @Override
  protected void reportError(final AdError2 adError2) {
    int i = pendingCounter + 67;
    recentCounter = i % 128;
    Message message;
    if (i % 2 == 0) {
      message = messageHandler.obtainMessage(4, adError2);
    } else {
      message = messageHandler.obtainMessage(2, adError2);
    }
    messageHandler.sendMessage(message);
    int i1 = pendingCounter + 71;
    recentCounter = i1 % 128;
    if (i1 % 2 == 0) {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  /**
   * Hands the VAST data to VastHelper.requestVast. The outcome arrives later through
   * LoadErrorListener, and nothing is posted here.
   */
  private void handleNativeVast2() {
    VastHelper.requestVast(context, adData, adData.getVastData(), new LoadErrorListener(this));
    LogUtil.logDebug("Mads.HandleLoader", "#handleNativeVast()");
    int i = pendingCounter + 33;
    recentCounter = i % 128;
    if (i % 2 != 0) {
      return;
    }
    try {
      int i1 = 96 / 0;
    } catch (Throwable e) {
      throw e;
    }
  }

  private void handleOriginVast2() {
    // The delayed HandleLoadTask is scheduled before the data check. It therefore runs once the
    // VAST load timeout, in milliseconds, has passed, even when VAST_EMPTY is reported.
    new Handler(Looper.getMainLooper()).postDelayed(new HandleLoadTask(this), MadsConfig.getVastLoadTimeout());
    LogUtil.logDebug("Mads.HandleLoader", "#handleOriginVast()");
    if (TextUtils.isEmpty(adData.getVastData())) {
      int i = recentCounter + 85;
      pendingCounter = i % 128;
      if (i % 2 != 0) {
        reportError(AdError2.VAST_EMPTY);
        try {
          int length = ((Object[]) null).length;
        } catch (Throwable e) {
          throw e;
        }
      } else {
        reportError(AdError2.VAST_EMPTY);
      }
    } else {
      LogUtil.logDebug("Mads.HandleLoader", xorDecode("", Drawable.resolveOpacity(0, 0) + 1847).intern());
      VastHelper.loadVast(context, adData, adData.getVastData(), true, (new VastLoadListener(this)));
    }
    int i = recentCounter + 103;
    pendingCounter = i % 128;
    if (i % 2 != 0) {
      try {
        int i1 = 65 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  /**
   * Two labeled blocks decide the path. A video ad that should preload breaks out of preloaded and
   * skips the immediate load, and every other case reaches the loadAd below. For example, a video
   * ad with shouldPreloadVideo false breaks notPreloaded, is marked as skipping preload, and then
   * calls loadAd.
   */
  private void handleNativeCustomAd2() {
    boolean isVideoAd = AdStateChecks.isVideoAd(adData);

    preloaded: {
      notPreloaded: {
        if (isVideoAd) {
          int i = pendingCounter + 33;
          recentCounter = i % 128;
          if (i % 2 == 0) {
            boolean preload = shouldPreloadVideo();
            try {
              int i1 = 96 / 0;
            } catch (Throwable e) {
              throw e;
            }
            if (!preload) {
              break notPreloaded;
            }
          } else if (!shouldPreloadVideo()) {
            break notPreloaded;
          }
          // Preloading hands the outcome to LoaderCallbackAdapter, which is given the video
          // preload timeout. loadAd is not called on this path.
          AdCacheUtils.preloadVideo(adData, new LoaderCallbackAdapter(this), MadsConfig.getVideoPreloadTimeout());
          int i1 = pendingCounter + 101;
          recentCounter = i1 % 128;
          if (i1 % 2 == 0) {}
          break preloaded;
        }
      }
      // Only video ads that did not preload are marked as skipping preload. Non-video ads go
      // straight to loadAd.
      if (isVideoAd) {
        AdCacheUtils.skipVideoPreload(adData);
      }
      loadAd(adData);
      int i = pendingCounter + 37;
      recentCounter = i % 128;
      int i1 = i % 2;
    }

    String template = "";
    String message = xorDecode(template, View.resolveSizeAndState(0, 0, 0) + 7057).intern();
    LogUtil.logDebug("Mads.HandleLoader", "#handleNativeCustomAd() isVideoAd:" + isVideoAd + message + (shouldPreloadVideo()));
    int i = pendingCounter + 91;
    recentCounter = i % 128;
    int i1 = i % 2;
  }

  /**
   * The poster cache lookup is timed and logged. A cached poster continues to loadAd, and a
   * missing one is reported as AD_INVALID.
   */
  private void handleOnePosterAd() {
    long want = System.currentTimeMillis();
    boolean isCached = AdCacheUtils.isPosterCached(adData);
    LogUtil.logDebug("Mads.HandleLoader", "#handOnePosterAd() duration:" + (System.currentTimeMillis() - want));
    if (isCached) {
      int i = pendingCounter + 7;
      recentCounter = i % 128;
      int i1 = i % 2;
      loadAd(adData);
    } else {
      reportError(AdError2.AD_INVALID);
      int i = pendingCounter + 73;
      recentCounter = i % 128;
      int i1 = i % 2;
    }
  }

  @Override
  protected AdRequest2 buildAdRequest() {
    // Type and placement id come from the controller, while rid and passenger HB parameters come
    // from adSlot, so the request matches that slot.
    AdRequest2 request = new AdRequest2.AdRequestBuilder(getRequestType(), getPlacementId()).setRid(adSlot.getRid())
                               .setPassengerHBParams(adSlot.getPassengerHBParams()).build();
    int i = pendingCounter + 17;
    recentCounter = i % 128;
    if (i % 2 != 0) {
      return request;
    }
    try {
      int length = ((Object[]) null).length;
    } catch (Throwable e) {
      throw e;
    }
    return request;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
