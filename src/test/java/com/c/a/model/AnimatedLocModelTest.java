/*
 * Tests that an animated location model takes its shape from a varbit-chosen variant and poses it
 * by the client's global loop cycle. Both tests read and write the shared client's configValues
 * and loopCycle statics.
 */
package com.c.a.model;

import static org.junit.jupiter.api.Assertions.*;

import com.client.settings.GameClient;
import com.client.settings.VarBit;
import com.client.settings.definitions.npc.LightUtil;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.SeqType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnimatedLocModelTest {

	@BeforeAll
	static void load() {
		AnimUtil.loadAll();
		SeqType.loadAll();
		VarBit.loadAll();
		LightUtil.loadAll();
		// Points the model's static data source at the shared client, so the config values set
		// below are the ones the varbit is read from.
		AnimatedLocModel.dataSource = GameClient.getInstance();
	}

	@Test
	void variantFollowsTheVarbit() {
		// object 1's variants are objects 0 (model 1), 2 (model 0) and none, by varbit 0 (config 5 from bit 2)
		AnimatedLocModel loc = new AnimatedLocModel(1, 0, 0, 0, 0, 0, 0, -1, false);
		GameClient.getInstance().configValues[5] = 0;
		assertEquals(4, loc.getModel().vertexCount);
		// The varbit is read from bit 2, so 1 << 2 gives varbit value 1, selecting the second
		// variant, and 2 << 2 gives value 2, which has no object.
		GameClient.getInstance().configValues[5] = 1 << 2;
		assertEquals(5, loc.getModel().vertexCount);
		GameClient.getInstance().configValues[5] = 2 << 2;
		assertNull(loc.getModel());
	}

	@Test
	void sequenceAdvancesWithTheCycleAndLoopsBack() {
		// sequence 0: frames 0, 1, 2 of four cycles each, stepping back 3 after the last
		GameClient.loopCycle = 0;
		// Built while loopCycle is 0, so the later cycle values are counted from 0.
		AnimatedLocModel loc = new AnimatedLocModel(2, 0, 0, 0, 0, 0, 0, 0, false);
		GameClient.loopCycle = 5;
		// Five cycles in is frame 1, nine is frame 2, and seventeen is past the 12-cycle run,
		// stepped back into frame 1, so cycles 5 and 17 give the same height.
		assertEquals(-80, loc.getModel().verticesY[4]);
		GameClient.loopCycle = 9;
		assertEquals(-64, loc.getModel().verticesY[4]);
		GameClient.loopCycle = 17;
		assertEquals(-80, loc.getModel().verticesY[4]);
	}
}
