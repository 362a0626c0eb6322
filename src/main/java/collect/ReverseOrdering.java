/*
 * Ordering that inverts a forward ordering by swapping the arguments of each comparison. Reversing
 * it returns the forward ordering itself. Its max methods call the forward ordering's min methods
 * and its min methods call the forward max methods, with the same arguments.
 */
package collect;

import annotations.CrossPlatform;
import base.Checks;

import java.io.Serializable;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@CrossPlatform(serializable = true)
final class ReverseOrdering<T> extends OrderingBase<T> implements Serializable {
  private static final long serialVersionUID = 0;

  final OrderingBase<? super T> forward;

  ReverseOrdering(OrderingBase<? super T> forward) {
    this.forward = Checks.checkNotNull(forward);
  }

  @Override
  public int compare(T a, T b) {
    // Example: under natural order, compare(1, 2) becomes forward.compare(2, 1), which is
    // positive, so 2 sorts before 1.
    return forward.compare(b, a);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <S extends T> OrderingBase<S> reverse() {
    // The cast is unchecked, but forward orders any supertype of T, so it also orders S.
    return (OrderingBase<S>) forward;
  }

  @Override
  public <E extends T> E max(E a, E b) {
    return forward.min(a, b);
  }

  @Override
  public <E extends T> E max(E a, E b, E c, E... rest) {
    return forward.min(a, b, c, rest);
  }

  @Override
  public <E extends T> E max(Iterator<E> iterator) {
    return forward.min(iterator);
  }

  @Override
  public <E extends T> E max(Iterable<E> iterable) {
    return forward.min(iterable);
  }

  @Override
  public <E extends T> E min(E a, E b) {
    return forward.max(a, b);
  }

  @Override
  public <E extends T> E min(E a, E b, E c, E... rest) {
    return forward.max(a, b, c, rest);
  }

  @Override
  public <E extends T> E min(Iterator<E> iterator) {
    return forward.max(iterator);
  }

  @Override
  public <E extends T> E min(Iterable<E> iterable) {
    return forward.max(iterable);
  }

  @Override
  public boolean equals(@NullableDecl Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ReverseOrdering) {
      ReverseOrdering<?> that = (ReverseOrdering<?>) object;
      // Two reverse orderings are equal when their forward orderings are equal.
      return this.forward.equals(that.forward);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is negated, so it differs from the forward ordering's hash unless that hash is 0 or
    // Integer.MIN_VALUE.
    return -forward.hashCode();
  }

  @Override
  public String toString() {
    return forward + ".reverse()";
  }
}
