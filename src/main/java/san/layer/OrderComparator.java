package san.layer;

import san.layer.NetworkItem;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class OrderComparator implements Comparator {
    OrderComparator() {
    }

    /**
     * Ignores level entirely; ordering comes only from LoaderManager.compareItems.
     */
    public int compareByOrder(NetworkItem o1, NetworkItem o2) {
        return LoaderManager.compareItems(o1, o2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object arg0, Object arg1) {
        return this.compareByOrder((NetworkItem) arg0, (NetworkItem) arg1);
    }
}
