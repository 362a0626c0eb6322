/*
 * LinkedHashMap whose put appends to an existing value with a hyphen, so "x" then "y" under one
 * key stores "x-y".
 */
package app.util2;

import java.util.LinkedHashMap;

public class AppendingMap<K> extends LinkedHashMap {

    @Override
    public Object put(Object key, Object value) {
        return putAppend((K) key, (String) value);
    }

    public String putAppend(K key, String value) {
        return (String) super.put(key, super.containsKey(key)
                ? (String) get(key) + "-" + value
                : value);
    }
}
