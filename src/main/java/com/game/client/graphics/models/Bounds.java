package com.game.client.graphics.models;

/**
 * Holds four public edges, and the constructor leaves each of them at zero.
 */
public final class Bounds {

	public Bounds() {
	}

	public int right;
	public int bottom;
	public int left;
	public int top;
}
