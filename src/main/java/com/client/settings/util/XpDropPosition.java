/*
 * Horizontal placement of xp drops: left edge, centred, or right-aligned.
 */
package com.client.settings.util;

public enum XpDropPosition {
	LEFT,
	CENTER,
	RIGHT
}
