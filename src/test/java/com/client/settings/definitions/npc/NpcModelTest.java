/*
 * Builds the guard's model with buildModel and checks the recoloured faces, the pose from
 * animation frame 1, the lighting colours and the single-tile flag, and that the model cache still
 * holds the unposed model. The second test reloads the definitions after unload and builds again.
 */
package com.client.settings.definitions.npc;

import static org.junit.jupiter.api.Assertions.*;

import com.client.settings.GameClient;
import com.client.settings.VarBit;
import com.game.client.data.anim.AnimUtil;
import com.game.client.graphics.models.Model;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NpcModelTest {

	@BeforeAll
	static void load() {
		AnimUtil.loadAll();
		VarBit.loadAll();
		NpcDefinition.loadAll();
		NpcDefinition.client = GameClient.getInstance();
	}

	@Test
	void buildModelRecoloursPosesLightsAndCachesTheUnposedModel() {
		// the guard: model 0 with 960 recoloured to 43072, posed by frame 1 (apex lifted 16)
		Model guard = NpcDefinition.getDefinition(0).buildModel(-1, 1, -1, 0, 0, null);
		assertArrayEquals(new int[] { 55232, 55232, 43072, 43072, 22464, 22464 }, guard.faceColors);
		assertEquals(-80, guard.verticesY[4]);
		// modelHeight is 80, the height of the posed apex at -80.
		assertEquals(80, guard.modelHeight);
		assertNotNull(guard.colorA);
		assertTrue(guard.singleTile);
		// The cached model still has its apex at -64. Posing therefore changed only the model that
		// was returned, lifting that apex by 16 to -80.
		assertEquals(-64, ((Model) NpcDefinition.modelCache.get(0)).verticesY[4]);
	}

	@Test
	void reloadAfterUnloadBuildsModelsAgain() {
		NpcDefinition.unload();
		NpcDefinition.loadAll();
		assertNotNull(NpcDefinition.getDefinition(0).buildModel(-1, 1, -1, 0, 0, null));
	}
}
