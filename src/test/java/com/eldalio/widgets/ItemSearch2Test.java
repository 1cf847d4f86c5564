/*
 * Drives the category and search views of ItemSearch2. Every category container is emptied and two
 * are given items. The test then switches categories, searches with an empty query and then with
 * one that matches nothing, and toggles search mode, checking container visibility, tab states,
 * overlay texts and scroll height each time.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class ItemSearch2Test {

	@Test
	void searchGroupsResultsUnderCategoryHeaders() {
		TestViews.build();
		// All categories except the search results are emptied first, so only the items given
		// below count.
		for (ItemCategory cat : ItemCategory.values()) {
			if (cat != ItemCategory.SEARCH_CATEGORY) {
				fill(cat);
			}
		}
		// an empty slot (-1 fills 0) is no result
		fill(ItemCategory.CATEGORY_1, 2349, -1);
		fill(ItemCategory.CATEGORY_3, 2351, 4151);

		ItemSearch2.showDefaultCategory();
		ItemSearch2.showCategory(ItemCategory.CATEGORY_3);
		assertFalse(ItemCategory.CATEGORY_3.getContainer().hidden);
		assertTrue(ItemCategory.CATEGORY_1.getContainer().hidden);
		// The tab for CATEGORY_3 (34110) goes to state 1, and the tab for CATEGORY_1 (34102) goes
		// to 0.
		assertEquals(1, Widget.interfaceCache[34110].state);
		assertEquals(0, Widget.interfaceCache[34102].state);
		// With one category shown, scrollMax is 3 + 52.
		assertEquals(3 + 52, Widget.interfaceCache[34010].scrollMax);

		ItemSearch2.setSearchMode(true);
		assertEquals(1, Widget.interfaceCache[34030].state);
		// An empty query matches every filled slot across the categories.
		ItemSearch2.search("");
		Widget results = ItemCategory.SEARCH_CATEGORY.getContainer();
		assertFalse(results.hidden);
		assertTrue(ItemCategory.CATEGORY_3.getContainer().hidden);
		// Results keep the stored ids plus one. 2350 comes from CATEGORY_1 at index 5, and 2352
		// and 4152 come from CATEGORY_3 at indexes 15 and 16.
		assertEquals(2350, results.itemIds[5]);
		assertEquals(2352, results.itemIds[15]);
		assertEquals(4152, results.itemIds[16]);
		assertEquals("Misc & PvM Items", ItemCategory.CATEGORY_1.getOverlay().text);
		assertEquals("Pets (tradeable)", ItemCategory.CATEGORY_3.getOverlay().text);
		assertEquals(127, Widget.interfaceCache[34010].childY[Widget.childIndex(34010, 34042)]);
		// With results from two categories shown, scrollMax grows to 3 + 4 * 52.
		assertEquals(3 + 4 * 52, Widget.interfaceCache[34010].scrollMax);

		ItemSearch2.search("no such item");
		// When nothing matches, the CATEGORY_1 overlay carries the not-found text and the scroll
		// height falls back to 3.
		assertEquals("No Item Found...", ItemCategory.CATEGORY_1.getOverlay().text);
		assertFalse(ItemCategory.CATEGORY_1.getOverlay().hidden);
		assertEquals(3, Widget.interfaceCache[34010].scrollMax);

		ItemSearch2.setSearchMode(false);
		// Leaving search mode restores the button's text and state and shows the selected category
		// again.
		assertEquals("Search For Item", Widget.interfaceCache[34033].text);
		assertEquals(0, Widget.interfaceCache[34030].state);
		assertFalse(ItemCategory.CATEGORY_3.getContainer().hidden);

		// a category picked while searching stays picked when the next search ends
		ItemSearch2.setSearchMode(true);
		ItemSearch2.showCategory(ItemCategory.CATEGORY_1);
		assertEquals(1, Widget.interfaceCache[34102].state);
		assertEquals(0, Widget.interfaceCache[34110].state);
		// Entering search mode again while already in it must keep CATEGORY_1 selected, so leaving
		// shows it rather than CATEGORY_3.
		ItemSearch2.setSearchMode(true);
		ItemSearch2.setSearchMode(false);
		assertFalse(ItemCategory.CATEGORY_1.getContainer().hidden);
		assertTrue(ItemCategory.CATEGORY_3.getContainer().hidden);
	}

	private static void fill(ItemCategory cat, int... items) {
		Widget c = cat.getContainer();
		c.itemIds = new int[items.length];
		c.itemAmounts = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			// Ids are stored plus one, in the form the assertions above expect, so -1 becomes the
			// empty slot 0; every amount is 1.
			c.itemIds[i] = items[i] + 1;
			c.itemAmounts[i] = 1;
		}
	}
}
