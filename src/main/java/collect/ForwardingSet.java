/*
 * Set base class that forwards calls to delegate() and takes equality and hash code from it. The
 * standard methods rebuild removal, containment and hashing through SetSupport on top of this
 * set's own methods, for subclasses that override those.
 */
package collect;

import annotations.CrossPlatform;
import base.Checks;
import com.google.common.collect.ForwardingCollection;

import java.util.Collection;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@CrossPlatform
public abstract class ForwardingSet<E> extends ForwardingCollection<E> implements Set<E> {
  protected ForwardingSet() {
  }

  @Override
  protected abstract Set<E> delegate();

  @Override
  public boolean equals(@NullableDecl Object object) {
    // Identity short-cut before delegating the comparison.
    return object == this || delegate().equals(object);
  }

  @Override
  public int hashCode() {
    return delegate().hashCode();
  }

  @Override
  protected boolean standardRemoveAll(Collection<?> c) {
    // A null collection fails before any element is removed.
    Checks.checkNotNull(c);
    return SetSupport.removeAllImpl(this, c);
  }

  protected boolean standardContains(@NullableDecl Object object) {
    return SetSupport.containsImpl(this, object);
  }

  protected int standardHashCode() {
    return SetSupport.hashCodeImpl(this);
  }
}
