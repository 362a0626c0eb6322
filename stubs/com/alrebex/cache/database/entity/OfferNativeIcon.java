// Stand-in for the RX SDK's cached NativeIcon offer (com.alrebex.cache.database.entity.OfferNativeIcon).
package com.alrebex.cache.database.entity;

public class OfferNativeIcon extends OfferBase {
}
