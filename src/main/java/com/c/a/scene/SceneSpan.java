package com.c.a.scene;

import com.c.a.model.Renderable;

/**
 * An object covering tiles minX..maxX by minY..maxY, drawn at world (worldX, height, worldY).
 */
public final class SceneSpan {

	public int uid;
	public byte config;
	public int plane;
	public int worldX;
	public int worldY;
	public int height;
	public Renderable node;
	public int orientation;
	/**
	 * Inclusive tile bounds: a one-tile object has minX == maxX and minY == maxY.
	 */
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int lightingKey;
	/** The frame in which the span was last drawn. */
	public int cycle;
	/** Tiles from the camera tile, used to draw farther spans first. */
	public int distance;
}
