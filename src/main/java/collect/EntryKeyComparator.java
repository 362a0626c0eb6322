/*
 * Orders map entries by key alone with a raw comparator, so entries with equal keys compare as
 * equal whatever their values.
 */
package collect;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Map.Entry<?, ?>> {
  final Comparator keyComparator;

  EntryKeyComparator(Comparator keyComparator) {
    this.keyComparator = keyComparator;
  }

  @Override
  public int compare(Map.Entry<?, ?> a, Map.Entry<?, ?> b) {
    return keyComparator.compare(a.getKey(), b.getKey());
  }
}
