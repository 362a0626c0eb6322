// Stand-in for the RX SDK's cached Splash offer (com.alrebex.cache.database.entity.OfferSplash).
package com.alrebex.cache.database.entity;

public class OfferSplash extends OfferBase {
}
