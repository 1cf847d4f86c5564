package com.client.settings.graphics;

/**
 * One spawn of {@link SpawnTable}: an id at tile (x, y) with an optional extra value (0 when not given).
 */
public final class SpawnEntry {

	public final int id;
	public final int x;
	public final int y;
	public final int data;

	/**
	 * For spawns with no extra value; data becomes 0.
	 */
	public SpawnEntry(int id, int x, int y) {
		this(id, x, y, 0);
	}

	public SpawnEntry(int id, int x, int y, int data) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.data = data;
	}
}
