/*
 * Checks the smelting screen's layout and quantity buttons. With one offered item, the first slot
 * shows at x 208 and the result at 258, with a Select tooltip. With nine items, the last slot
 * moves to x 454. Choosing FIVE must change the text colour and button state of one quantity and
 * leave another unchanged.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class SmeltingTest {

	@Test
	void slotsShowTheOfferedItemsAndOneQuantityIsLit() {
		TestViews.build();
		Smelting.selectedItems.clear();
		Smelting.selectedItems.add(new ItemSlot(2349, 200));
		Smelting.updateSmeltingSlots();
		Widget result = Widget.interfaceCache[37543];
		assertFalse(Widget.interfaceCache[37540].hidden);
		assertEquals(208, x(37540));
		assertEquals(258, x(37543));
		assertEquals(2349, result.itemId);
		// With a capacity of 200, the model Y offset is the item's value times 100, divided by 200
		// in integer division, which is half the value.
		assertEquals(ItemDef.forId(2349).value * 100 / 200, result.modelYOffset);
		assertEquals("Select " + ItemDef.forId(2349).name, Widget.interfaceCache[37540].tooltip);

		Smelting.selectedItems.clear();
		for (int i = 0; i < 9; i++) {
			Smelting.selectedItems.add(new ItemSlot(i % 2 == 0 ? 2349 : 2351, 100));
		}
		Smelting.updateSmeltingSlots();
		assertFalse(Widget.interfaceCache[37742].hidden);
		assertEquals(454, x(37742));
		assertEquals(479, x(37538));
		assertEquals(2349, Widget.interfaceCache[37745].itemId);

		Smelting.selectQuantity(Quantity.FIVE);
		assertEquals(16316664, Widget.interfaceCache[37526].textColor);
		assertEquals(0x403020, Widget.interfaceCache[37529].textColor);
		assertEquals(1, Widget.interfaceCache[37515].state);
		assertEquals(0, Widget.interfaceCache[37522].state);
	}

	/**
	 * Slot positions are read from the parent 37500's childX array, at the index childIndex finds
	 * for the child id.
	 */
	private static int x(int id) {
		return Widget.interfaceCache[37500].childX[Widget.childIndex(37500, id)];
	}
}
