package collect;

import java.util.AbstractList;
import java.util.List;

/** List helpers. */
final class ListHelpers {
  private ListHelpers() {
  }

  /** A list view that reads through to a backing list. */
  static class ListWrapper<E> extends AbstractList<E> {
    final List<E> backingList;

    ListWrapper(List<E> backingList) {
      this.backingList = base.Checks.checkNotNull(backingList);
    }

    @Override
    public E get(int index) {
      return backingList.get(index);
    }

    @Override
    public int size() {
      return backingList.size();
    }
  }
}
