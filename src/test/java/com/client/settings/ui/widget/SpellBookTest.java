package com.client.settings.ui.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.client.settings.GameClient;
import org.junit.jupiter.api.Test;

class SpellBookTest {

	@Test
	void addedSpellsGetIdsFrom18880IconsInTheGridAndLinkedPanels() {
		// The ids below depend on a single build, which TestViews ensures.
		TestViews.build();
		assertEquals(18880, (int) GameClient.spellIds.get(0));
		assertEquals(10, GameClient.spellIds.size());
		Widget panel = Widget.interfaceCache[18880];
		assertEquals(1151, panel.parentId);
		assertEquals(18881, panel.childIds[0]);
		assertEquals("Level 40 : Teleport to house", Widget.interfaceCache[18881].text);
		// The 3-rune panel takes 9 ids, so the icon is 18889.
		Widget icon = Widget.interfaceCache[18889];
		assertEquals(18880, icon.linkedId);
		assertEquals("Cast @gre@Teleport to house", icon.tooltip);
		Widget grid = Widget.interfaceCache[12424];
		// Each of the 10 spells puts one icon into grid 12424.
		assertEquals(10, grid.childIds.length);
		assertEquals(18889, grid.childIds[0]);
		// The icon is placed at a position, not left at -1.
		assertNotEquals(-1, grid.childX[0]);
		assertEquals(11, Widget.interfaceCache[1151].childIds.length);
		// Enchant Crossbow Bolt's icon keeps the link to its panel; Lvl-7 Enchant's panel is unlinked
		assertEquals(18952, Widget.interfaceCache[18961].linkedId);
		assertEquals(-1, Widget.interfaceCache[18962].linkedId);
		// Kourend's panel (18902) copies template 1608 for its 2 soul runes; the template keeps 0.
		assertEquals("%1/2", Widget.interfaceCache[18909].text);
		assertEquals(1, Widget.interfaceCache[18909].ids[0]);
		// The copy gets its own ids array: writing 1 into it leaves the template at 0.
		assertEquals(0, Widget.interfaceCache[1608].ids[0]);
	}
}
