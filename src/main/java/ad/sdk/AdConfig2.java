/*
 * Holds one ad's settings as plain mutable state: error strings, per-ad string lists, single
 * values for the played ad, and lists of event trackers. The class never reads or checks its own
 * fields. Each getter hands back the stored reference and each setter replaces it, so a caller
 * that adds to a returned list changes the config itself.
 */
package ad.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdConfig2 {

    /**
     * The three error strings are separate: adErrorMessage, errorMessage and adError each have
     * their own getter and setter, and none is derived from another.
     */
    private String adErrorMessage;

    private String errorMessage;

    private String adError;

    public String getAdErrorMessage() {
        return adErrorMessage;
    }

    public List<String> getAdExtras() {
        return adExtras;
    }

    public List<String> getAdTypes() {
        return adTypes;
    }

    public List<String> getAdParams() {
        return adParams;
    }

    public List<String> getAdSlots() {
        return adSlots;
    }

    public List<String> getMinIntervals() {
        return minIntervals;
    }

    /**
     * Setters store the caller's own list, so later changes the caller makes to it show up here,
     * and passing null makes the matching getter return null.
     */
    public void setMinIntervalToReturn(List<String> minIntervalToReturn) {
        this.minIntervalToReturn = minIntervalToReturn;
    }

    public void setLoaderClassName(List<String> loaderClassName) {
        this.loaderClassName = loaderClassName;
    }

    public void setAdSizes(List<String> adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdParams(List<String> adParams) {
        this.adParams = adParams;
    }

    public void setAdErrorMessage(String adErrorMessage) {
        this.adErrorMessage = adErrorMessage;
    }

    public void setMinIntervals(List<String> minIntervals) {
        this.minIntervals = minIntervals;
    }

    public void setAdSlots(List<String> adSlots) {
        this.adSlots = adSlots;
    }

    /**
     * This is overloaded with the String version further down. This one replaces the localExtras
     * list, the other sets the single localExtra value, and getLocalExtras reads only the list.
     */
    public void setLocalExtras(List<String> localExtras) {
        this.localExtras = localExtras;
    }

    public void setAdUrls(List<String> adUrls) {
        this.adUrls = adUrls;
    }

    public void setMinIntervalToStart(List<String> minIntervalToStart) {
        this.minIntervalToStart = minIntervalToStart;
    }

    public void setAdTimes(List<String> adTimes) {
        this.adTimes = adTimes;
    }

    public void setAdViews(List<String> adViews) {
        this.adViews = adViews;
    }

    public void setAdTypes(List<String> adTypes) {
        this.adTypes = adTypes;
    }

    public List<String> getAdFormat() {
        return adFormats;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public List<String> getAdSize() {
        return adSizes;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String message) {
        this.errorMessage = message;
    }

    public List<String> getLoaderClassName() {
        return loaderClassName;
    }

    public List<String> getLocalExtras() {
        return localExtras;
    }

    public List<String> getMinIntervalToReturn() {
        return minIntervalToReturn;
    }

    public List<String> getMinIntervalToStart() {
        return minIntervalToStart;
    }

    /**
     * getName returns the names list, while getPageName returns the single name string set by
     * setName.
     */
    public List<String> getName() {
        return names;
    }

    public List<String> getAdTimes() {
        return adTimes;
    }

    public List<String> getAdViews() {
        return adViews;
    }

    public String getAdError() {
        return adError;
    }

    public void setAdError(final String adError) {
        this.adError = adError;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<String> getAdUrls() {
        return adUrls;
    }

    private String errorCode;

    /**
     * Each list starts as an empty ArrayList, so its getter returns a non-null list until a setter
     * stores null.
     */
    private List<String> names = new ArrayList<>();

    private List<String> adUrls = new ArrayList<>();

    private List<String> adTypes = new ArrayList<>();

    private List<String> adViews = new ArrayList<>();

    private List<String> adTimes = new ArrayList<>();

    private List<String> minIntervals = new ArrayList<>();

    private List<String> adParams = new ArrayList<>();

    private List<String> minIntervalToStart = new ArrayList<>();

    private List<String> adSizes = new ArrayList<>();

    private List<String> loaderClassName = new ArrayList<>();

    private List<String> minIntervalToReturn = new ArrayList<>();

    private List<String> adSlots = new ArrayList<>();

    private List<String> localExtras = new ArrayList<>();

    /**
     * adExtras and adFormats have no setters, so their contents change only through the lists that
     * getAdExtras and getAdFormat return.
     */
    private List<String> adExtras = new ArrayList<>();

    private List<String> adFormats = new ArrayList<>();

    // the played ad, as the video views hand it over (MediaView.createAdConfig)
    private String placementId;

    private String adId;

    private String bid;

    private String creativeId;

    private String name;

    private String sourceType;

    private String adType;

    private String localExtra;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setLocalExtras(String localExtra) {
        this.localExtra = localExtra;
    }

    // read by ad.video.VideoEventReporter: the ad's names in its video stats, and the trackers of
    // the events that no view fills (empty until one does)
    private final List<String> loadedEvents = new ArrayList<>();

    /**
     * These lists are final and have no setters, so whoever fills or reads them works on these
     * exact instances; they can be added to but never replaced.
     */
    private final List<String> loadFailedEvents = new ArrayList<>();

    private final List<String> startEvents = new ArrayList<>();

    private final List<String> sizeEvents = new ArrayList<>();

    private final List<String> endEvents = new ArrayList<>();

    private final List<String> pauseEvents = new ArrayList<>();

    private final List<String> returnEvents = new ArrayList<>();

    /**
     * The getter names differ from the fields they read: getAdSource returns sourceType and
     * getPlacement returns placementId.
     */
    public String getAdSource() {
        return sourceType;
    }

    public String getPlacement() {
        return placementId;
    }

    public String getPageName() {
        return name;
    }

    public List<String> getLoadedEventKey() {
        return loadedEvents;
    }

    public List<String> getLoadFailedEventKey() {
        return loadFailedEvents;
    }

    /**
     * Returns the startEvents tracker list, not adTimes, even though the name suggests times.
     */
    public List<String> getAdStartTimes() {
        return startEvents;
    }

    public List<String> getSizeEventKey() {
        return sizeEvents;
    }

    public List<String> getEndEventKey() {
        return endEvents;
    }

    public List<String> getPauseEventKey() {
        return pauseEvents;
    }

    public List<String> getReturnEventKey() {
        return returnEvents;
    }
}
