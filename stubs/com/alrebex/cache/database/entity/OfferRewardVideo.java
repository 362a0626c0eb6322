// Stand-in for the RX SDK's cached video offer of one kind (com.alrebex.cache.database.entity.OfferRewardVideo).
package com.alrebex.cache.database.entity;

public class OfferRewardVideo extends OfferVideo {
}
