/*
 * Checks how SpawnTable packs tile coordinates into keys, and checks the spawns it loads.
 */
package com.client.settings.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpawnTableTest {

	@Test
	void tilesPackIntoDistinctKeys() {
		// In these values a key reads as y * 10000 + x, so 3082 and 2440 give 30822440, and plane
		// 1 adds 100000000.
		assertEquals(30822440, SpawnTable.packCoord(2440, 3082, 0));
		assertEquals(130822440, SpawnTable.packCoord(2440, 3082, 1));
		assertTrue(SpawnTable.getSpawnKeys().contains(SpawnTable.packCoord(2440, 3092, 0)));
		assertEquals(16, SpawnTable.getSpawns().size());
	}
}
