/*
 * Holds a player's display name together with a lower-case copy and a hash, both computed once in
 * the constructor. Level and rank stats start at 0 and are set afterwards.
 */
package com.client.settings.util;

import com.client.settings.NameHasher;

public final class PlayerName {

	private String name;
	private String lowerName;
	private long nameHash;
	private int levelStat;
	private int rankStat;
	
	public PlayerName(String name) {
	this.name = name;
	this.lowerName = name.toLowerCase();
	this.nameHash = NameHasher.hash(name);
	}
	
	public final String getName() {
	return name;
	}
	
	public final String getLowerName() {
	return lowerName;
	}
	
	public final long getNameHash() {
	return nameHash;
	}
	
	public final int getLevelStat() {
		return levelStat;
	}
	
	public final int getRankStat() {
		return rankStat;
	}
	
	public final void setRankStat(int rankStat) {
		this.rankStat = rankStat;
	}
	
	public final void setLevelStat(int levelStat) {
		this.levelStat = levelStat;
	}
	
	/**
	 * Only the display name changes here; lowerName and nameHash keep the values taken from the
	 * constructor's name.
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
}
