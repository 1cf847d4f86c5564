package com.c.a.scene;

/**
 * A box in world units that hides what lies behind it; type 1 is a plane of constant x, 2 of
 * constant z and 4 a horizontal one. direction and the slopes are set for each frame by draw.
 */
public final class Occluder {

	public int type;
	/**
	 * The tile bounds and minX..maxZ describe the same box, in tiles and in world units.
	 */
	public int minTileX;
	public int maxTileX;
	public int minTileZ;
	public int maxTileZ;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	public int minZ;
	public int maxZ;
	/**
	 * Stale until draw sets it for the current frame.
	 */
	public int direction;
	public int minSlopeX;
	public int maxSlopeX;
	public int minSlopeY;
	public int maxSlopeY;
	public int minSlopeZ;
	public int maxSlopeZ;
}
