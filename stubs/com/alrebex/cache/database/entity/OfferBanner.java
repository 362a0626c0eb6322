// Stand-in for the RX SDK's cached Banner offer (com.alrebex.cache.database.entity.OfferBanner).
package com.alrebex.cache.database.entity;

public class OfferBanner extends OfferBase {
}
