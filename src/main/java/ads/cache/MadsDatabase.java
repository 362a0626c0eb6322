/*
 * Keeps ads by position id, a play queue and track urls in one SQLite file, mads_ad.db, through a
 * lazily built process-wide instance that hands each query to one of three DAO objects, all given
 * the same database handle. Data methods catch their own exceptions and answer with an empty list,
 * null, false or zero, or simply return. Most write methods are synchronized on the instance and
 * run their DAO calls in a transaction that is marked successful only after the loop finishes, so
 * an exception partway rolls the whole batch back. The helper callbacks create the three tables
 * for version 1.
 */
package ads.cache;

import ad.request.AdData;
import ad.request.AdQueue;

import app.ads3.AdState;
import app.util2.AppContextHolder;

import logging.LogUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final public class MadsDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so a thread that skips the lock in getInstance never sees a partly constructed
     * helper.
     */
    private static volatile MadsDatabase instance;

    /**
     * Holds the handle from the last getReadableDatabase or getWritableDatabase call; every data
     * method assigns it before use, and close shuts it.
     */
    private SQLiteDatabase db = null;

    /**
     * The DAOs are created with the helper and receive the current database as an argument on each
     * call.
     */
    private TrackUrlDao trackUrlDao = new TrackUrlDao();

    private AdDao adDao = new AdDao();

    private AdPlayQueueDao adPlayQueueDao = new AdPlayQueueDao();

    /**
     * No cursor factory and schema version 1, so onDowngrade or onUpgrade runs only when an
     * existing file carries another version.
     */
    protected MadsDatabase(Context context) {
        this(context, "mads_ad.db", null, 1);
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads that both saw null from building two helpers.
     */
    public static MadsDatabase getInstance() {
        if (instance == null) {
            synchronized (MadsDatabase.class) {
                if (instance == null)
                    instance = new MadsDatabase(AppContextHolder.getContext());
            }
        }
        return instance;
    }

    protected MadsDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Closes the open database but keeps instance, so a later getInstance returns the same helper,
     * which opens the file again on its next get...Database call.
     */
    public static synchronized void release() {
        MadsDatabase database = instance;
        if (database != null)
            database.close();
    }

    /**
     * Clears the ad play queue.
     */
    public void clearAdPlayQueue() {
        try {
            // Runs outside any transaction and without the instance lock; a failure is only
            // logged.
            db = getWritableDatabase();
            adPlayQueueDao.clear(db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "clearAdsPlayQueue  Ad error", e);
        }
    }

    /**
     * Runs the same DAO query as listNativeAds; both filter by posId and fall back to an immutable
     * empty list.
     */
    public List<AdData> listAllNativeAds(String posId) {
        try {
            db = getReadableDatabase();
            return adDao.listByPosId(posId, db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "listAllNative Ad error", e);
            return Collections.emptyList();
        }
    }

    public List<AdData> listAllMadsAds() {
        try {
            db = getReadableDatabase();
            return adDao.listAll(db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "getAllMadsAds Ad error", e);
            return Collections.emptyList();
        }
    }

    public List<AdData> listNativeAds(String posId) {
        try {
            db = getReadableDatabase();
            return adDao.listByPosId(posId, db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "listAllNative Ad error", e);
            return Collections.emptyList();
        }
    }

    public List<String> listRelevantPosIds(String posId) {
        try {
            db = getReadableDatabase();
            return adDao.listRelevantPosIds(db, posId);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "listRelevantPosIds Ad error", e);
            return Collections.emptyList();
        }
    }

    public List<AdData> listCompletedMadsAds() {
        try {
            db = getReadableDatabase();
            return adDao.listCompleted(db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "listCompletedMadsAds Ad error", e);
            return Collections.emptyList();
        }
    }

    /**
     * The type is passed to the DAO as text, for example 2 becomes "2"; on failure a new mutable
     * ArrayList is returned rather than the immutable empty list the ad queries use.
     */
    public List<AdState> listValidTrackUrls(int adType) {
        try {
            db = getReadableDatabase();
            return trackUrlDao.listValid(db, String.valueOf(adType));
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "list Valid Track urls error", e);
            return new ArrayList<>();
        }
    }

    /** The stored track urls to send again (tried fewer than retryLimit times), one per url. */
    public synchronized List<AdState> listRetryAds(int retryLimit) {
        try {
            // Opens the writable handle even though it only lists, and holds the instance lock
            // while doing so.
            db = getWritableDatabase();
            return trackUrlDao.listRetry(db, retryLimit);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "list retry track urls error", e);
            return new ArrayList<>();
        }
    }

    /**
     * Clears the cache of every completed ad whose deleted-download flag equals the argument,
     * inside one transaction, and returns how many were cleared.
     */
    public synchronized int clearMadsAdCache(boolean isDeletedDownload) {
        int res = 0;
        // Set only after beginTransaction succeeds, so the finally block ends a transaction only
        // when one was started.
        SQLiteDatabase txDb = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            txDb = db;
            // This call assigns db again; the helper returns the database it already has open, so
            // the read joins the open transaction while txDb keeps the handle the transaction
            // began on.
            List<AdData> adDataList = listCompletedMadsAds();
            for (AdData adData : adDataList) {
                // For example, five completed ads of which two have a matching flag give two
                // clearAdCache calls and a result of 2.
                if (adData.isDeletedDownload() == isDeletedDownload) {
                    adDao.clearAdCache(adData.getAdId(), adData.getBid(), db);
                    res++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "clearMadsAdCache", e);
            // The transaction was not marked successful, so endTransaction in the finally block
            // rolls back any caches already cleared, matching the result of 0.
            return 0;
        } finally {
            if (txDb != null)
                txDb.endTransaction();
        }
        return res;
    }

    public AdQueue getAdQueue(String nativeAd) {
        try {
            db = getReadableDatabase();
            // Null means either no queue entry or a failed lookup; callers cannot tell which.
            return adPlayQueueDao.find(nativeAd, db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "listAllNative Ad error", e);
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        // Start time for the elapsed-milliseconds debug line logged after the three tables are
        // created.
        long now = System.currentTimeMillis();

        try {
            database.execSQL(DatabaseSchema.CREATE_TRACK_URL_TABLE);
            database.execSQL(DatabaseSchema.CREATE_AD_TABLE);
            database.execSQL(DatabaseSchema.CREATE_PLAY_QUEUE_TABLE);
        } catch (Exception e) {
            // The failure is logged and rethrown, so SQLiteOpenHelper does not record version 1
            // and onCreate runs again on the next open.
            LogUtil.logWarn("DB.Mads.Database", "Database create error  : " + e.getMessage());
            throw new RuntimeException(e);
        }
        LogUtil.logDebug("DB.Mads.Database" , " MadsDatabase onCreate  consuming : " + (System.currentTimeMillis() - now));
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            // Only these two tables are dropped before onCreate recreates the schema. Any failure
            // here is logged and rethrown.
            database.execSQL("drop table if exists offline_urls");
            database.execSQL("drop table if exists mads_ad");
            onCreate(database);
        } catch (Exception e) {
            LogUtil.logWarn("DB.Mads.Database", "Database downgrade error  : " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs the old version; no table is changed on upgrade.
        LogUtil.logWarn("DB.Mads.Database", "Database upgrade ver  : " + oldVersion);
    }

    /**
     * Inserts or updates the given play queue entries in one transaction.
     *
     * @return true if every entry was stored
     */
    public synchronized boolean insertNativeAds(List<AdQueue> adDataList) {
        // Null or empty input returns false before the database is opened.
        if (adDataList == null || adDataList.isEmpty())
            return false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                int count = 0;
                for (AdQueue adQueue : adDataList) {
                    // A false result from the DAO is not an error: the loop goes on and the entry
                    // simply is not counted.
                    if (adPlayQueueDao.insertOrUpdate(adQueue, db)) {
                        count++;
                    }
                }
                LogUtil.logDebug("DB.Mads.Database", "insert or update cache ads play queue success count : " + count + ",  total count : " + adDataList.size());
                // The transaction commits even when some entries were not stored; with three
                // entries and two stored, those two stay and the method returns false.
                db.setTransactionSuccessful();
                return (count == adDataList.size());
            } catch (Exception e) {
                // An exception skips setTransactionSuccessful, so endTransaction rolls back every
                // entry and control reaches the return false below.
                LogUtil.logWarnWithTrace("DB.Mads.Database", "insertNative error", e);
            } finally {
                db.endTransaction();
            }
            return false;
        } catch (Exception e) {
            // Reached when getWritableDatabase or beginTransaction throws, before any transaction
            // exists.
            LogUtil.logWarnWithTrace("DB.Mads.Database", "insertNative error", e);
            return false;
        }
    }

    /**
     * Inserts or updates each ad with its position id in one transaction.
     *
     * @return true if every pair was stored
     */
    public synchronized boolean insertMadsAdPairs(List<Pair<AdData, String>> adDataList) {
        if (adDataList == null || adDataList.isEmpty())
            return false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                int count = 0;
                for (Pair<AdData, String> pair : adDataList) {
                    // The pair's first element is the ad and its second the position id it is
                    // stored under; the counting and commit rules match insertNativeAds.
                    if (adDao.insertOrUpdate(pair.first, pair.second, db)) {
                        count++;
                    }
                }
                LogUtil.logDebug("DB.Mads.Database", "insert Or UpdateMadsAd success count : " + count + ", AdDataPairs total count : " + adDataList.size());
                db.setTransactionSuccessful();
                return (count == adDataList.size());
            } catch (Exception e) {
                LogUtil.logWarnWithTrace("DB.Mads.Database", "insertNative error", e);
            } finally {
                db.endTransaction();
            }
            return false;
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "insertNative error", e);
            return false;
        }
    }

    public synchronized boolean insertTrackUrls(AdData adData, List<String> trackUrlList) {
        // A null ad or a null or empty url list returns false without opening the database.
        if (adData == null || trackUrlList == null || trackUrlList.isEmpty())
            return false;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            boolean b;
            try {
                b = trackUrlDao.insert(adData, trackUrlList, db);
                // Unlike the batch inserts, a false result from the DAO leaves the transaction
                // unmarked, so endTransaction discards the rows.
                if (b) {
                    db.setTransactionSuccessful();
                }
                return b;
            } catch (Exception e) {
                LogUtil.logWarnWithTrace("DB.Mads.Database", "insertTrack Urls error", e);
            } finally {
                db.endTransaction();
            }
            return false;
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "insertTrack Urls error", e);
            return false;
        }
    }

    /**
     * Runs without the instance lock and without a transaction, using the handle from
     * getReadableDatabase, and returns the DAO's result or false when it throws.
     */
    public boolean updateNativeAd(String adState,AdQueue adQueue) {
        try {
            db = getReadableDatabase();
            return adPlayQueueDao.updateQueue(adState,adQueue, db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "listAllNative Ad error", e);
            return false;
        }
    }

    /**
     * Calls the same DAO method as removeMadsAd and returns the count it reports, or 0 after any
     * exception.
     */
    public synchronized int removeNativeAd(String nativeAd) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            int count;
            try {
                count = adDao.removeByAdId(nativeAd, db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Returning here still runs the finally block, which ends the unmarked transaction
                // and so rolls back the delete.
                e.printStackTrace();
                return 0;
            } finally {
                db.endTransaction();
            }
            return count;
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
        return 0;
    }

    public synchronized int removeMadsAd(String adId) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            int count;
            try {
                count = adDao.removeByAdId(adId, db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                db.endTransaction();
            }
            return count;
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
        return 0;
    }

    /**
     * Returns before opening the database when there is nothing to remove.
     */
    public synchronized void removeAdsByPosId(List<String> adIdList, String posId) {
        try {
            if (adIdList == null || adIdList.isEmpty())
                return;
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                for(String adId : adIdList){
                    // Removes each ad only from the given position, all in one transaction; an
                    // exception for any id undoes the removals already made.
                    adDao.removeFromPos(adId,posId, db);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove ad error", e);
        }
    }

    public synchronized void removeMadsAds(List<String> adIdList) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Any exception inside the loop is printed, leaves the transaction unmarked and so
                // rolls back every deletion in the batch.
                for (String adId : adIdList) {
                    adDao.removeByAdId(adId, db);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove removeMadsAds error", e);
        }
    }

    /**
     * Deletes track urls by row id, unlike removeTrackUrls, which matches on the url text; both
     * roll back the whole list on an exception.
     */
    public synchronized void removeTrackUrlsByIds(List<Integer> trackUrlIdList) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (Integer trackUrlId : trackUrlIdList) {
                    trackUrlDao.deleteById(trackUrlId, db);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
    }

    public synchronized void removeTrackUrls(List<String> trackUrlStrList) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (String trackUrl : trackUrlStrList) {
                    trackUrlDao.deleteTrackUrl(trackUrl, db);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
    }

    /**
     * Uses the DAO's removeById rather than the removeByAdId used by removeNativeAd and
     * removeMadsAd.
     */
    public synchronized int removeAdById(String nativeAd) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            int count;
            try {
                count = adDao.removeById(nativeAd, db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                db.endTransaction();
            }
            return count;
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
        return 0;
    }

    /**
     * For each JSON object holding both an ad_id and a cid, clears that ad's cache keyed by the
     * cid, all in one transaction.
     */
    public synchronized void saveAdCids(JSONArray cidList) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < cidList.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw, which rolls
                    // back every entry already processed.
                    JSONObject cidInfo = cidList.getJSONObject(i);
                    // optString yields an empty string for a missing key, so entries lacking
                    // either field are skipped by the check below.
                    String adId = cidInfo.optString("ad_id");
                    String cid = cidInfo.optString("cid");
                    if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(cid)) {
                        adDao.clearAdCache(adId, cid, db);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
    }

    /**
     * Deletes without a transaction; count stays 0 when opening the database or the delete throws.
     */
    public synchronized int deleteAdByCid(String cid) {
        int count = 0;
        try {
            db = getWritableDatabase();
            try {
                //在adDao中delete数据
                count = adDao.deleteByCid(cid, db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
        return count;
    }

    /**
     * Deletes offline urls through the track url DAO, one call per url inside a single
     * transaction.
     */
    public synchronized void removeOfflineUrls(List<String> urlList) {
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (String url : urlList) {
                    trackUrlDao.deleteOfflineUrl(url, db);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "remove NativeAd error", e);
        }
    }

    public synchronized void updateShowCount(AdData adData) {
        try {
            // Ads with an empty bid are skipped before the database is opened.
            if (TextUtils.isEmpty(adData.getBid()))
                return;
            db = getWritableDatabase();
            adDao.updateShowCount(adData, db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "update NativeShowCount error", e);
        }
    }

    public synchronized void updateStatus(AdData ad) {
        try {
            // A null ad or one with an empty bid returns before the database is opened.
            if (ad == null || TextUtils.isEmpty(ad.getBid()))
                return;
            db = getWritableDatabase();
            adDao.updateStatus(ad, db);
        } catch (Exception e) {
            LogUtil.logWarnWithTrace("DB.Mads.Database", "updateStatus error", e);
        }
    }

    @Override
    public synchronized void close() {
        try {
            super.close();
            // After super.close the field is closed too if still open, then cleared, so it no
            // longer refers to a closed handle.
            if (db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        } catch (Exception localException) {
            LogUtil.logWarnError("DB.Mads.Database", localException);
        }
    }
}
