/*
 * Singleton forwarding splash offer writes, deletes and queries to the shared AdDatabase's splash
 * DAO; both queries hand the caller's Setting to the DAO along with the unit id.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting

object SplashRepository {

    private val offerSplashDao = AdDatabase.getInstance().offerSplashDao()

    fun addOrUpdateOffer(offerSplash: OfferSplash) {
        offerSplashDao.addOrUpdateOffer(offerSplash)
    }

    fun getShowOfferByUnitId(setting: Setting, unitId: String): OfferSplash? {
        return offerSplashDao.getShowOfferByUnitId(setting, unitId)
    }

    /**
     * Takes the unit id as well as the offer id, and passes both to the DAO.
     */
    fun deleteOfferByOfferId(offerId: String, unitId: String) {
        offerSplashDao.deleteOfferByOfferId(offerId, unitId)
    }

    fun getEffectiveOfferByUnitId(setting: Setting, unitId: String): OfferSplash? {
        return offerSplashDao.getEffectiveOfferByUnitId(setting, unitId)
    }

}
