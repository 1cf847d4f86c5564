package com.c.a.scene;

import com.c.a.model.Renderable;

/**
 * Up to two wall models on one tile; orientation and orientation2 hold their side bits.
 */
public final class Wall {

	public int uid;
	public byte config;
	public int x;
	public int y;
	public int height;
	public Renderable primary;
	/**
	 * secondary pairs with orientation2 as primary does with orientation.
	 */
	public Renderable secondary;
	public int orientation;
	public int orientation2;
	public int lightingKey;
}
