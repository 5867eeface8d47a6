/*
 * Static iterator helpers, mostly thin wrappers over Guava's Iterators that add argument checks or
 * shortcuts. Empty iterators are one shared immutable instance, peekingIterator avoids rewrapping,
 * and forArray validates a window before building an ArrayRangeIterator. elementsEqual, toString,
 * getNext and addAll advance the iterator they are given, so callers can't replay it afterwards.
 */
package com.google.b.b;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.PeekingIterator;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.annotation.Nullable;

public final class Iterators {
  /**
   * Shared by every emptyListIterator call and every empty forArray window; being empty and
   * unmodifiable, one instance serves all callers.
   */
  static final UnmodifiableListIterator EMPTY_LIST_ITERATOR = ImmutableList.of().listIterator();

  private static final Iterator EMPTY_MODIFIABLE_ITERATOR = Collections.emptyIterator();

  @Deprecated
  public static UnmodifiableIterator emptyIterator() {
    // Returns the same shared empty list iterator, seen through its UnmodifiableIterator
    // supertype.
    return emptyListIterator();
  }

  static UnmodifiableListIterator emptyListIterator() {
    return EMPTY_LIST_ITERATOR;
  }

  /**
   * True only when both iterators yield the same number of elements and every pair passes the
   * check. Both are consumed up to the first mismatch.
   */
  public static boolean elementsEqual(Iterator iterator1, Iterator iterator2) {
    while (iterator1.hasNext()) {
      if (!iterator2.hasNext()) {
        return false;
      }
      Object e1 = iterator1.next();
      Object e2 = iterator2.next();
      // Objects.equal counts two nulls as equal, so [1, null] matches [1, null].
      if (!Objects.equal(e1, e2)) {
        return false;
      }
    }
    // Reached once iterator1 runs out; anything left in iterator2 means it was longer, e.g. [1]
    // against [1, 2] gives false.
    return !iterator2.hasNext();
  }

  public static String toString(Iterator iterator) {
    // Nulls print as "null" instead of failing the join, e.g. 1, null, 3 gives "[1, null, 3]";
    // Joiner appends between the two brackets in one builder.
    return Joiner.on(", ").useForNull("null").appendTo(new StringBuilder().append('['), iterator).append(']').toString();
  }

  public static UnmodifiableIterator filter( final Iterator unfiltered, final Predicate predicate) {
    Preconditions.checkNotNull(unfiltered);
    Preconditions.checkNotNull(predicate);
    // The returned iterator is lazy: the predicate runs only as it is advanced.
    return com.google.common.collect.Iterators.filter(unfiltered, predicate);
  }
  
  @Nullable
  public static Object getNext( Iterator iterator,
      @Nullable Object defaultValue) {
    // Consumes one element if there is one; an empty iterator gives defaultValue, which may be
    // null.
    return iterator.hasNext() ? iterator.next() : defaultValue;
  }

  static UnmodifiableListIterator forArray( final Object[] array, final int offset, int length, int index) {
    // The window offset..offset+length must fit in the array, and index may range from 0 up to and
    // including length, which starts the iterator after the last element; e.g. offset 1, length 2,
    // index 1 on four elements passes.
    Preconditions.checkArgument(length >= 0);
    Preconditions.checkPositionIndexes(offset, offset + length, array.length);
    Preconditions.checkPositionIndex(index, length);
    // An empty range returns the shared instance from emptyListIterator() instead of a new
    // ArrayRangeIterator.
    if (length == 0) {
      return emptyListIterator();
    }
    return new ArrayRangeIterator(length, index, array, offset);
  }

  public static UnmodifiableIterator singletonIterator( @Nullable final Object value) {
    // Guava's singleton iterator yields value once, even when it is null.
    return com.google.common.collect.Iterators.singletonIterator(value);
  }

  public static PeekingIterator peekingIterator( Iterator iterator) {
    // A PeekingIterator is returned as is, so repeated calls don't stack wrappers.
    if (iterator instanceof PeekingIterator) {
      return (PeekingIterator) iterator;
    }
    return com.google.common.collect.Iterators.peekingIterator(iterator);
  }

  public static boolean addAll( Collection collection,  Iterator iterator) {
    Preconditions.checkNotNull(collection);
    Preconditions.checkNotNull(iterator);
    boolean wasModified = false;
    // Drains the whole iterator. True if any add changed the collection; false for an empty
    // iterator.
    while (iterator.hasNext()) {
      wasModified |= collection.add(iterator.next());
    }
    return wasModified;
  }
}
