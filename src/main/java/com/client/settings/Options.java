package com.client.settings;

/**
 * Client options read by the game code.
 */
public final class Options {

	/** Cycles a dragged item waits before it moves; one of the settings' 5, 10, 15, 20. */
	public static int itemDragDelay = 5;
	/** Sounds play to their end instead of stopping 20 ms early. */
	public static boolean playFullSounds = true;
	/** Animations blend between frames. */
	public static boolean tweening = true;
	public static boolean xpDropsEnabled = true;

	/**
	 * No instances; the options are static fields read and written directly.
	 */
	private Options() {
	}
}
