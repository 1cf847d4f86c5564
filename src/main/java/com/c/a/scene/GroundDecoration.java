package com.c.a.scene;

import com.c.a.model.Renderable;

/**
 * Up to three item models on a tile, raised by itemHeight when they rest on an object.
 */
public final class GroundDecoration {

	public int uid;
	public int x;
	public int y;
	public int height;
	public int itemHeight;
	/**
	 * Each slot may be null when fewer than three items lie here.
	 */
	public Renderable bottom;
	public Renderable middle;
	public Renderable top;
}
