package com.c.a.util;

import com.c.a.scene.Tile;
import java.util.ArrayDeque;

/**
 * First in, first out; a tile may be queued more than once.
 */
public final class NodeQueue {

	private final ArrayDeque<Tile> tiles = new ArrayDeque<>();

	public final void push(Tile tile) {
		// ArrayDeque holds no nulls, so pushing a null tile throws NullPointerException.
		tiles.addLast(tile);
	}

	/** Returns the oldest tile, or null when the queue is empty. */
	public final Tile pop() {
		return tiles.pollFirst();
	}
}
