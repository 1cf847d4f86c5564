/*
 * Holds a spell's rune requirements in the order given and builds a matrix with one row per
 * requirement from RuneRequirement.getSpriteIds, plus a fixed closing row.
 */
package com.client.settings.magic;

import java.util.ArrayList;
import java.util.List;

public final class Spell {
	private final List requirements;
	
	public Spell(RuneRequirement... runeRequirements) {
		requirements = new ArrayList();
		int index;
		int length;
		for (length = runeRequirements.length, index = 0; index < length; ) {
			requirements.add(runeRequirements[index++]);
		}
		// An empty spell is still built; only a message goes to standard error.
		if (requirements.isEmpty()) {
			System.err.println("Warning: no rune requirements for this spell idiot");
		}
	}
	
	public final int[][] getRequirementMatrix() {
		int[][] matrix = new int[requirements.size() + 1][];
		for (int i = 0; i < matrix.length - 1; i++) {
			matrix[i] = ((RuneRequirement) requirements.get(i)).getSpriteIds();
		}
		// The last row is always {1, 6, 0}, so two requirements give three rows.
		matrix[(matrix.length - 1)] = new int[] { 1, 6, 0 };
		return matrix;
	}
	/**
	 * Returns the backing list itself, so changes through it alter the spell.
	 */
	public final List<RuneRequirement> getRequirements() {
		return requirements;
	}
	
	public final RuneRequirement getRequirement(int i) {
		return (RuneRequirement) requirements.get(i);
	}
	
	public final int count() {
		return requirements.size();
	}
}
