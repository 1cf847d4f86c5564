package com.c.a.scene;

import com.c.a.model.Renderable;

/**
 * A model hung on a wall; orientation holds its side bits and rotation its quarter turns.
 */
public final class WallDecoration {

	public int uid;
	public byte config;
	public int x;
	public int y;
	public int height;
	public Renderable node;
	public int orientation;
	/**
	 * Quarter turns, so 0..3 covers every facing.
	 */
	public int rotation;
}
