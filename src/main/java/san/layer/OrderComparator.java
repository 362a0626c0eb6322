/*
 * Sorts ad slots by LoaderManager.compareItems alone, ignoring their levels.
 */
package san.layer;

import ads3.AdSlot;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class OrderComparator implements Comparator {
    OrderComparator() {
    }

    public int compareByOrder(AdSlot o1, AdSlot o2) {
        return LoaderManager.compareItems(o1, o2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object arg0, Object arg1) {
        // The raw Comparator casts both arguments, so a non-AdSlot element throws
        // ClassCastException.
        return this.compareByOrder((AdSlot) arg0, (AdSlot) arg1);
    }
}
