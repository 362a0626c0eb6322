package app.exchange;

import java.util.HashMap;

import store.EntryStore;

class HashMapTypeToken extends C.a_2<HashMap<String, EntryStore.Entry>> {
    final PurchaseManager manager;

    HashMapTypeToken(PurchaseManager manager) {
        this.manager = manager;
    }
}
