package ads.vast;

import android.text.TextUtils;

import app.util2.AdCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed VAST response (wrappers merged into it): the media files and the one chosen to play,
 * the trackers by kind, the duration, title, click-through and the companions.
 */
public class ContextHelper {
    final List<VastMediaFile> mediaFiles = new ArrayList<>();
    final List<VastTracker> impressions = new ArrayList<>();
    final List<VastTracker> fractionalTrackers = new ArrayList<>();
    final List<VastTracker> absoluteTrackers = new ArrayList<>();
    final List<VastTracker> closeTrackers = new ArrayList<>();
    final List<VastTracker> completeTrackers = new ArrayList<>();
    final List<VastTracker> clickTrackers = new ArrayList<>();
    final List<VastTracker> errorTrackers = new ArrayList<>();
    final List<Logger2> companions = new ArrayList<>();
    /** Every Tracking of the linear ad, in document order. */
    final List<VastTracker> trackingEvents = new ArrayList<>();
    /** The linear ad's icon (an Icon has a companion's size and resource). */
    Logger2 icon;
    String duration;
    String title;
    String clickThrough;
    String mediaFileUrl;

    public List<VastMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /** The URL of the media file chosen to play (the first MP4, else the first with a URL). */
    public String getMediaFileUrl() {
        return mediaFileUrl;
    }

    /** What the player is given: the chosen media file. */
    public String getVideoSource() {
        return mediaFileUrl;
    }

    public List<VastTracker> getImpressions() {
        return impressions;
    }

    /** firstQuartile, midpoint and thirdQuartile trackers. */
    public List<VastTracker> getFractionalTrackers() {
        return fractionalTrackers;
    }

    /** start and progress trackers. */
    public List<VastTracker> getAbsoluteTrackers() {
        return absoluteTrackers;
    }

    /** close, closeLinear and skip trackers. */
    public List<VastTracker> getCloseTrackers() {
        return closeTrackers;
    }

    public List<VastTracker> getCompleteTrackers() {
        return completeTrackers;
    }

    public List<VastTracker> getClickTrackers() {
        return clickTrackers;
    }

    public List<VastTracker> getErrorTrackers() {
        return errorTrackers;
    }

    public List<VastTracker> getTrackingEvents() {
        return trackingEvents;
    }

    /** complete trackers. */
    public List<VastTracker> getMinIntervalEvents() {
        return completeTrackers;
    }

    /** start trackers. */
    public List<VastTracker> getAdSlotEvents() {
        return events("start");
    }

    /** mute trackers. */
    public List<VastTracker> getLocalExtrasEvents() {
        return events("mute");
    }

    /** unmute trackers. */
    public List<VastTracker> getAdSizeEvents() {
        return events("unmute");
    }

    /** pause trackers. */
    public List<VastTracker> getMinIntervalToStartEvents() {
        return events("pause");
    }

    /** resume trackers. */
    public List<VastTracker> getMinIntervalToReturnEvents() {
        return events("resume");
    }

    /** close, closeLinear and skip trackers. */
    public List<VastTracker> getLoaderClassNameEvents() {
        return closeTrackers;
    }

    private List<VastTracker> events(String event) {
        List<VastTracker> list = new ArrayList<>();
        for (VastTracker tracker : trackingEvents) {
            if (event.equals(tracker.getEvent())) {
                list.add(tracker);
            }
        }
        return list;
    }

    public Logger2 getIcon() {
        return icon;
    }

    /** The chosen media file's local copy when the video cache holds it, else null. */
    public String getPreferredVideoUrl() {
        return mediaFileUrl != null && AdCacheUtils.isCached(mediaFileUrl)
                ? AdCacheUtils.fileFor(mediaFileUrl).getAbsolutePath() : null;
    }

    /** The chosen media file's URL. */
    public String getVideoUrl() {
        return mediaFileUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    /**
     * The companion for the screen orientation (1 portrait: taller than wide, 2 landscape: wider
     * than tall); any other value, or no companion of that shape, gives the first one. Null when
     * the response has none.
     */
    public Logger2 getCompanion(int orientation) {
        if (companions.isEmpty()) {
            return null;
        }
        for (Logger2 companion : companions) {
            if (orientation == 1 && companion.getHeight() >= companion.getWidth()
                    || orientation == 2 && companion.getWidth() > companion.getHeight()) {
                return companion;
            }
        }
        return companions.get(0);
    }

    public Logger2 getLogger(int orientation) {
        return getCompanion(orientation);
    }

    void chooseMediaFile() {
        mediaFileUrl = null;
        for (VastMediaFile file : mediaFiles) {
            if (!TextUtils.isEmpty(file.getUrl()) && "video/mp4".equalsIgnoreCase(file.getType())) {
                mediaFileUrl = file.getUrl();
                return;
            }
        }
        for (VastMediaFile file : mediaFiles) {
            if (!TextUtils.isEmpty(file.getUrl())) {
                mediaFileUrl = file.getUrl();
                return;
            }
        }
    }
}
