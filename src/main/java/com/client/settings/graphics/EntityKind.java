package com.client.settings.graphics;

/**
 * Each kind carries a fixed elevation; the values are in no particular order.
 */
public enum EntityKind {
	
	/* Attributes */
	DEFAULT(3.8), 
	PLAYER(0.5), 
	NPC(0), 
	OBJECT(132), 
	FLOOR(10.8), 
	WALL_DECORATION(120), 
	WALL(10);

	private double elevation;

	/* Constructor */
	EntityKind(double elevation) {
		this.elevation = elevation;
	}

	/**
	 * Returns the elevation value of this entity kind.
	 */
	public final double getElevation() {
		return elevation;
	}

}
