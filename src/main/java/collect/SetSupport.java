package collect;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/** Set semantics built only from a set's own methods (for ForwardingSet's standard* helpers). */
final class SetSupport {
  private SetSupport() {
  }

  static boolean removeAllImpl(Set<?> set, Collection<?> collection) {
    boolean changed = false;
    if (collection instanceof Set && collection.size() > set.size()) {
      for (Iterator<?> it = set.iterator(); it.hasNext(); ) {
        if (collection.contains(it.next())) {
          it.remove();
          changed = true;
        }
      }
    } else {
      for (Object o : collection) {
        changed |= set.remove(o);
      }
    }
    return changed;
  }

  static boolean containsImpl(Set<?> set, Object object) {
    for (Object element : set) {
      if (Objects.equals(element, object)) {
        return true;
      }
    }
    return false;
  }

  static int hashCodeImpl(Set<?> set) {
    int hash = 0;
    for (Object element : set) {
      hash += element != null ? element.hashCode() : 0;
    }
    return hash;
  }
}
