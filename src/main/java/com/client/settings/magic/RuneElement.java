/*
 * Groups sprite ids under element kinds, each tied to the Rune of the same name. getSpriteIds
 * gathers, in declaration order, the ids of every element whose rune counts the requested rune as
 * a component.
 */
package com.client.settings.magic;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

enum RuneElement {
	AIR(1381, 1397, 1405),
	WATER(1383, 1395, 1403, 21006),
	EARTH(1385, 1399, 1407),
	FIRE(1387, 1393, 1401),
	LAVA(3053, 3054),
	STEAM(11787, 11789),
	SMOKE(11998, 12000),
	MIST(20730),
	DUST(20736),
	MUD(6562, 6563);
	
	private static Set allElements;
	static {
		allElements = EnumSet.allOf(RuneElement.class);
	}
	public static List getSpriteIds(Rune rune) {
		List list = new ArrayList();
		RuneElement element;
		// For FIRE this collects the FIRE ids, then those of LAVA, STEAM and SMOKE, whose runes
		// list FIRE; MIST, DUST and MUD are skipped.
		for (Iterator i = allElements.iterator(); i.hasNext(); ) {
			if ((element = (RuneElement) i.next()).rune.containsComponent(rune)) {
				for (int id : element.spriteIds) {
					list.add(id);
				}
			}
		}
		return list;
	}
	/**
	 * Resolved by name as each constant is built; a name absent from Rune throws and stops the
	 * enum from initializing.
	 */
	private final Rune rune = findRune();
	private final int[] spriteIds;
	RuneElement(int... ids) {
		spriteIds = ids;
	}
	
	private Rune findRune() {
		for (Iterator i = Rune.all.iterator(); i.hasNext(); ) {
			Rune r;
			if ((r = (Rune) i.next()).name().equals(name())) {
				return r;
			}
		}
		throw new UnsupportedOperationException("Cannot find for " + name());
	}
}
