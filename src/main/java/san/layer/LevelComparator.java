/*
 * Sorts ad slots by ascending level when both levels are non-negative and differ, otherwise by
 * LoaderManager.compareItems.
 */
package san.layer;

import ads3.AdSlot;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class LevelComparator implements Comparator {
    LevelComparator() {
    }

    public int compareByLevel(AdSlot o1, AdSlot o2) {
        // Levels 1 and 3 give -2, so the level-1 slot sorts first; levels -1 and 2 fall back to
        // compareItems.
        return o1.getLevel() >= 0 && o2.getLevel() >= 0 && o1.getLevel() != o2.getLevel() ? o1.getLevel() - o2.getLevel() : LoaderManager.compareItems(o1, o2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object arg0, Object arg1) {
        return this.compareByLevel((AdSlot) arg0, (AdSlot) arg1);
    }
}
