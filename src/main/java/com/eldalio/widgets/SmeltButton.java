/*
 * Binds each item slot of the smelting interface to its widgets in the shared cache, reached
 * through Smelting.interfaceCache. A slot uses ids widgetId, widgetId+1 and widgetId+3, plus the
 * numbered label that quantityButtonIds gives for its position. Smelting.updateSmeltingSlots
 * unhides a layout's slots with setHidden, then chains place to set their x offsets in interface
 * 37500 and setItem to load the item model. Smelting.smeltItem later finds the visible slot for a
 * position.
 */
package com.eldalio.widgets;

import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.ui.widget.Widget;

/**
 * One constant per slot of each layout. position is the 1-based slot position, and rate names the
 * layout (100 for 4 slots down to 51 for 9) and sets the offset in place(). widgetId is the base
 * of the slot's four-id block.
 */
public enum SmeltButton {
	
	_100X_1(1, 100, 37540),
	_100X_2(2, 100, 37544),
	_100X_3(3, 100, 37548),
	_100X_4(4, 100, 37552),
	_93X_1(1, 93, 37570),
	_93X_2(2, 93, 37574),
	_93X_3(3, 93, 37578),
	_93X_4(4, 93, 37582),
	_93X_5(5, 93, 37586),
	_78X_1(1, 78, 37600),
	_78X_2(2, 78, 37604),
	_78X_3(3, 78, 37608),
	_78X_4(4, 78, 37612),
	_78X_5(5, 78, 37616),
	_78X_6(6, 78, 37620),
	_67X_1(1, 67, 37630),
	_67X_2(2, 67, 37634),
	_67X_3(3, 67, 37638),
	_67X_4(4, 67, 37642),
	_67X_5(5, 67, 37646),
	_67X_6(6, 67, 37650),
	_67X_7(7, 67, 37654),
	_58X_1(1, 58, 37670),
	_58X_2(2, 58, 37674),
	_58X_3(3, 58, 37678),
	_58X_4(4, 58, 37682),
	_58X_5(5, 58, 37686),
	_58X_6(6, 58, 37690),
	_58X_7(7, 58, 37694),
	_58X_8(8, 58, 37698),
	_51X_1(1, 51, 37710),
	_51X_2(2, 51, 37714),
	_51X_3(3, 51, 37718),
	_51X_4(4, 51, 37722),
	_51X_5(5, 51, 37726),
	_51X_6(6, 51, 37730),
	_51X_7(7, 51, 37734),
	_51X_8(8, 51, 37738),
	_51X_9(9, 51, 37742);
	
	/**
	 * Consecutive constants of a layout are 4 apart, as the 37540+(l<<2) style loops in
	 * Smelting.initInterface lay them out; package access lets Smelting.smeltItem read this and
	 * position directly.
	 */
	int widgetId;
	int position;
	private int rate;
	private int capacity;
	
	private SmeltButton(int position, int rate, int widgetId) {
		this.position = position;
		this.rate = rate;
		this.widgetId = widgetId;
	}

	public final int getPosition() {
		return position;
	}
	
	/**
	 * Reads selectedItems at index position-1 and throws if the list is shorter.
	 */
	public final int getItemId() {
		return ((ItemSlot) Smelting.selectedItems.get(position-1)).itemId;
	}
	
	private Widget getQuantityButton() {
		return Smelting.interfaceCache[Smelting.quantityButtonIds[position-1]];
	}
	
	public final Widget getButton() {
		return Smelting.interfaceCache[widgetId];
	}
	
	private Widget getCountWidget() {
		return Smelting.interfaceCache[widgetId+1];
	}
	
	public final void setHidden(boolean hidden) {
		getButton().hidden = hidden;
		getCountWidget().hidden = hidden;
		getResultWidget().hidden = hidden;
		getQuantityButton().hidden = hidden;
	}

	public final void setItem(ItemSlot item) {
		final ItemDef itemDef = ItemDef.forId(item.itemId);
		getResultWidget().itemId = item.itemId;
		getResultWidget().modelId = itemDef.inventoryModel;
		getResultWidget().modelZoom = itemDef.zoom2d;
		// Example: value 300 with capacity 200 gives 150; a capacity of 0 throws
		// ArithmeticException, so item.capacity must be nonzero.
		getResultWidget().modelYOffset = itemDef.value * 100 / item.capacity;
		getButton().tooltip = "Select " + itemDef.name;
		capacity = item.capacity;
	}
	
	/**
	 * Writes x into the child arrays of 37500 and returns this so setItem can be chained. Button
	 * and count widget take x; the result model and numbered label are shifted by rate/2, e.g.
	 * _51X_1.place(14) puts them at 14+25 = 39.
	 */
	public final SmeltButton place(int x) {
		Smelting.interfaceCache[37500].childX[Smelting.childIndex(37500, widgetId)] = x;
		Smelting.interfaceCache[37500].childX[Smelting.childIndex(37500, widgetId+1)] = x;
		Smelting.interfaceCache[37500].childX[Smelting.childIndex(37500, widgetId+3)] = x + (rate / 2);
		// Resets y to 87, undoing the 102 that Smelting.smeltItem sets after a click.
		Smelting.interfaceCache[37500].childY[Smelting.childIndex(37500, widgetId+3)] = 87;
		Smelting.interfaceCache[37500].childX[Smelting.childIndex(37500, getQuantityButton().id)] = x + (rate / 2);
		return this;
	}

	public final Widget getResultWidget() {
		return Smelting.interfaceCache[widgetId+3];
	}
	
}
