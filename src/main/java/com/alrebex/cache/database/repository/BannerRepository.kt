/*
 * Exposes banner offer storage as a singleton whose every call forwards to the banner DAO obtained
 * from the shared AdDatabase instance, adding no caching or checks of its own.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferBanner

object BannerRepository {

    /**
     * Resolved once, when the object is first accessed.
     */
    private val bannerDao = AdDatabase.getInstance().bannerDao()

    fun getAllBanners(): List<OfferBanner> = bannerDao.getAllBanner()

    fun getBannerByUnitId(pUnitId: String): OfferBanner? = bannerDao.getBannerByUnitId(pUnitId)

    fun deleteBanner(pOfferId: String, pUnitId: String): Boolean =
        bannerDao.deleteBanner(pOfferId, pUnitId)

    fun getBannerOffer(pOfferId: String, pUnitId: String): OfferBanner? =
        bannerDao.getBannerOffer(pOfferId, pUnitId)

    fun updateOrAddBanner(pOfferBanner: OfferBanner) {
        bannerDao.updateOrAddBanner(pOfferBanner)
    }
}
