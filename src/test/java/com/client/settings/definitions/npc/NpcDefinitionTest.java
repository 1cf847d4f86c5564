/*
 * Tests NPC definitions decoded from the sample cache: the plain fields of entry 0, the fixed
 * overrides on entry 1277, and how getMorph picks a transformed definition from the bits of one
 * varbit inside the client's config values. Varbits and then NPC definitions are loaded once for
 * the whole class.
 */
package com.client.settings.definitions.npc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.client.settings.GameClient;
import com.client.settings.VarBit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NpcDefinitionTest {

	@BeforeAll
	static void load() {
		VarBit.loadAll();
		NpcDefinition.loadAll();
	}

	@Test
	void entriesAreDecodedFromTheSampleCache() {
		NpcDefinition guard = NpcDefinition.getDefinition(0);
		assertEquals("Guard", guard.name);
		// examine is not held as a String, so it is wrapped in one before the comparison.
		assertEquals("It keeps watch.", new String(guard.examine));
		// The guard's actions array has five slots, and only the first is filled; the other four
		// stay null.
		assertArrayEquals(new String[] { "Talk-to", null, null, null, null }, guard.actions);
		assertArrayEquals(new int[] { 0 }, guard.modelIds);
		assertEquals(20, guard.combatLevel);
		assertEquals(0, guard.standAnim);
	}

	@Test
	void overridesReplaceDecodedFields() {
		NpcDefinition ghost = NpcDefinition.getDefinition(1277);
		assertEquals("Green Ghost", ghost.name);
		assertEquals(138, ghost.combatLevel);
		// Even with the override, npcId stays equal to the id that was requested.
		assertEquals(1277, ghost.npcId);
	}

	@Test
	void morphIsChosenByTheVarbitsConfigValue() {
		NpcDefinition.client = GameClient.getInstance();
		NpcDefinition shapeshifter = NpcDefinition.getDefinition(1);
		// varbit 0 is bits 2 to 4 of config 5
		GameClient.getInstance().configValues[5] = 0;
		assertEquals("Chicken", shapeshifter.getMorph().name);
		// 1 << 2 puts a 1 in the varbit's lowest bit, which is state 1, and that state morphs into
		// the cow.
		GameClient.getInstance().configValues[5] = 1 << 2;
		assertEquals("Cow", shapeshifter.getMorph().name);
		// State 2 has no morph, so getMorph gives null.
		GameClient.getInstance().configValues[5] = 2 << 2;
		assertNull(shapeshifter.getMorph());
		// its top bit counts: state 4
		GameClient.getInstance().configValues[5] = 1 << 4;
		// State 4 has no morph either.
		assertNull(shapeshifter.getMorph());
		// varbits[0] is the shared loaded entry, so any change made to it is seen by every later
		// caller.
		VarBit varBit = VarBit.varbits[0];
		try {
			// If the varbit is narrowed to bit 4 alone, the same config value reads as state 1 and
			// the cow comes back. The finally block puts lowBit back to 2 so the shared varbit is
			// left as it was loaded.
			varBit.lowBit = varBit.highBit = 4;
			assertEquals("Cow", shapeshifter.getMorph().name);
		} finally {
			varBit.lowBit = 2;
		}
	}
}
