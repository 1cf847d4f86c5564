/*
 * Xp drop rise rate: 1, 2 or 4 pixels per tick.
 */
package com.client.settings.util;

public enum XpDropSpeed {
	SLOW,
	NORMAL,
	FAST
}
