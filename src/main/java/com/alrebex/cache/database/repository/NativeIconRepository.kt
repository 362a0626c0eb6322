/*
 * Forwards every native icon offer operation to the DAO taken from the shared AdDatabase
 * singleton; lookups go by unit id alone or by offer and unit id together, and deletes need both.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferNativeIcon

object NativeIconRepository {

    /**
     * Fetched once, on first access to this object.
     */
    private val nativeIconDao = AdDatabase.getInstance().nativeIconDao()

    fun getAllNativeIcons(): List<OfferNativeIcon> = nativeIconDao.getAllNativeIcon()

    fun getNativeIconByUnitId(pUnitId: String): OfferNativeIcon? =
        nativeIconDao.getNativeIconByUnitId(pUnitId)

    fun deleteNativeIcon(pOfferId: String, pUnitId: String): Boolean =
        nativeIconDao.deleteNativeIcon(pOfferId, pUnitId)

    fun getNativeIconOffer(pOfferId: String, pUnitId: String): OfferNativeIcon? =
        nativeIconDao.getNativeIconOffer(pOfferId, pUnitId)

    fun updateOrAddNativeIcon(pOfferNativeIcon: OfferNativeIcon) {
        nativeIconDao.updateOrAddNativeIcon(pOfferNativeIcon)
    }
}
