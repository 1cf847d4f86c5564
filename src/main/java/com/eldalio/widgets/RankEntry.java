/*
 * Holds one leaderboard row as two parallel sets of name, top percentage and clan, one for the
 * player and one for the alternate. Only the two names can be changed after construction; both
 * percentages and both clans stay as the constructor set them.
 */
package com.eldalio.widgets;

/**
 * One leaderboard row: a player and an alternate player, each with a top percentage and a clan.
 */
public final class RankEntry {

	private String name;
	private final double topPercent;
	private final String clan;
	private String altName;
	private final double altTopPercent;
	private final String altClan;

	public RankEntry(String name, double topPercent, String clan, String altName, double altTopPercent, String altClan) {
		this.name = name;
		this.topPercent = topPercent;
		this.clan = clan;
		this.altName = altName;
		this.altTopPercent = altTopPercent;
		this.altClan = altClan;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final double getTopPercent() {
		return topPercent;
	}

	public final String getClan() {
		return clan;
	}

	public final String getAltName() {
		return altName;
	}

	public final void setAltName(String altName) {
		this.altName = altName;
	}

	public final double getAltTopPercent() {
		return altTopPercent;
	}

	public final String getAltClan() {
		return altClan;
	}
}
