package ads.cache;

/**
 * Tables of "mads_ad.db": the stored ads (one row per ad and placement, the ad's JSON in "data"),
 * the track URLs still to be sent, and each placement's play queue.
 */
final class DatabaseSchema {

    static final String AD_TABLE = "mads_ad";
    static final String TRACK_URL_TABLE = "offline_urls";
    static final String PLAY_QUEUE_TABLE = "ad_play_queue";

    static final String CREATE_AD_TABLE = "CREATE TABLE IF NOT EXISTS " + AD_TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id TEXT, pos_id TEXT, bid TEXT, cid TEXT, "
            + "data TEXT, show_count INTEGER DEFAULT 0, day_show_count INTEGER DEFAULT 0, show_day TEXT, "
            + "last_show_time INTEGER DEFAULT 0, click_count INTEGER DEFAULT 0, status INTEGER DEFAULT 0, "
            + "completed INTEGER DEFAULT 0, deleted_download INTEGER DEFAULT 0, modify_time INTEGER DEFAULT 0)";

    static final String CREATE_TRACK_URL_TABLE = "CREATE TABLE IF NOT EXISTS " + TRACK_URL_TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, ad_id TEXT, pos_id TEXT, bid TEXT, cid TEXT, url TEXT, "
            + "ad_type TEXT, retry_count INTEGER DEFAULT 0, create_time INTEGER DEFAULT 0)";

    static final String CREATE_PLAY_QUEUE_TABLE = "CREATE TABLE IF NOT EXISTS " + PLAY_QUEUE_TABLE + " ("
            + "pos_id TEXT, queue_id TEXT, position INTEGER, ad_id TEXT, bid TEXT, current INTEGER DEFAULT 0, "
            + "PRIMARY KEY (pos_id, position))";

    private DatabaseSchema() {
    }
}
