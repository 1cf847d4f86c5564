package com.client.settings.magic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SpellTest {

	@Test
	void requirementMatrixListsElementAndRuneSpritesThenTheClosingRow() {
		Spell spell = new Spell(new RuneRequirement(Rune.AIR, 1), new RuneRequirement(Rune.LAW, 1));
		int[][] matrix = spell.getRequirementMatrix();
		// Two requirements give two rows, plus the closing row.
		assertEquals(3, matrix.length);
		// AIR: 7 element triples (AIR, MIST, DUST, SMOKE), 4 runes (AIR, MIST, DUST, SMOKE), then 0
		assertEquals(34, matrix[0].length);
		assertArrayEquals(new int[] {10, 1688, 1381}, java.util.Arrays.copyOf(matrix[0], 3));
		// Each element row ends with 0.
		assertEquals(0, matrix[0][33]);
		// LAW is no element and no combination part: one rune triple and 0
		assertArrayEquals(new int[] {4, 3214, 563, 0}, matrix[1]);
		assertArrayEquals(new int[] {1, 6, 0}, matrix[2]);
		// getRequirements keeps the constructor order.
		assertEquals(Rune.LAW, spell.getRequirements().get(1).rune);
	}
}
