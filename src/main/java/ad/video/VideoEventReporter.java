/*
 * Implements VideoListener by turning each video lifecycle callback into analytics. Every callback
 * that receives an AdConfig2 ignores a null config and passes a key from the config plus its ad
 * source to EventTracker.trackEvent. Play-progress stages also call
 * VideoStats.statsVideoPlayProcess with page, source, ad id, placement and a stage label. The
 * class keeps no state, so one instance can serve any number of players.
 */
package ad.video;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;
import ad.report2.VideoStats;
import ad.sdk.AdConfig2;

public class VideoEventReporter implements VideoListener {

    @Override
    public void onVideoReady(AdConfig2 adConfig2) {
        if (adConfig2 == null) {
            return;
        }
        // Uses the overload whose second argument is an AdEventType, as the ready, start, size,
        // end, pause, resume, return and load-failed events do.
        EventTracker.trackEvent(adConfig2.getAdParams(), AdEventType.VIDEO, adConfig2.getAdSource());
    }

    @Override
    public void onVideoPlayed(AdConfig2 adConfig2, int count) {
        if (adConfig2 == null) {
            return;
        }
        // Uses the numeric overload with 0. The ad id fills both id slots of the play-process
        // record, and the stage label is "play".
        EventTracker.trackEvent(adConfig2.getName(), 0, adConfig2.getAdSource());
        VideoStats.statsVideoPlayProcess(adConfig2.getPageName(), adConfig2.getAdSource(), adConfig2.getAdId(), adConfig2.getAdId(), adConfig2.getPlacement(), "item", "play", count);
    }

    @Override
    public void onVideoComplete(AdConfig2 adConfig2, int duration, int time) {
        if (adConfig2 == null) {
            return;
        }
        // Passes duration as the numeric argument to the tracker, while the stats record logs time
        // under "complete".
        EventTracker.trackEvent(adConfig2.getMinIntervals(), duration, adConfig2.getAdSource());
        VideoStats.statsVideoPlayProcess(adConfig2.getPageName(), adConfig2.getAdSource(), adConfig2.getAdId(), adConfig2.getAdId(), adConfig2.getPlacement(), "item", "complete", time);
    }

    @Override
    public void onVideoProgress(AdConfig2 adConfig2, int duration, int percentage, int sec1, int sec2,  int sec) {
        if (adConfig2 == null) {
            return;
        }
        // Progress goes only to VideoStats, with every figure passed through unchanged.
        VideoStats.statsVideoResult(adConfig2.getAdId(), adConfig2.getAdSource(),duration, percentage, sec1, sec2, sec);
    }

    /**
     * Ticks are not reported.
     */
    @Override
    public void onVideoTick(int i) {

    }

    @Override
    public void onVideoLoaded(AdConfig2 adConfig2, String adSource, long count) {
        if (adConfig2 == null) {
            return;
        }
        // adSource is the source given by the loader and is recorded next to the config's own
        // source; the literal "success" fills the result slot.
        EventTracker.trackEvent(adConfig2.getLoadedEventKey(), 0, adConfig2.getAdSource());
        VideoStats.statsVideoLoadResult(adConfig2.getAdId(),adConfig2.getAdSource(), adConfig2.getPlacement(), adSource, "success", count);
    }

    @Override
    public void onVideoLoadFailed(AdConfig2 adConfig2, String adSource, long count, String errorCode) {
        if (adConfig2 == null) {
            return;
        }
        // On failure the error code takes the place of "success" in the load result and is also
        // attached to the tracker event as an ERRORCODE pair.
        VideoStats.statsVideoLoadResult(adConfig2.getAdId(),adConfig2.getAdSource(), adConfig2.getPlacement(), adSource, errorCode, count);
        EventTracker.trackEvent(adConfig2.getLoadFailedEventKey(), AdEventType.VIDEO, adConfig2.getAdSource(), "ERRORCODE", errorCode);
    }

    @Override
    public void onVideoStart(AdConfig2 adConfig2) {
        if (adConfig2 == null ) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getAdSlots(), AdEventType.VIDEO, adConfig2.getAdSource());
    }

    @Override
    public void onVideoStarted(AdConfig2 adConfig2, int count) {
        if(adConfig2 == null) {
            return;
        }
        // Stages start, quarter, half, threequarter and complete share this shape; each pairs a
        // different config getter with its stage label, so changing one getter does not affect the
        // others.
        EventTracker.trackEvent(adConfig2.getAdStartTimes(), 0, adConfig2.getAdSource());
        VideoStats.statsVideoPlayProcess(adConfig2.getPageName(),adConfig2.getAdSource(), adConfig2.getAdId(), adConfig2.getAdId(), adConfig2.getPlacement(), "item", "start", count);
    }

    @Override
    public void onVideoThreeQuarter(AdConfig2 adConfig2,int duration, int time) {
        if (adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getAdTimes(), duration, adConfig2.getAdSource());
        VideoStats.statsVideoPlayProcess(adConfig2.getPageName(),adConfig2.getAdSource(), adConfig2.getAdId(), adConfig2.getAdId(), adConfig2.getPlacement(), "item", "threequarter", time);
    }

    @Override
    public void onVideoSize(AdConfig2 adConfig2) {
        if(adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getSizeEventKey(), AdEventType.VIDEO, adConfig2.getAdSource());
    }

    @Override
    public void onVideoQuarter(AdConfig2 adConfig2, int duration, int time) {
        if (adConfig2 == null) {
            return;
        }
        // The quarter stage passes duration to the tracker and time to the stats record, the same
        // as the half, three-quarter and complete stages.
        EventTracker.trackEvent(adConfig2.getAdTypes(), duration, adConfig2.getAdSource());
        VideoStats.statsVideoPlayProcess(adConfig2.getPageName(),adConfig2.getAdSource(), adConfig2.getAdId(), adConfig2.getAdId(), adConfig2.getPlacement(), "item", "quarter", time);
    }

    @Override
    public void onVideoEnd(AdConfig2 adConfig2) {
        if (adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getEndEventKey(), AdEventType.VIDEO, adConfig2.getAdSource());
    }

    @Override
    public void onVideoHalf(AdConfig2 adConfig2, int duration, int time) {
        if (adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getAdViews(), duration, adConfig2.getAdSource());
        VideoStats.statsVideoPlayProcess(adConfig2.getPageName(),adConfig2.getAdSource(), adConfig2.getAdId(), adConfig2.getAdId(), adConfig2.getPlacement(), "item", "half", time);
    }

    @Override
    public void onVideoPause(AdConfig2 adConfig2) {
        if (adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getPauseEventKey(), AdEventType.VIDEO, adConfig2.getAdSource());
    }

    @Override
    public void onVideoResume(AdConfig2 adConfig2) {
        if (adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getAdExtras(), AdEventType.VIDEO, adConfig2.getAdSource());
    }

    /**
     * Idle is not reported.
     */
    @Override
    public void onVideoIdle() {

    }

    @Override
    public void onVideoReturn(AdConfig2 adConfig2) {
        if (adConfig2 == null) {
            return;
        }
        EventTracker.trackEvent(adConfig2.getReturnEventKey(), AdEventType.VIDEO,adConfig2.getAdSource());
    }
}
