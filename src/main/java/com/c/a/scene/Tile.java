package com.c.a.scene;

/**
 * One square of the scene on one plane. renderPlane stays the plane whose heights the tile uses
 * when a bridge moves the tile down.
 */
public final class Tile {

	public int plane;
	public final int renderPlane;
	public final int x;
	public final int y;
	public int minLevel;
	public FlatTileShape flatShape;
	public WallShape complexShape;
	public Wall wall;
	public WallDecoration wallDecoration;
	public FloorDecoration floorDecoration;
	public GroundDecoration groundDecoration;
	/** At most five spans share a tile; spanMasks holds each one's edge bits on this tile. */
	public final SceneSpan[] spans = new SceneSpan[5];
	public final int[] spanMasks = new int[5];
	/**
	 * The number of used entries in spans and spanMasks, from 0 to 5.
	 */
	public int spanCount;
	public int spanMask;
	public Tile bridge;
	public boolean draw;
	public boolean visible;
	public boolean drawSpans;
	public int wallCullDirection;
	public int wallUncullDirection;
	public int wallCullOppositeDirection;
	public int wallDrawFlags;

	public Tile(int plane, int x, int y) {
		// Both start at the given plane; only plane can change later, since renderPlane is final.
		this.plane = renderPlane = plane;
		this.x = x;
		this.y = y;
	}
}
