package collect;

import com.google.common.collect.Ordering;

/** A comparator with Guava's Ordering helpers; its reverse is a {@link ReverseOrdering}. */
public abstract class OrderingBase<T> extends Ordering<T> {
  protected OrderingBase() {
  }

  @Override
  public <S extends T> OrderingBase<S> reverse() {
    return new ReverseOrdering<S>(this);
  }
}
