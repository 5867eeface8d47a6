package com.google.b.b;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nullable;

public final class z {
  static final bi a = new aa();

  private static final Iterator b = new ad();

  @Deprecated
  public static bh a() {
    return b();
  }

  static bi b() {
    return a;
  }

  /**
   * True only when both iterators yield the same number of elements and every pair passes the
   * check. Both are consumed up to the first mismatch.
   */
  public static boolean a(Iterator iterator1, Iterator iterator2) {
    while (iterator1.hasNext()) {
      if (!iterator2.hasNext()) {
        return false;
      }
      Object e1 = iterator1.next();
      Object e2 = iterator2.next();
      if (!com.google.b.a.d.a(e1, e2)) {
        return false;
      }
    }
    return !iterator2.hasNext();
  }

  public static String a(Iterator iterator) {
    return g.a.a(new StringBuilder().append('['), iterator).append(']').toString();
  }

  public static bh a( final Iterator unfiltered, final com.google.b.a.f predicate) {
    com.google.b.a.e.a(unfiltered);
    com.google.b.a.e.a(predicate);
    return new ae(unfiltered, predicate);
  }
  
  @Nullable
  public static Object a( Iterator iterator,
      @Nullable Object defaultValue) {
    // Consumes one element if there is one; an empty iterator gives defaultValue, which may be
    // null.
    return iterator.hasNext() ? iterator.next() : defaultValue;
  }

  static bi a( final Object[] array, final int offset, int length, int index) {
    com.google.b.a.e.a(length >= 0);
    com.google.b.a.e.a(offset, offset + length, array.length);
    com.google.b.a.e.b(index, length);
    // An empty range returns the shared instance from b() instead of a new ab.
    if (length == 0) {
      return b();
    }
    return new ab(length, index, array, offset);
  }

  public static bh a( @Nullable final Object value) {
    return new ac(value);
  }

  public static al b( Iterator iterator) {
    // An af is returned as is, so repeated calls don't stack wrappers.
    if (iterator instanceof af) {
      af cast = (af) iterator;
      return cast;
    }
    return new af(iterator);
  }

  public static boolean a( Collection collection,  Iterator iterator) {
    com.google.b.a.e.a(collection);
    com.google.b.a.e.a(iterator);
    boolean wasModified = false;
    // Drains the whole iterator. True if any add changed the collection; false for an empty
    // iterator.
    while (iterator.hasNext()) {
      wasModified |= collection.add(iterator.next());
    }
    return wasModified;
  }
}
