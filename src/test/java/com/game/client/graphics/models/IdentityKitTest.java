/*
 * Loads all identity kits while System.out is captured. It expects three kits, a logged message
 * for config code 7, and only kit 1 marked not selectable. Kit 0's built model must show both
 * recolours applied to model 0's faces.
 */
package com.game.client.graphics.models;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class IdentityKitTest {

	@Test
	void kitsLoadWithTheDefaultRecolourAndLogUnknownOpcodes() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true));
		try {
			IdentityKit.loadAll();
		} finally {
			// System.out is restored in finally, so a failing load does not leave later output
			// going into the buffer.
			System.setOut(out);
		}
		assertEquals(3, IdentityKit.count);
		assertTrue(log.toString().contains("Error unrecognised config code: 7"));
		assertFalse(IdentityKit.kits[0].notSelectable);
		assertTrue(IdentityKit.kits[1].notSelectable);
		// model 0's faces are 55232 (twice), 960 (twice), 22464 (twice); kit 0 adds 960 -> 43072
		assertArrayEquals(new int[] { 6798, 6798, 43072, 43072, 22464, 22464 }, IdentityKit.kits[0].buildModel().faceColors);
	}
}
