/*
 * Adds a key, set once in the constructor, to a VastMediaFile subtype; getKey returns it.
 */
package keyed;

import media.VastMediaFile;

import annotations.AdManager;

public abstract class KeyedItem<K, T> extends VastMediaFile<T> {

    final K key;

    protected KeyedItem(@AdManager K key) {
        this.key = key;
    }

    @AdManager
    public K getKey() {
        return key;
    }
}
