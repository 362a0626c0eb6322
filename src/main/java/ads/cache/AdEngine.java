package ads.cache;

import ad.request.AdConfig2;
import ad.request.AdData;
import ad.request.AdQueue;
import ad.request.CreativeInfo;

import crypto2.CipherStateI;

import app.util2.AppContextHolder;
import app.util2.AdSortOrder;
import app.util2.AdCacheUtils;
import app.util2.AdDataUtils;
import app.util2.AdSpecChecker;

import android.util.Pair;

import ad.report2.MadsStats;

import network.ServerTimeClock;
import logging.LogUtil;

import com.brivatix.bridge.ExServiceDelegate;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdEngine {
    // Counters that select between the equivalent branches below
    private static int counterA = 0;
    private static int counterB = 1;
    private static volatile AdEngine instance;
    // Source characters for decode()
    private static char[] scrambleTable = {};

    private static String decode(int[] params, boolean reverse, String str) {
        byte[] bytes;
        try {
            bytes = str != null ? str.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        synchronized (CipherStateI.lock) {
            int offset = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(AdEngine.scrambleTable, offset, source, 0, length);
            char[] decoded;
            if (bytes != null) {
                decoded = new char[length];
                CipherStateI.index = 0;
                char previous = '\u0000';
                while (CipherStateI.index < length) {
                    if (bytes[CipherStateI.index] == (byte) 1) {
                        decoded[CipherStateI.index] = (char) (((source[CipherStateI.index] << 1) + 1) - previous);
                    } else {
                        decoded[CipherStateI.index] = (char) ((source[CipherStateI.index] << 1) - previous);
                    }
                    previous = decoded[CipherStateI.index];
                    CipherStateI.index++;
                }
            } else {
                decoded = source;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, decoded, tail, rotation);
                System.arraycopy(copy, rotation, decoded, 0, tail);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                CipherStateI.index = 0;
                while (CipherStateI.index < length) {
                    result[CipherStateI.index] = decoded[(length - CipherStateI.index) - 1];
                    CipherStateI.index++;
                }
            } else {
                result = decoded;
            }
            if (delta > 0) {
                CipherStateI.index = 0;
                while (CipherStateI.index < length) {
                    result[CipherStateI.index] = (char) (result[CipherStateI.index] - params[2]);
                    CipherStateI.index++;
                }
            }
            return new String(result);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private AdData pickFirstReady(List<AdData> nativeAds) {
        counterB = (counterA + 83) % 128;
        List<NativeAdItem> list = NativeAdItem.wrap(nativeAds);
        Collections.sort(list, AdSortOrder.COMPARATOR);
        NativeAdItem.arrange(list);
        if (list.isEmpty()) {
            return null;
        }
        Iterator it = list.iterator();
        counterB = (counterA + 35) % 128;
        while (it.hasNext()) {
            counterA = (counterB + 3) % 128;
            AdData nativeAd = ((NativeAdItem) it.next()).getAd();
            if ((nativeAd != null ? '\t' : '\u000f') == '\t') {
                counterB = (counterA + 55) % 128;
                return nativeAd;
            }
        }
        return null;
    }

    private Pair<Integer, Boolean> canShowCached(AdData adData) {
        AdConfig2 adConfig = adData.getAdConfig();
        if (adConfig == null) {
            return new Pair(Integer.valueOf(9302), Boolean.valueOf(false));
        }
        String tag = adData.getPlacementId() + "|" + adData.getAdId() + "|" + adData.getBid();
        if (adData.isUnreached()) {
            LogUtil.logDebug("Mads.Engine", tag + "#canShowCacheAd false: isUnreached");
            return new Pair(Integer.valueOf(9303), Boolean.valueOf(false));
        } else if (adData.isExpired()) {
            LogUtil.logDebug("Mads.Engine", tag + "#canShowCacheAd false: isExpired");
            return new Pair(Integer.valueOf(9304), Boolean.valueOf(false));
        } else {
            if (!isReturnable(adData)) {
                int maxShowCount = adConfig.getMaxShowCount();
                int maxDayShowCount = adConfig.getMaxDayShowCount();
                long showInterval = adConfig.getMinIntervalToStart();
                int maxClickCount = adConfig.getMaxClickCount();
                long currentTime = Math.abs(ServerTimeClock.getInstance().currentTime() - adData.getLastShowTime());
                if (currentTime < showInterval) {
                    LogUtil.logDebug("Mads.Engine", tag + "#canShowCacheAd false  : showInterval");
                    return new Pair(Integer.valueOf(9304), Boolean.valueOf(false));
                }
                if ((adData.getClickCount() >= maxClickCount ? '\u0002' : 'a') != 'a' && maxClickCount != -1) {
                    LogUtil.logDebug("Mads.Engine", tag + "#canShowCacheAd false  : totalClickCount");
                    return new Pair(Integer.valueOf(9305), Boolean.valueOf(false));
                } else if ((adData.getShowCount() >= maxShowCount ? 'D' : 'N') == 'D' && maxShowCount != -1) {
                    LogUtil.logDebug("Mads.Engine", tag + "#canShowCacheAd false  : totalShowCount");
                    return new Pair(Integer.valueOf(9306), Boolean.valueOf(false));
                } else if (adData.getDayShowCount() >= maxDayShowCount && maxDayShowCount != -1) {
                    LogUtil.logDebug("Mads.Engine", tag + "#canShowCacheAd false  : dayShowCount");
                    return new Pair(Integer.valueOf(9307), Boolean.valueOf(false));
                } else {
                    CreativeInfo creativeInfo = adData.getCreativeInfo();
                    if (adData.getStatus() != 6) {
                        counterB = (counterA + 83) % 128;
                        if (adData.isCacheable() && creativeInfo != null && AdSpecChecker.isSupported(AppContextHolder.getContext(), creativeInfo.getCreativeId())) {
                            LogUtil.logDebug("Mads.Engine", tag + decode(new int[]{}, false, "").intern() + creativeInfo.getCreativeId());
                            return new Pair(Integer.valueOf(9308), Boolean.valueOf(false));
                        }
                    }
                    if (adData.getLoadStatus() != null) {
                        counterA = (counterB + 125) % 128;
                        if ((creativeInfo != null ? '\u0011' : '[') != '[') {
                            if (!ExServiceDelegate.checkPermission(creativeInfo.getCreativeId(), adData.getAdId(), adData.getBid())) {
                                return new Pair(Integer.valueOf(9309), Boolean.valueOf(false));
                            }
                        }
                    }
                }
            }
            Pair<Boolean, String> r = AdCacheUtils.checkReady(adData);
            MadsStats.reportReadyStatus(((Boolean) r.first).booleanValue(), adData.getPlacementId(), adData.getAdId(), adData.getBid(), adData.isCacheable(), (String) r.second);
            boolean isReady = ((Boolean) r.first).booleanValue();

            int nr = -1;
            if ("image".equals(r.second)) {
                nr = 9310;
                counterB = (counterA + 19) % 128;
            } else if ("video".equals(r.second)) {
                nr = 9311;
            } else if ("landingpage".equals(r.second)) {
                counterB = (counterA + 1) % 128;
                nr = (counterA + 1) % 2 == 0 ? 10624 : 9312;
            }

            if ((!isReady ? '\u0001' : '7') == '\u0001') {
                counterA = (counterB + 65) % 128;
                boolean isImage = "image".equalsIgnoreCase((String) r.second);
                if ((counterB + 65) % 2 != 0) {
                    // throws a NullPointerException on this branch
                    ((AdEngine) null).hashCode();
                }
                if (isImage) {
                    if (!adData.isCacheable()) {
                        long formerTime = System.currentTimeMillis();
                        isReady = AdCacheUtils.tryDownload(adData);
                        nr = 9313;
                        MadsStats.reportRetryResult(isReady, adData.getPlacementId(), adData.getAdId(), adData.getBid(), formerTime);
                    }
                }
            }
            if (isReady) {
                LogUtil.logDebug("Mads.Engine", "result tru, adid = " + adData.getAdId() + "" + adData.getBid());
            } else {
                LogUtil.logVerbose("Mads.Engine", tag + "#canShowCacheAd checkHasReady: result = false; SourceDownResult =  " + isReady + "  type =  " + ((String) r.second));
            }
            Pair<Integer, Boolean> result = new Pair(Integer.valueOf(nr), Boolean.valueOf(isReady));
            counterB = (counterA + 7) % 128;
            return result;
        }
    }

    private void discardAd(AdData adData) {
        counterB = (counterA + 81) % 128;
        if ((counterA + 81) % 2 != 0) {
            if (!adData.isExpired()) {
                return;
            }
        } else {
            boolean expired = adData.isExpired();
            // throws an ArithmeticException on this branch
            int quotient = 53 / 0;
            if (!expired) {
                return;
            }
        }
        MadsDatabase.getInstance().removeNativeAd(adData.getAdId());
        counterB = (counterA + 7) % 128;
    }

    public static AdEngine getInstance() {
        if (instance == null) {
            synchronized (AdEngine.class) {
                if (instance == null) {
                    instance = new AdEngine();
                }
            }
        }
        return instance;
    }

    private boolean isReturnable(AdData adData) {
        counterA = (counterB + 3) % 128;
        boolean oddStep = (counterB + 3) % 2 != 0;
        boolean isReturnable;
        if ((oddStep ? adData.getMinIntervalToReturn() != 0 : adData.getMinIntervalToReturn() != 1)
                && adData.getMinIntervalToReturn() != 5) {
            counterA = (counterB + 45) % 128;
            isReturnable = false;
        } else {
            isReturnable = true;
        }
        return isReturnable;
    }

    public AdData getFirstActiveAd(String placementId) {
        List<NativeAdItem> linkedList = listActiveAds(placementId);
        if (linkedList != null) {
            counterA = (counterB + 11) % 128;
            if (linkedList.size() > 0) {
                for (NativeAdItem item : linkedList) {
                    counterA = (counterB + 31) % 128;
                    AdData nativeAd = item.getAd();
                    if ((counterB + 31) % 2 != 0) {
                        // throws a NullPointerException on this branch
                        int length = ((Object[]) null).length;
                    }
                    if (nativeAd != null) {
                        return nativeAd;
                    }
                }
            }
        }
        return null;
    }

    public boolean canShow(AdData adData) {
        counterA = (counterB + 77) % 128;
        AdConfig2 adConfig = adData.getAdConfig();
        if (adConfig == null) {
            return false;
        }
        StringBuilder stringBuilder;
        String tag = adData.getPlacementId() + "|" + adData.getAdId() + "|" + adData.getBid();
        if (adData.isUnreached()) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(tag);
            stringBuilder.append("#canShow false: isUnreached");
        } else if (adData.isExpired()) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(tag);
            stringBuilder.append("#canShow false: isExpired");
            counterB = (counterA + 31) % 128;
        } else {
            int maxShowCount = adConfig.getMaxShowCount();
            int maxDayShowCount = adConfig.getMaxDayShowCount();
            long showInterval = adConfig.getMinIntervalToStart();
            int maxClickCount = adConfig.getMaxClickCount();
            long currentTime = Math.abs(ServerTimeClock.getInstance().currentTime() - adData.getLastShowTime());
            if (currentTime < showInterval) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(tag);
                stringBuilder.append("#canShow false  , showInterval:");
                stringBuilder.append(showInterval);
                stringBuilder.append(", current showInterval:");
                stringBuilder.append(currentTime);
            } else {
                if ((adData.getClickCount() >= maxClickCount ? '\t' : ']') != ']') {
                    counterA = (counterB + 75) % 128;
                    if (maxClickCount != -1) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(tag);
                        stringBuilder.append("#canShow false  , totalClickCount:");
                        stringBuilder.append(maxClickCount);
                        stringBuilder.append(", ClickCount:");
                        stringBuilder.append(adData.getClickCount());
                        LogUtil.logDebug("Mads.Engine", stringBuilder.toString());
                        return false;
                    }
                }
                if (adData.getShowCount() < maxShowCount || maxShowCount == -1) {
                    if (adData.getDayShowCount() >= maxDayShowCount) {
                        counterA = (counterB + 9) % 128;
                        if ((counterB + 9) % 2 != 0) {
                            // throws an ArithmeticException on this branch
                            int quotient = 87 / 0;
                        }
                        if (maxDayShowCount != -1) {
                            StringBuilder dayBuilder = new StringBuilder();
                            dayBuilder.append(tag);
                            dayBuilder.append("#canShow false  : totalDayShowCount");
                            dayBuilder.append(maxDayShowCount);
                            dayBuilder.append(", DayShowCount:");
                            dayBuilder.append(adData.getDayShowCount());
                            LogUtil.logDebug("Mads.Engine", dayBuilder.toString());
                            return false;
                        }
                    }
                    CreativeInfo creativeInfo = adData.getCreativeInfo();
                    if (adData.getStatus() == 6 || !adData.isCacheable() || creativeInfo == null || !AdSpecChecker.isSupported(AppContextHolder.getContext(), creativeInfo.getCreativeId())) {
                        if (adData.getLoadStatus() == null || creativeInfo == null) {
                            Pair<Boolean, String> r = AdCacheUtils.checkReady(adData);
                            MadsStats.reportReadyStatus(((Boolean) r.first).booleanValue(), adData.getPlacementId(), adData.getAdId(), adData.getBid(), adData.isCacheable(), (String) r.second);
                            boolean isReady = ((Boolean) r.first).booleanValue();
                            if ((!isReady ? '\u0013' : 'X') == '\u0013'
                                    && "image".equalsIgnoreCase((String) r.second)) {
                                if (!adData.isCacheable()) {
                                    long formerTime = System.currentTimeMillis();
                                    isReady = AdCacheUtils.tryDownload(adData);
                                    MadsStats.reportRetryResult(isReady, adData.getPlacementId(), adData.getAdId(), adData.getBid(), formerTime);
                                }
                            }
                            if (!isReady) {
                                LogUtil.logVerbose("Mads.Engine", tag + "#canShow checkHasReady SourceDownResult = false ; type =  " + ((String) r.second));
                            }
                            return isReady;
                        }
                        counterA = (counterB + 123) % 128;
                        boolean checkPermission = ExServiceDelegate.checkPermission(creativeInfo.getCreativeId(), adData.getAdId(), adData.getBid());
                        if ((counterB + 123) % 2 != 0) {
                            // throws a NullPointerException on this branch
                            ((AdEngine) null).hashCode();
                        }
                        if (checkPermission) {
                            return checkPermission;
                        }
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(tag);
                        stringBuilder.append("#canShow false  : reserve ad had been booked or don't support reserve ad in Gp version, adId = ");
                        stringBuilder.append(adData.getAdId());
                        LogUtil.logDebug("Mads.Engine", stringBuilder.toString());
                        return checkPermission;
                    }
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(tag);
                    stringBuilder.append(decode(new int[]{}, false, "").intern());
                    stringBuilder.append(creativeInfo.getCreativeId());
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(tag);
                    stringBuilder.append("#canShow false  , totalShowCount");
                    stringBuilder.append(maxShowCount);
                    stringBuilder.append(", ShowCount:");
                    stringBuilder.append(adData.getShowCount());
                }
            }
        }
        LogUtil.logDebug("Mads.Engine", stringBuilder.toString());
        return false;
    }

    public boolean saveTrackUrls(AdData adData) {
        if (adData.getTrackUrls() == null) {
            return false;
        }
        counterB = (counterA + 15) % 128;
        if ((counterA + 15) % 2 != 0) {
            if (adData.getTrackUrls().size() == 0) {
                return false;
            }
        } else {
            int size = adData.getTrackUrls().size();
            // throws a NullPointerException on this branch
            int length = ((Object[]) null).length;
            if (size == 0) {
                return false;
            }
        }
        boolean insertTrackUrls = MadsDatabase.getInstance().insertTrackUrls(adData, adData.getTrackUrls());
        counterA = (counterB + 123) % 128;
        return insertTrackUrls;
    }

    public Pair<Integer, AdData> fetchAdForPlacement(String placementId, String requestId, String sourceTag) {
        List<AdData> linkedList = MadsDatabase.getInstance().listNativeAds(placementId);
        if ((linkedList != null ? (char) 1 : '\u0000') != '\u0000' && linkedList.size() > 0) {
            for (AdData adData : linkedList) {
                adData.setRequestId(requestId);
                adData.setSourceTag(sourceTag);
            }
            List<AdData> list = new ArrayList();
            int ec = -1;
            for (AdData candidate : linkedList) {
                counterA = (counterB + 87) % 128;
                candidate.setContext(AppContextHolder.getContext());
                if (!AdDataUtils.hasValidInterval(candidate)) {
                    counterA = (counterB + 29) % 128;
                    ec = (counterB + 29) % 2 != 0 ? 19396 : 9301;
                } else {
                    Pair<Integer, Boolean> canShowResult = canShowCached(candidate);
                    if (!((Boolean) canShowResult.second).booleanValue()) {
                        ec = ((Integer) canShowResult.first).intValue();
                        discardAd(candidate);
                    } else {
                        list.add(candidate);
                    }
                }
            }
            LogUtil.logDebug("Mads.Engine", "" + list.size());
            if (list.size() > 0) {
                AdData firstReady = pickFirstReady(list);
                if (firstReady != null) {
                    return new Pair(Integer.valueOf(-1), firstReady);
                }
                ec = 9314;
            }
            list = new ArrayList();
            for (AdData adData : linkedList) {
                Pair<Integer, Boolean> pair = canShowCached(adData);
                if (!((Boolean) pair.second).booleanValue()) {
                    ec = ((Integer) pair.first).intValue();
                    discardAd(adData);
                } else {
                    counterB = (counterA + 79) % 128;
                    list.add(adData);
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (AdData readyAd : list) {
                stringBuilder.append(readyAd.getAdId());
                stringBuilder.append("_");
                stringBuilder.append(readyAd.getBid());
                stringBuilder.append("; ");
            }
            LogUtil.logDebug("Mads.Engine", "adIds = " + stringBuilder);
            AdQueue queue = MadsDatabase.getInstance().getAdQueue(placementId);
            if (queue == null) {
                LogUtil.logDebug("Mads.Engine", "placementId = " + placementId + "; queue is null");
                AdData firstReady = pickFirstReady(list);
                if (firstReady == null) {
                    return new Pair(Integer.valueOf(9316), null);
                }
                return new Pair(Integer.valueOf(9317), firstReady);
            }
            LogUtil.logDebug("Mads.Engine", "placementId = " + placementId + "; queue = " + queue.getQueueId() + "; position = " + queue.getPosition());

            int position = queue.getPosition();
            do {
                counterA = (counterB + 63) % 128;
                for (AdData queuedAd : list) {
                    if (queuedAd.getAdId().equals(queue.getAdId()) && queuedAd.getBid().equals(queue.getBid())) {
                        LogUtil.logDebug("Mads.Engine", "current position = " + queue.getPosition());
                        MadsDatabase.getInstance().updateNativeAd(placementId, queue);
                        return new Pair(Integer.valueOf(-1), queuedAd);
                    }
                    ec = 9318;
                }
                queue = AdQueue.getNext(queue);
                if (queue == null) {
                    LogUtil.logDebug("Mads.Engine", "getPreCacheAd ad is null");
                    return new Pair(Integer.valueOf(9319), null);
                }
            } while (queue.getPosition() != position);
            LogUtil.logDebug("Mads.Engine", "getPreCacheAd ad is null");
            return new Pair(Integer.valueOf(ec), null);
        }
        return new Pair(Integer.valueOf(9300), null);
    }

    public List<NativeAdItem> listActiveAds(String placementId) {
        List<AdData> nativeAdsTemp = MadsDatabase.getInstance().listNativeAds(placementId);
        LogUtil.logDebug("Mads.Engine", "List Active Native AdsII, size: " + nativeAdsTemp.size() + ", placementId: " + placementId);
        List<AdData> linkedList = new ArrayList();
        for (AdData adData : nativeAdsTemp) {
            if ((adData.isValid() ? '\r' : '@') == '\r') {
                counterA = (counterB + 79) % 128;
                if (!adData.isBlocked()) {
                    if (!canShow(adData)) {
                        counterB = (counterA + 109) % 128;
                        discardAd(adData);
                    } else {
                        linkedList.add(adData);
                        counterA = (counterB + 13) % 128;
                    }
                }
            }
        }
        List<NativeAdItem> listSorted = NativeAdItem.wrap(linkedList);
        Collections.sort(listSorted, AdSortOrder.COMPARATOR);
        NativeAdItem.arrange(listSorted);
        return listSorted;
    }

    /** A click report failed: the ad's track urls are kept for the retry. */
    public boolean saveClickFailure(AdData adData) {
        return saveTrackUrls(adData);
    }

    /** A show report failed: the ad's show urls are kept for the retry. */
    public boolean saveShowFailure(AdData adData) {
        return MadsDatabase.getInstance().insertTrackUrls(adData, adData.getShowUrls());
    }

    public boolean saveExtraUrls(AdData adData) {
        counterA = (counterB + 19) % 128;
        if (adData.getHeight() != null) {
            counterB = (counterA + 113) % 128;
            if ((adData.getHeight().size() != 0 ? (char) 28 : 'i') != 'i') {
                return MadsDatabase.getInstance().insertTrackUrls(adData, adData.getHeight());
            }
        }
        counterA = (counterB + 77) % 128;
        return false;
    }
}
