// Stand-in for the RX SDK's cached video offer of one kind (com.alrebex.cache.database.entity.OfferInterstitial).
package com.alrebex.cache.database.entity;

public class OfferInterstitial extends OfferVideo {
}
