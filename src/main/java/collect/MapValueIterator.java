/*
 * Iterator over the single value, if any, stored under the owner's fixed key in its multimap's
 * map.
 */
package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Yields the value mapped to the owner's key at most once.
class MapValueIterator implements Iterator {
  /**
   * The count is 0 before next, 1 after it and -1 after remove, so hasNext stays false and a
   * second remove fails the check.
   */
  int calls;
  final SingleKeyValueSet owner;

  MapValueIterator(SingleKeyValueSet owner) {
    this.owner = owner;
  }

  @Override
  public boolean hasNext() {
    return calls == 0 && owner.multimap.map.containsKey(owner.key);
  }

  @Override
  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }

    ++calls;
    return owner.multimap.map.get(owner.key);
  }

  @Override
  public void remove() {
    CollectChecks.checkRemove(calls == 1);
    calls = -1;
    owner.multimap.map.remove(owner.key);
  }
}
