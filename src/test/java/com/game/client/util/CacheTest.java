/*
 * Fills a two-entry cache, reads key 1, then adds a third value. Key 2, the entry unused for
 * longest, must be the one dropped.
 */
package com.game.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CacheTest {

	@Test
	void fullCacheDropsTheLeastRecentlyUsed() {
		Cache cache = new Cache(2);
		cache.put("a", 1L);
		cache.put("b", 2L);
		cache.get(1L);
		cache.put("c", 3L);
		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));
		assertEquals("c", cache.get(3L));
	}
}
