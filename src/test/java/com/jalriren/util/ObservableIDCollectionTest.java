/*
 * Tests ObservableIDCollection, keyed by getID, with a Recorder that logs each observer callback
 * as text. Adding an ID that is already present gives an update instead of an add. A Counter,
 * being IUpdatable, keeps its stored instance and copies the new value into it. A Plain is
 * replaced by the new object. set makes the contents match the given list, and clear removes
 * everything.
 */
package com.jalriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class ObservableIDCollectionTest {

	private static class Plain implements IFactoryEntry {
		private final String id;

		Plain(String id) {
			this.id = id;
		}

		public String getID() {
			return id;
		}
	}

	private static class Counter extends Plain implements IUpdatable {
		private int value;

		Counter(String id, int value) {
			super(id);
			this.value = value;
		}

		/**
		 * Equal values need no update, so adding Counter("a", 1) again logs nothing, while
		 * Counter("a", 2) logs "update a".
		 */
		public boolean shouldUpdate(Object newValue) {
			return ((Counter) newValue).value != value;
		}

		public void copy(Object source) {
			value = ((Counter) source).value;
		}
	}

	private static class Recorder implements CollectionObserver<IFactoryEntry> {
		private final List<String> events = new LinkedList<String>();

		public void observeAdd(Collection<IFactoryEntry> added) {
			events.add("add " + ids(added));
		}

		public void observeAdd(IFactoryEntry added) {
			events.add("add " + added.getID());
		}

		public void observeRemove(Collection<IFactoryEntry> removed) {
			events.add("remove " + ids(removed));
		}

		public void observeRemove(IFactoryEntry removed) {
			events.add("remove " + removed.getID());
		}

		public void observeUpdate(IFactoryEntry updated) {
			events.add("update " + updated.getID());
		}

		/**
		 * A TreeSet sorts the IDs, so the logged text does not depend on the collection's order.
		 */
		private static String ids(Collection<IFactoryEntry> entries) {
			TreeSet<String> ids = new TreeSet<String>();
			for (IFactoryEntry entry : entries)
				ids.add(entry.getID());
			return ids.toString();
		}
	}

	@Test
	public void tellsObserversOfAddsUpdatesAndRemovals() {
		ObservableIDCollection<IFactoryEntry, IFactoryEntry> collection = new ObservableIDCollection<IFactoryEntry, IFactoryEntry>();
		Recorder recorder = new Recorder();
		collection.addObserver(recorder);
		Counter a = new Counter("a", 1);
		collection.add(a);
		collection.add(new Plain("b"));
		assertEquals(2, collection.size());

		collection.add(new Counter("a", 1));
		collection.add(new Counter("a", 2));
		assertSame(a, collection.get("a"));
		assertEquals(2, a.value);
		Plain b = new Plain("b");
		// Plain is not IUpdatable, so the new b replaces the stored one, and "update b" is still
		// logged.
		collection.add(b);
		assertSame(b, collection.get("b"));

		// a already holds 2 and stays the same instance without an event. b is removed through the
		// collection callback as "remove [b]", and c is added through the single entry callback as
		// "add c".
		collection.set(Arrays.<IFactoryEntry> asList(new Counter("a", 2),
				new Plain("c")));
		assertEquals(2, collection.size());
		assertSame(a, collection.get("a"));
		assertEquals(null, collection.get("b"));

		// clear reports both remaining entries in one collection callback, "remove [a, c]".
		collection.clear();
		assertEquals(0, collection.size());
		assertEquals(Arrays.asList("add a", "add b", "update a", "update b",
				"remove [b]", "add c", "remove [a, c]"), recorder.events);
	}
}
