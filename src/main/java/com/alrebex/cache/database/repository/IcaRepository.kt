/*
 * Wraps the ICA offer DAO from the shared AdDatabase in a singleton whose methods pass their
 * arguments straight through: lookup and delete take an offer id, add and update take a whole
 * OfferICA.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AdDatabase
import com.alrebex.cache.database.entity.OfferICA

object IcaRepository {

    private val icaDao = AdDatabase.getInstance().icaDao()

    fun addOfferIca(offerICA: OfferICA) {
        icaDao.addOfferIca(offerICA)
    }

    fun getOfferIcaByOfferId(offerId: String): OfferICA? {
        return icaDao.getOfferIcaByOfferId(offerId)
    }

    fun deleteOfferIcaByOfferId(offerId: String) {
        icaDao.deleteOfferIcaByOfferId(offerId)
    }

    fun updateOfferIcaByOfferId(offerICA: OfferICA) {
        icaDao.updateOfferIcaByOfferId(offerICA)
    }

    fun getInvalidOfferIcaAll(): List<OfferICA> {
        return icaDao.getInvalidOfferIcaAll()
    }
}
