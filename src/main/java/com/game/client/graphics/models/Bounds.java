package com.game.client.graphics.models;

/**
 * A vertex normal summed over the faces that share the vertex: x, y and z add up each face's
 * normal scaled to length 256, and count is how many faces were added. All start at zero.
 */
public final class Bounds {

	public Bounds() {
	}

	public int z;
	public int count;
	public int x;
	public int y;
}
