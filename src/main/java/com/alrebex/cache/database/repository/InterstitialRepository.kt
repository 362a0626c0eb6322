/*
 * Singleton over the shared AdDatabase's interstitial DAO, forwarding cache writes, unit-id
 * lookups and cache removal.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferVideo

object InterstitialRepository {

    private val interDao = AdDatabase.getInstance().interDao()

    fun cacheInterstitial(inter: OfferInterstitial) {
        interDao.cacheInterstitial(inter)
    }

    fun getInterstitialByUnitId(unitId: String?): OfferInterstitial? =
        interDao.getInterstitialByUnitId(unitId)

    /**
     * A null video returns null with no DAO call; otherwise the OfferVideo's unit and offer ids go
     * to the interstitial DAO.
     */
    fun removeCache(video: OfferVideo?): Unit? = video?.let {
        interDao.removeCache(it.unitId, it.offerId)
    }
}
