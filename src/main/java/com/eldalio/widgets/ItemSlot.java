package com.eldalio.widgets;

/**
 * An item offered for smelting and the capacity that scales its model offset (e.g. 2349 with 200).
 */
public final class ItemSlot {

	public final int itemId;
	/**
	 * Both values are stored as given, with no range check.
	 */
	public final int capacity;

	public ItemSlot(int itemId, int capacity) {
		this.itemId = itemId;
		this.capacity = capacity;
	}
}
