/*
 * Wraps a list in ListHelpers.ListWrapper and hands out list iterators taken from the backing list
 * at the given index.
 */
package collect;

import java.util.List;
import java.util.ListIterator;

final class UnmodifiableList<E> extends ListHelpers.ListWrapper<E> {
    private static final long serialVersionUID = 0;

    UnmodifiableList(List<E> delegate) {
      super(delegate);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
      return backingList.listIterator(index);
    }
}
