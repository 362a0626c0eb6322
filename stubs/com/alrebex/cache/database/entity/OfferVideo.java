// Stand-in for the RX SDK's cached Video offer (com.alrebex.cache.database.entity.OfferVideo).
package com.alrebex.cache.database.entity;

public class OfferVideo extends OfferBase {
}
