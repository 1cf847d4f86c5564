package com.c.a.scene;

import com.c.a.model.Renderable;

/**
 * A model lying on the floor at the tile centre.
 */
public final class FloorDecoration {

	public int uid;
	public byte config;
	public int x;
	public int y;
	/**
	 * The floor height at the tile centre where node is drawn.
	 */
	public int height;
	public Renderable node;
	public int lightingKey;
}
