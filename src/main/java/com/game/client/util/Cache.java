package com.game.client.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most {@code capacity} values by long key; when full, a put drops the least recently used one.
 */
public final class Cache {

	private final LinkedHashMap<Long, Object> entries;

	public Cache(int capacity) {
		// The true flag orders by access, so get moves a key to the end and the eldest entry is
		// the least recently used.
		entries = new LinkedHashMap<>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// Checked after each insert, so the size passes capacity by one at most and that
				// one entry is dropped.
				return size() > capacity;
			}
		};
	}

	/** The value for key, or null; a hit counts as a use. */
	public final Object get(long key) {
		return entries.get(key);
	}

	public final void put(Object value, long key) {
		entries.put(key, value);
	}
}
