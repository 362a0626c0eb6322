// Stand-in for the RX SDK's Room database (com.alrebex.cache.database.AdDatabase): keeps the SDK's cached offers
// in memory for the process, one list per DAO; adding an offer replaces the entry of the same offer and unit.
package com.alrebex.cache.database;

import com.alrebex.cache.database.entity.OfferBanner;
import com.alrebex.cache.database.entity.OfferBase;
import com.alrebex.cache.database.entity.OfferICA;
import com.alrebex.cache.database.entity.OfferInterstitial;
import com.alrebex.cache.database.entity.OfferNative;
import com.alrebex.cache.database.entity.OfferNativeIcon;
import com.alrebex.cache.database.entity.OfferRewardVideo;
import com.alrebex.cache.database.entity.OfferSplash;
import com.alrebex.cache.database.entity.Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AdDatabase {
    private static AdDatabase instance;

    private final BannerDao bannerDao = new BannerDao();
    private final IcaDao icaDao = new IcaDao();
    private final InterDao interDao = new InterDao();
    private final NativeIconDao nativeIconDao = new NativeIconDao();
    private final NativeDao nativeDao = new NativeDao();
    private final VideoDao videoDao = new VideoDao();
    private final OfferSplashDao offerSplashDao = new OfferSplashDao();

    private AdDatabase() {
    }

    public static synchronized AdDatabase getInstance() {
        if (instance == null) {
            instance = new AdDatabase();
        }
        return instance;
    }

    public BannerDao bannerDao() {
        return bannerDao;
    }

    public IcaDao icaDao() {
        return icaDao;
    }

    public InterDao interDao() {
        return interDao;
    }

    public NativeIconDao nativeIconDao() {
        return nativeIconDao;
    }

    public NativeDao nativeDao() {
        return nativeDao;
    }

    public VideoDao videoDao() {
        return videoDao;
    }

    public OfferSplashDao offerSplashDao() {
        return offerSplashDao;
    }

    /** One kind of offer; a null unit matches any unit. */
    public static class Offers<T extends OfferBase> {
        final List<T> items = new ArrayList<>();

        synchronized List<T> all() {
            return new ArrayList<>(items);
        }

        synchronized List<T> byUnit(String unitId) {
            List<T> found = new ArrayList<>();
            for (T item : items) {
                if (Objects.equals(item.getUnitId(), unitId)) {
                    found.add(item);
                }
            }
            return found;
        }

        T firstByUnit(String unitId) {
            List<T> found = byUnit(unitId);
            return found.isEmpty() ? null : found.get(0);
        }

        synchronized T find(String offerId, String unitId) {
            for (T item : items) {
                if (Objects.equals(item.getOfferId(), offerId) && (unitId == null || Objects.equals(item.getUnitId(), unitId))) {
                    return item;
                }
            }
            return null;
        }

        synchronized boolean remove(String offerId, String unitId) {
            return items.removeIf(item -> Objects.equals(item.getOfferId(), offerId)
                    && (unitId == null || Objects.equals(item.getUnitId(), unitId)));
        }

        synchronized void put(T offer) {
            remove(offer.getOfferId(), offer.getUnitId());
            items.add(offer);
        }
    }

    public static final class BannerDao extends Offers<OfferBanner> {
        public List<OfferBanner> getAllBanner() {
            return all();
        }

        public OfferBanner getBannerByUnitId(String unitId) {
            return firstByUnit(unitId);
        }

        public boolean deleteBanner(String offerId, String unitId) {
            return remove(offerId, unitId);
        }

        public OfferBanner getBannerOffer(String offerId, String unitId) {
            return find(offerId, unitId);
        }

        public void updateOrAddBanner(OfferBanner offer) {
            put(offer);
        }
    }

    public static final class IcaDao extends Offers<OfferICA> {
        public void addOfferIca(OfferICA offer) {
            put(offer);
        }

        public OfferICA getOfferIcaByOfferId(String offerId) {
            return find(offerId, null);
        }

        public void deleteOfferIcaByOfferId(String offerId) {
            remove(offerId, null);
        }

        public void updateOfferIcaByOfferId(OfferICA offer) {
            remove(offer.getOfferId(), null);
            put(offer);
        }

        /** The stand-in keeps no validity state: no stored offer is invalid. */
        public List<OfferICA> getInvalidOfferIcaAll() {
            return Collections.emptyList();
        }
    }

    public static final class InterDao extends Offers<OfferInterstitial> {
        public void cacheInterstitial(OfferInterstitial offer) {
            put(offer);
        }

        public OfferInterstitial getInterstitialByUnitId(String unitId) {
            return firstByUnit(unitId);
        }

        public void removeCache(String unitId, String offerId) {
            remove(offerId, unitId);
        }
    }

    public static final class NativeIconDao extends Offers<OfferNativeIcon> {
        public List<OfferNativeIcon> getAllNativeIcon() {
            return all();
        }

        public OfferNativeIcon getNativeIconByUnitId(String unitId) {
            return firstByUnit(unitId);
        }

        public boolean deleteNativeIcon(String offerId, String unitId) {
            return remove(offerId, unitId);
        }

        public OfferNativeIcon getNativeIconOffer(String offerId, String unitId) {
            return find(offerId, unitId);
        }

        public void updateOrAddNativeIcon(OfferNativeIcon offer) {
            put(offer);
        }
    }

    public static final class NativeDao extends Offers<OfferNative> {
        public List<OfferNative> getAllNative() {
            return all();
        }

        public List<OfferNative> getNativeByUnitId(String unitId) {
            return byUnit(unitId);
        }

        public synchronized boolean deleteNative(String uniqueId) {
            return items.removeIf(item -> Objects.equals(item.getUniqueId(), uniqueId));
        }

        public OfferNative getNativeOffer(String offerId, String unitId) {
            return find(offerId, unitId);
        }

        public void updateOrAddNative(OfferNative offer) {
            put(offer);
        }
    }

    public static final class VideoDao extends Offers<OfferBase> {
        public void cacheRewardVideo(OfferBase offer) {
            put(offer);
        }

        public void removeCache(String unitId, String offerId) {
            remove(offerId, unitId);
        }

        public OfferRewardVideo getRewardVideoByUnitId(String unitId) {
            for (OfferBase item : byUnit(unitId)) {
                if (item instanceof OfferRewardVideo) {
                    return (OfferRewardVideo) item;
                }
            }
            return null;
        }
    }

    public static final class OfferSplashDao extends Offers<OfferSplash> {
        public void addOrUpdateOffer(OfferSplash offer) {
            put(offer);
        }

        public OfferSplash getShowOfferByUnitId(Setting setting, String unitId) {
            return firstByUnit(unitId);
        }

        public void deleteOfferByOfferId(String offerId, String unitId) {
            remove(offerId, unitId);
        }

        public OfferSplash getEffectiveOfferByUnitId(Setting setting, String unitId) {
            return firstByUnit(unitId);
        }
    }
}
