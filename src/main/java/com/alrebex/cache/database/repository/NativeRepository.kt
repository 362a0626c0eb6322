/*
 * Singleton pass-through to the shared AdDatabase's native offer DAO.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferNative

object NativeRepository {

    private val nativeDao = AdDatabase.getInstance().nativeDao()

    fun getAllNatives(): List<OfferNative> = nativeDao.getAllNative()

    /**
     * A unit id maps to a nullable list here, not a single offer.
     */
    fun getNativeByUnitId(pUnitId: String): List<OfferNative>? =
        nativeDao.getNativeByUnitId(pUnitId)

    /**
     * Keyed by one unique id, not the offer and unit id pair getNativeOffer takes.
     */
    fun deleteNative(pUniqueId: String): Boolean =
        nativeDao.deleteNative(pUniqueId)

    fun getNativeOffer(pOfferId: String, pUnitId: String): OfferNative? =
        nativeDao.getNativeOffer(pOfferId, pUnitId)

    fun updateOrAddNative(pOfferNative: OfferNative) {
        nativeDao.updateOrAddNative(pOfferNative)
    }

}
