/*
 * Lists rune kinds, each with a sprite id, a cost and the basic runes it stands for. A basic
 * rune's component list holds only itself, while a combination rune, built with cost -1, lists two
 * basic runes. getRunesContaining uses containsComponent to gather the runes that can serve for a
 * given one.
 */
package com.client.settings.magic;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public enum Rune {
	FIRE(554, 2399),
	WATER(555, 2652),
	AIR(556, 2405),
	EARTH(557, 2737),
	MIND(558, 2481),
	BODY(559, 2340),
	DEATH(560, 2645),
	NATURE(561, 2734),
	CHAOS(562, 2707),
	LAW(563, 2382),
	COSMIC(564, 2735),
	BLOOD(565, 2665),
	SOUL(566, 2434),
	WRATH(21880, 35107),
	BANANA(1963, 2387),
	STEAM(4694, -1, FIRE, WATER),	
	MIST(4695, -1, WATER, AIR),
	DUST(4696, -1, EARTH, AIR),
	SMOKE(4697, -1, AIR, FIRE),
	MUD(4698, -1, WATER, EARTH),
	LAVA(4699, -1, FIRE, EARTH);
	
	public static final Set all = EnumSet.allOf(Rune.class);
	
	/**
	 * For FIRE this yields FIRE, STEAM, SMOKE and LAVA in no set order; a combination rune yields
	 * only itself, since no rune lists one as a component.
	 */
	public static Set getRunesContaining(Rune rune) {
		Set set = new HashSet();
		set.add(rune);
		Rune r;
		for (Iterator i = all.iterator(); i.hasNext(); ) {
			if ((r = (Rune) i.next()).containsComponent(rune)) {
				set.add(r);
			}
		}
		return set;
	}
	final int spriteId;
	private int cost;
	private Rune[] components;
	Rune(int spriteId, int cost, Rune... components) {
		this.spriteId = spriteId;
		this.cost = cost;
		// No components marks a basic rune, which becomes its own sole component, so
		// containsComponent(this) holds for every rune.
		if (components.length == 0) {
			components = new Rune[] { this };
		}
		this.components = components;
	}
	
	public final boolean containsComponent(Rune rune) {
		for (Rune c : components) {
			if (c == rune) {
				return true;
			}
		}
		return false;
	}
	public final int getCost() {
		return cost;
	}
}
