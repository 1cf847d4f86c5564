/*
 * Xp drop size; its ordinal picks the font passed to draw.
 */
package com.client.settings.util;

public enum XpDropSize {
	SMALL,
	MEDIUM,
	LARGE
}
