package ads4;

import app.timing.Timed;
import app.util2.AppContextHolder;

import ad.loader.AdCache;
import ad.report2.AdFunnelStats;
import ads.capping.AdRecorder;
import ads3.AdFormat2;
import ads3.AdSlot;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brivatix.mads.base.BaseMadsAd;

import java.util.Map;

/**
 * Pairs a slot with its loaded ad; the wrapper stays valid only until it is shown once and while
 * the ad is ready.
 */
public class AdWrapper extends Timed {
    private final AdSlot adInfo;
    protected boolean impressed;
    private final long createTime;
    protected BaseAd baseAd;
    protected boolean flagged;

    public AdWrapper(AdSlot info, BaseAd ad) {
        adInfo = info;
        baseAd = ad;
        createTime = System.currentTimeMillis();
    }

    /**
     * Returns -1 without a slot, so such a wrapper ranks below any non-negative level.
     */
    int getLevel() {
        return adInfo == null ? -1 : adInfo.getLevel();
    }

    public long getCreateTime() {
        return createTime;
    }

    public BaseAd getBaseAd() {
        return baseAd;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isMadsAd() {
        return baseAd instanceof BaseMadsAd;
    }

    public void setBaseAd(BaseAd ad) {
        this.baseAd = ad;
    }

    /**
     * Any wrapper beats a null or invalid one. A paused slot compares by level, otherwise by bid;
     * ties are not better, so the other wrapper keeps its place.
     */
    public boolean isBetterThan(AdWrapper other) {
        return other == null || !other.isValid() ||
                (adInfo.isPaused()
                        ? getLevel() > other.getLevel()
                        : getBid() > other.getBid()) ;
    }

    @NonNull
    public AdSlot getAdInfo() {
        return adInfo;
    }

    public String getAdType() {
        return adInfo == null ? null : adInfo.getAdType();
    }

    /**
     * Returns -1 without an ad, so such a wrapper loses to any non-negative bid.
     */
    long getBid() {
        return baseAd == null ? -1 : baseAd.getBid();
    }

    public AdFormat2 getFormat() {
        return adInfo == null ? null : adInfo.getAdFormat();
    }

    public Map<String, String> getLocalExtras() {
        return adInfo == null ? null : adInfo.getLocalExtras();
    }

    public String getPlacementId() {
        return adInfo == null ? "" : adInfo.getPlacementId();
    }

    public String getSpotId() {
        return baseAd == null ? "" : baseAd.getSpotId();
    }

    public String getTrackKey() {
        return baseAd == null ? "" : baseAd.getTrackKey();
    }

    public String getNetworkId() {
        return adInfo == null ? null : adInfo.getNetworkId();
    }

    public boolean isAdReady() {
        return baseAd != null && baseAd.isAdReady();
    }

    public boolean isFromDB() {
        return isMadsAd() && ((BaseMadsAd)baseAd).isFromDB();
    }

    /**
     * Once impressed, a wrapper is never valid again, even while its ad still reports ready.
     */
    public boolean isValid() {
        return !impressed && isAdReady();
    }

    public void setFlagged(boolean flag) {
        this.flagged = flag;
    }

    /**
     * Marks this wrapper used before recording and reporting the show, then removes it from
     * AdCache.
     */
    public void onImpression() {
        impressed = true;
        Context ctx = AppContextHolder.getAppContext();
        AdRecorder.getInstance(ctx).recordAdShow(getPlacementId(), getNetworkId());
        AdFunnelStats.reportAdClicked(ctx, this, null);
        AdCache.getInstance().remove(this);
    }

    public void setAdActionListener(AdListeners.EventListener eventListener) {
        if (baseAd != null) {
            baseAd.setAdActionListener(eventListener);
        }
    }
}
