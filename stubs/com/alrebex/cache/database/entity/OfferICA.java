// Stand-in for the RX SDK's cached ICA offer (com.alrebex.cache.database.entity.OfferICA).
package com.alrebex.cache.database.entity;

public class OfferICA extends OfferBase {
}
