package com.game.client;

/**
 * Item restriction ids: 0 (or below) is an unrestricted item, any positive id names a restriction.
 */
public final class ItemRestrictions {

	private ItemRestrictions() {
	}

	/**
	 * Example: 0 and -1 give false, 1 gives true.
	 */
	public static boolean isRestricted(int restrictionId) {
		return restrictionId > 0;
	}
}
