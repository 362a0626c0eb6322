/*
 * Subclass that fixes HashMap<String, PurchaseRequest.PurchaseData> as its superclass's type
 * argument and holds a PurchaseManager reference.
 */
package app.exchange;

import java.util.HashMap;

import requests.PurchaseRequest;

class HashMapTypeToken extends C.a_2<HashMap<String, PurchaseRequest.PurchaseData>> {
    final PurchaseManager manager;

    HashMapTypeToken(PurchaseManager manager) {
        this.manager = manager;
    }
}
