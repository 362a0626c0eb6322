/*
 * Singleton over the shared AdDatabase's video DAO that caches, removes and reads reward video
 * offers.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo

object RewardVideoRepository {

    private val videoDao = AdDatabase.getInstance().videoDao()

    fun cacheRewardVideo(video: OfferBase) {
        videoDao.cacheRewardVideo(video)
    }

    /**
     * A null base yields null with no DAO call; otherwise its unit and offer ids are passed on.
     */
    fun removeCache(base: OfferBase?): Unit? = base?.let {
        videoDao.removeCache(it.unitId, it.offerId)
    }

    fun getRewardVideoByUnitId(unitId: String?): OfferRewardVideo? {
        return videoDao.getRewardVideoByUnitId(unitId)
    }

}
