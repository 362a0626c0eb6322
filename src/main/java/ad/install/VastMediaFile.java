package ad.install;

/**
 * The sync step of a report run (TrackManager): the stored CPI and tracking urls are sent again.
 */
class VastMediaFile extends TrackUrlTask {

    VastMediaFile() {
        super("Track.Url");
    }
}
