/*
 * Loads every item definition, then checks the decoded name, model offset and 2D zoom of id 10000,
 * and that lookups for undefined ids give null.
 */
package com.client.settings.definitions.npc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ItemDefTest {

	@Test
	void definedIdsHaveDefinitionsAndOthersNone() {
		ItemDef.loadAll();
		ItemDef statue = ItemDef.forId(10000);
		assertEquals("Statue", statue.name);
		assertEquals(-4, statue.modelOffsetX);
		assertEquals(1600, statue.zoom2d);
		assertNull(ItemDef.forId(9999));
		// totalItems lies past the valid ids, and forId answers it with null rather than failing.
		assertNull(ItemDef.forId(ItemDef.totalItems));
	}
}
