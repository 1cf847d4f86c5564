/*
 * Loads item definitions and checks that ItemSearch.loadItems turns the defined items into
 * ItemEntry values keyed by id, each carrying a name and noted and restricted flags.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.GameClient;
import com.client.settings.definitions.npc.ItemDef;
import com.game.client.search.ItemEntry;
import org.junit.jupiter.api.Test;

class ItemSearchLoadTest {

	@Test
	void definedItemsBecomeEntriesWithTheirFlags() {
		ItemDef.loadAll();
		ItemSearch search = new ItemSearch(GameClient.getInstance());
		search.loadItems();
		// The sample data defines twelve items, which give twelve entries, and 4150 has no entry.
		assertEquals(12, search.getItemsById().size());
		assertFalse(search.getItemsById().containsKey(4150));
		ItemEntry whip = (ItemEntry) search.getItemsById().get(4151);
		// 4152 comes back noted, and 11936 comes back restricted.
		ItemEntry noted = (ItemEntry) search.getItemsById().get(4152);
		ItemEntry fish = (ItemEntry) search.getItemsById().get(11936);
		assertEquals("Whip", whip.getName());
		assertFalse(whip.isNoted() || whip.isRestricted());
		assertTrue(noted.isNoted());
		assertTrue(fish.isRestricted());
	}
}
