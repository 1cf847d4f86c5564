/*
 * Exercises the price-check view of ItemSearch. A fresh ItemSearch reuses the row widgets of
 * TestViews and loads items once while one item carries a temporary long name. setMode then fills
 * the rows in popular order, and filterItems with a query that matches nothing hides the rows and
 * shows the empty-state widgets.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.GameClient;
import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import com.client.settings.util.SlotSet;
import org.junit.jupiter.api.Test;

class ItemSearchTest {

	@Test
	void popularItemsFillRowsSplittingLongNamesAndGreyingRestricted() {
		TestViews.build();
		// a fresh search on the built rows, so that its items are loaded once, with the long name
		ItemSearch search = new ItemSearch(GameClient.getInstance());
		// The rows are the same widgets TestViews.itemSearch uses, so this search writes into the
		// interface that is already built.
		search.getRowWidgets().addAll(TestViews.itemSearch.getRowWidgets());
		ItemDef dagger = ItemDef.forId(5698);
		String name = dagger.name;
		// The entry takes the long name when loadItems runs, so the definition's own name can be
		// restored right afterwards.
		dagger.name = "Dagger of a very long and winding name";
		search.loadItems();
		dagger.name = name;

		search.setMode(SearchMode.PRICE_CHECK);
		// Price-check mode opens interface 32000.
		assertEquals(32000, GameClient.getInstance().openInterfaceId);
		assertTrue(Widget.interfaceCache[32001].text.contains("price check"));
		assertTrue(Widget.interfaceCache[32009].hidden);
		// Popular order: 4151, 5698, 11936 (restricted), 560.
		SlotSet whip = row(search, 0), longName = row(search, 1), restricted = row(search, 2);
		assertEquals(ItemDef.forId(4151).name, whip.getSlot4().text);
		// Slot 1 holds 4152 for item 4151.
		assertEquals(4152, whip.getSlot1().itemIds[0]);
		assertEquals(0, whip.getSlot4().textColor);
		// A long name is split over slots 2 and 3 with a hyphen, leaving slot 4 empty.
		assertEquals("", longName.getSlot4().text);
		assertTrue(longName.getSlot2().text.endsWith("-"));
		assertTrue("Dagger of a very long and winding name".startsWith(longName.getSlot2().text.replace("-", "")));
		assertTrue(longName.getSlot3().text.length() > 0);
		// The restricted item's text is greyed to 0x7a7a7a.
		assertEquals(0x7a7a7a, restricted.getSlot4().textColor);
		// Row 89 has no item, so its slot 1 is hidden.
		assertTrue(row(search, 89).getSlot1().hidden);
		// Four results make two lines of three: no scrolling.
		assertEquals(Widget.interfaceCache[32020].height + 1, Widget.interfaceCache[32020].scrollMax);
		assertTrue(Widget.interfaceCache[32010].hidden);

		ItemSearch.updateInputField("zz");
		// A query that matches nothing shows widgets 32009 and 32010 and hides the first row.
		search.filterItems("zz");
		assertFalse(Widget.interfaceCache[32009].hidden);
		assertFalse(Widget.interfaceCache[32010].hidden);
		assertTrue(row(search, 0).getSlot4().hidden);
	}

	private static SlotSet row(ItemSearch search, int index) {
		return (SlotSet) search.getRowWidgets().get(index);
	}
}
