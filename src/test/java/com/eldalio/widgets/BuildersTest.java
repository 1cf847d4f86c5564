/*
 * Builds several interfaces on top of the loaded client and walks each widget tree from its root,
 * failing if any child id points to a widget that was never built. It also checks some child
 * counts, states, texts, colours and item ids that the builders set.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.ui.widget.Alignment;
import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class BuildersTest {

	/** Counts the widgets under id, failing on a child id that was never built. */
	static int walk(int id) {
		Widget w = Widget.interfaceCache[id];
		assertNotNull(w, "widget " + id);
		// The widget counts itself and then adds the size of each child's subtree, so a leaf gives
		// 1.
		int count = 1;
		for (int child : w.childIds) {
			count += walk(child);
		}
		return count;
	}

	@Test
	void buildersFillEveryIdTheyPlace() {
		Sprite[] fonts = Sprite.fonts();
		TestViews.build();
		ClanCupInterface.buildInterface(fonts);
		EldaLioWidgets.buildSearchInterface(fonts);
		EldaLioWidgets.buildEldaLioInterface(fonts);
		Smelting.initInterface(fonts);

		// 23 children, 60 list rows and the sprites of three hovered layers
		assertEquals(1 + 23 + 60 + 3, walk(37200));
		assertEquals(Alignment.RIGHT, Widget.interfaceCache[37212].alignment);
		assertEquals(36, Widget.interfaceCache[45000].childIds.length);
		assertTrue(walk(45400) > 241);
		// the last of the 30 result rows (34 high, 34 apart) lies inside the scroll height
		Widget results = Widget.interfaceCache[45500];
		// Index length - 2 picks the last result row, because one more child follows the rows.
		// That row's bottom edge must fit within scrollMax.
		assertTrue(results.childY[results.childIds.length - 2] + 34 <= results.scrollMax);
		assertTrue(walk(45000) > 129);
		// The 45900 widget starts out hidden.
		assertTrue(Widget.interfaceCache[45900].hidden);
		assertEquals("Sell X", Widget.interfaceCache[19761].actions[4]);
		assertEquals(20595, Widget.interfaceCache[45035].itemIds[0]);

		// The smelting root has 143 children, and walk then confirms that each of them was built.
		assertEquals(143, Widget.interfaceCache[37500].childIds.length);
		walk(37500);
		// Widgets 37522 and 37524 start at state 1, and 37510 starts at 0.
		assertEquals(1, Widget.interfaceCache[37522].state);
		assertEquals(1, Widget.interfaceCache[37524].state);
		assertEquals(0, Widget.interfaceCache[37510].state);
		assertEquals(16316664, Widget.interfaceCache[37529].textColor);
		// 37543 already holds item 4151 even while it is hidden.
		assertTrue(Widget.interfaceCache[37543].hidden);
		assertEquals(4151, Widget.interfaceCache[37543].itemId);
	}
}
