package com.game.client.search;

/**
 * One searchable item: its definition id, name, and whether it is a noted copy or restricted.
 */
public final class ItemEntry {

	private final int id;
	private final String name;
	private final boolean noted;
	private final boolean restricted;

	/**
	 * All four fields are final and set only here, so an entry never changes after it is built.
	 */
	public ItemEntry(int id, String name, boolean noted, boolean restricted) {
		this.id = id;
		this.name = name;
		this.noted = noted;
		this.restricted = restricted;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final boolean isNoted() {
		return noted;
	}

	public final boolean isRestricted() {
		return restricted;
	}
}
