package com.client.settings.util;

import com.client.settings.ui.widget.Widget;

/**
 * Holds five widget indexes. Each getter reads Widget.interfaceCache at call time, so it reflects the
 * current table and may return null.
 */
public final class SlotSet {

	private int slot1 = 0;
	private int slot2 = 0;
	private int slot3 = 0;
	private int slot4 = 0;
	private int slot5 = 0;
	
	public SlotSet(int slot1, int slot2, int slot3, int slot4, int slot5) {
		this.slot1 = slot1;
		this.slot2 = slot2;
		this.slot3 = slot3;
		this.slot4 = slot4;
		this.slot5 = slot5;
	}
	
	public final Widget getSlot1() {
		return Widget.interfaceCache[slot1];
	}
	
	public final Widget getSlot2() {
		return Widget.interfaceCache[slot2];
	}
	
	public final Widget getSlot3() {
		return Widget.interfaceCache[slot3];
	}
	
	public final Widget getSlot4() {
		return Widget.interfaceCache[slot4];
	}
	
	public final Widget getSlot5() {
		return Widget.interfaceCache[slot5];
	}
	
}
