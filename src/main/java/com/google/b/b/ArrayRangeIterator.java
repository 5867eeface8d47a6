/*
 * Walks part of an array in both directions by handing every move to a list iterator over a
 * subList view of that part. The class keeps no state of its own, and since Arrays.asList doesn't
 * copy, later writes to the array show through.
 */
package com.google.b.b;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.Arrays;
import java.util.ListIterator;

/**
 * The list iterator over array[offset, offset + length), starting at index.
 */
final class ArrayRangeIterator extends UnmodifiableListIterator {
  private final ListIterator range;

  ArrayRangeIterator(int length, int index, Object[] array, int offset) {
    // index counts from offset, not from the array's start, and the iterator stops at the window's
    // edges.
    range = Arrays.asList(array).subList(offset, offset + length).listIterator(index);
  }

  @Override
  public boolean hasNext() {
    return range.hasNext();
  }

  @Override
  public Object next() {
    return range.next();
  }

  @Override
  public boolean hasPrevious() {
    return range.hasPrevious();
  }

  @Override
  public Object previous() {
    return range.previous();
  }

  @Override
  public int nextIndex() {
    return range.nextIndex();
  }

  @Override
  public int previousIndex() {
    return range.previousIndex();
  }
}
