/*
 * Pairs a rune with an amount and flattens its display data into one int array: an entry per
 * element sprite id from RuneElement, then one per rune containing the requested rune, ended by a
 * 0.
 */
package com.client.settings.magic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RuneRequirement {
	public final Rune rune;
	
	public final int amount;
	public RuneRequirement(Rune rune, int amount) {
		this.rune = rune;
		this.amount = amount;
	}
	
	public final int[] getSpriteIds() {
		List list = new ArrayList();
		for (Iterator i = RuneElement.getSpriteIds(rune).iterator(); i.hasNext(); ) {
			list.addAll(makeRuneEntries(((Integer) i.next()).intValue(), true));
		}
		for (Object containing : Rune.getRunesContaining(rune)) {
			list.addAll(makeRuneEntries(((Rune) containing).spriteId, false));
		}
		// For FIRE that is 9 element ids and 4 runes, so (9 + 4) * 3 + 1 = 40 ints.
		list.add(0);
		return toIntArray(list);
	}
	public static int[] toIntArray(List list) {
		int[] ret = new int[list.size()];
		int i = 0;
		// The body is empty; the update clause unboxes each element into ret and advances i.
		for (Iterator iter = list.iterator(); iter.hasNext(); ret[i++] = ((Integer) iter.next()).intValue()) {}
		return ret;
	}
	
	/**
	 * Each entry is three ints: element entries start 10, 1688 and rune entries 4, 3214, followed
	 * by the sprite id.
	 */
	private static List makeRuneEntries(int spriteId, boolean element) {
		List ret = new ArrayList();
		ret.add(element ? 10 : 4);
		ret.add(element ? 1688 : 3214);
		ret.add(spriteId);
		return ret;
	}
}
