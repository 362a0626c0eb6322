/*
 * Iterates an entry-set view's backing entries and wraps each one in a WrappedEntry that receives
 * this iterator, whose outer field holds that view.
 */
package collect;

import java.util.Iterator;
import java.util.Map;

class EntryTransformingIterator extends TransformingIterator<Map.Entry<Object, Object>, Map.Entry<Object, Object>> {
  EntryTransformingIterator(MapViews.EntrySetView outer, Iterator<Map.Entry<Object, Object>> backingIterator) {
    super(backingIterator);
    this.outer = outer;
  }

  @Override
  Map.Entry<Object, Object> transform(Map.Entry<Object, Object> from) {
    return new WrappedEntry(this, from);
  }

  final MapViews.EntrySetView outer;
}
