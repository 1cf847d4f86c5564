/*
 * Holds two fixed collections filled once when the class loads: spawnKeys, a set of packed
 * coordinates, and spawns, a list of SpawnEntry values. The getters hand out the live collections,
 * so a change made by one caller is seen by every other caller.
 */
package com.client.settings.graphics;

import java.util.ArrayList;
import java.util.HashSet;

public final class SpawnTable {
	
	private static ArrayList spawns;
	private static HashSet spawnKeys;

	public static ArrayList getSpawns() {
		return spawns;
	}
	public static HashSet getSpawnKeys() {
		return spawnKeys;
	}
	
	static {
		spawns = new ArrayList();
		spawnKeys = new HashSet();
		spawnKeys.add(new Integer(packCoord(2440, 3082, 0)));
		spawnKeys.add(new Integer(packCoord(2440, 3092, 0)));
		spawns.add(new SpawnEntry(0, 2440, 3096, 88));
		spawns.add(new SpawnEntry(5, 3080, 3516));
		spawns.add(new SpawnEntry(5, 3096, 3516));
		spawns.add(new SpawnEntry(5, 2279, 3750));
		spawns.add(new SpawnEntry(5, 2254, 3753));
		spawns.add(new SpawnEntry(5, 2666, 4631));
		spawns.add(new SpawnEntry(5, 2521, 4779));
		spawns.add(new SpawnEntry(5, 2445, 3097));
		spawns.add(new SpawnEntry(38, 2438, 3090));
		spawns.add(new SpawnEntry(11, 3098, 3504));
		spawns.add(new SpawnEntry(16, 3080, 3510));
		spawns.add(new SpawnEntry(19, 3099, 3512));
		spawns.add(new SpawnEntry(76, 3083, 3507));
		spawns.add(new SpawnEntry(72, 3096, 3498));
		spawns.add(new SpawnEntry(51, 3099, 3508));
		spawns.add(new SpawnEntry(0, 3090, 3495, 89));
	}
	
	/**
	 * Packs x into the low four decimal digits, y into the next four and plane above them; e.g.
	 * (2440, 3082, 0) gives 30822440. Keys stay distinct only while x and y are below 10000.
	 */
	public static int packCoord(int x, int y, int plane) {
		return x + y * 10000 + plane * 100000000;
	}
}
