/*
 * Exercises the Iterators helpers with small Arrays.asList iterators: equality across lengths and
 * nulls, joining, draining into a collection, filtering, defaults, peeking, and an
 * ArrayRangeIterator window with its empty case.
 */
package com.google.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Predicate;
import com.google.common.collect.PeekingIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class IteratorsTest {

	private static final class Odd implements Predicate {
		@Override
		public boolean apply(Object o) {
			return ((Integer) o) % 2 == 1;
		}
	}

	private static Iterator of(Object... items) {
		return Arrays.asList(items).iterator();
	}

	@Test
	public void comparesJoinsAndDrains() {
		assertTrue(Iterators.elementsEqual(of(1, null), of(1, null)));
		assertFalse(Iterators.elementsEqual(of(1, 2), of(1)));
		assertFalse(Iterators.elementsEqual(of(1), of(1, 2)));
		assertEquals("[1, null, 3]", Iterators.toString(of(1, null, 3)));

		List<Object> into = new ArrayList<Object>(Arrays.asList(1));
		// into starts as [1]; a list accepts the duplicate 1 as well as 2, so the result is [1, 1,
		// 2] and true.
		assertTrue(Iterators.addAll(into, of(1, 2)));
		// An empty iterator adds nothing, so false.
		assertFalse(Iterators.addAll(into, of()));
		assertEquals(Arrays.asList(1, 1, 2), into);
	}

	@Test
	public void filtersPeeksAndYieldsSingleValues() {
		assertEquals("[1, 3]", Iterators.toString(Iterators.filter(of(1, 2, 3, 4), new Odd())));
		assertEquals("[null]", Iterators.toString(Iterators.singletonIterator(null)));
		assertFalse(Iterators.emptyIterator().hasNext());

		Iterator two = of(1, 2);
		assertEquals(1, Iterators.getNext(two, "none"));
		assertEquals(2, Iterators.getNext(two, "none"));
		// two is spent after two calls, so the default comes back.
		assertEquals("none", Iterators.getNext(two, "none"));

		PeekingIterator peeking = Iterators.peekingIterator(of(5, 6));
		assertSame(peeking, Iterators.peekingIterator(peeking));
		assertEquals(5, peeking.peek());
		assertEquals(5, peeking.next());
	}

	@Test
	public void listIteratorCoversOnlyTheRange() {
		// The window is elements 2 and 3 (offset 1, length 2), starting at its index 1, so next
		// gives 3 and the end is reached.
		ListIterator range = Iterators.forArray(new Object[] {1, 2, 3, 4}, 1, 2, 1);
		assertEquals(3, range.next());
		assertFalse(range.hasNext());
		// Going back returns 3 again, then 2, the window's first element; hasPrevious stops there
		// although the array holds 1 before it.
		assertEquals(3, range.previous());
		assertEquals(2, range.previous());
		assertFalse(range.hasPrevious());
		// Offset 1 with length 0 on a one-element array is a valid empty window and yields the
		// shared instance.
		assertSame(Iterators.emptyListIterator(), Iterators.forArray(new Object[] {1}, 1, 0, 0));
	}
}
