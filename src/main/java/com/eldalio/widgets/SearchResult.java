package com.eldalio.widgets;

/**
 * An item found by the item search: its definition id, amount and the category it came from.
 */
public final class SearchResult {

	private final int itemId;
	private final int amount;
	/**
	 * Stored as given; the constructor does not check for null.
	 */
	private final ItemCategory category;

	public SearchResult(int itemId, int amount, ItemCategory category) {
		this.itemId = itemId;
		this.amount = amount;
		this.category = category;
	}

	/**
	 * Each getter returns exactly what the constructor received.
	 */
	public final int getItemId() {
		return itemId;
	}

	public final int getAmount() {
		return amount;
	}

	public final ItemCategory getCategory() {
		return category;
	}
}
