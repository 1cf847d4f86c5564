/*
 * Decodes a player appearance block into a LocModel and checks the model it builds, meaning its
 * parts, recolours, animation pose, spot animation and effect model. It also checks that built
 * models are shared between equal appearances. The setup loads the data tables and swaps the
 * static body colour table, which the teardown puts back.
 */
package com.c.a.model;

import static org.junit.jupiter.api.Assertions.*;

import com.client.settings.ByteStream;
import com.client.settings.GameClient;
import com.client.settings.definitions.npc.ItemDef;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.FrameDef;
import com.game.client.data.anim.SeqType;
import com.game.client.graphics.models.IdentityKit;
import com.game.client.graphics.models.Model;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocModelTest {

	/**
	 * The original body colour table, held so restore can put it back after all tests.
	 */
	private static int[] bodyColors;

	@BeforeAll
	static void load() {
		AnimUtil.loadAll();
		SeqType.loadAll();
		FrameDef.loadAll();
		ItemDef.loadAll();
		IdentityKit.loadAll();
		bodyColors = GameClient.bodyColors[0];
		// A two-entry table, so colour 0 keeps 22464 and colour 1 turns it into 100.
		GameClient.bodyColors[0] = new int[] { 22464, 100 };
	}

	@AfterAll
	static void restore() {
		GameClient.bodyColors[0] = bodyColors;
	}

	/** Kit 0 (model 0) in slot 0, kit 1 (model 1) in slot 1, the whip (body model 0) in slot 3. */
	private static LocModel decoded(int colour) {
		// The colour argument fills one byte; every other byte is fixed, so decoded(0) and
		// decoded(1) differ only in body colour.
		byte[] block = { 0, 0, 0, 1, 0, 1, 1, 0, 0x12, 0x37, 0, 0, 0, 0, 0, 0, 0, 0, (byte) colour, 0, 0, 0, 0,
				0, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 'A', 10, 0, 0, 0 };
		LocModel loc = new LocModel();
		loc.decode(new ByteStream(block));
		return loc;
	}

	@Test
	void appearanceBuildsPartsColoursPoseAndSpotAnimation() {
		LocModel loc = decoded(1);
		assertEquals(0, loc.standAnimation);
		assertEquals(-1, loc.walkAnimation);
		assertEquals("A", loc.displayName);
		loc.animation = 0;
		loc.animationFrame = 1;
		loc.graphicId = 0;
		loc.graphicFrame = 1;
		// The effect model is kept in a local so the test can check that building the appearance
		// left it unchanged.
		Model effect = loc.effectModel = Model.getModel(1);
		// An end time one cycle after now keeps the effect in the build.
		loc.effectEndTime = GameClient.loopCycle + 1;
		loc.effectModelOffsetX = 100;
		loc.orientation = 512;
		Model model = loc.getModel();
		// The parts are kit 0 (5 vertices), kit 1 (4), the whip (5), the spot animation (5) and
		// the effect (4).
		assertEquals(5 + 4 + 5 + 5 + 4, model.vertexCount);
		// the effect's (16, 0, 0) moved 100 and turned back against the orientation; itself left as it was
		assertArrayEquals(new int[] { 0, 116 }, new int[] { model.verticesX[20], model.verticesZ[20] });
		assertArrayEquals(new int[] { 16, 0 }, new int[] { effect.verticesX[1], effect.verticesZ[1] });
		// kit 0 recolours 55232 and 960; body colour 1 turns 22464 into 100 on every part
		assertArrayEquals(new int[] { 6798, 6798, 43072, 43072, 100, 100, 33728, 33728, 55232, 55232, 960, 960, 100, 100, 55232, 55232, 960, 960, 22464, 22464, 33728, 33728 },
				model.faceColors);
		// scaled by 132/128, then frame 1 lifts each apex by 16; the spot animation's by 16 unscaled
		assertEquals(-82, model.verticesY[4]);
		// Index 13 is the whip's apex. -64 scaled by 132/128 is -66, and the frame's lift of 16
		// gives -82. Index 18 is the spot animation's apex, -64 - 16 unscaled.
		assertEquals(-82, model.verticesY[13]);
		assertEquals(-80, model.verticesY[18]);
		assertTrue(model.singleTile);
		// The height is the highest apex, 82, taken as a positive number.
		assertEquals(82, loc.height);
	}

	@Test
	void builtModelsAreSharedByAppearance() {
		// first and same have equal appearances; other differs only in body colour.
		LocModel first = decoded(1), same = decoded(1), other = decoded(0);
		first.unshaded = same.unshaded = other.unshaded = true;
		assertSame(first.buildModel(), same.buildModel());
		assertNotSame(first.buildModel(), other.buildModel());
		// With body colour 0, part colours keep 22464.
		assertEquals(22464, other.buildModel().faceColors[4]);
	}

	@Test
	void shieldOverrideKeysItsOwnModel() {
		// an override 32 above slot 5's entry moves the key by 32 << 40; 32 << 8 would be body colour 0 + 1
		LocModel other = decoded(1), loc = decoded(0);
		other.unshaded = loc.unshaded = true;
		loc.animation = 0;
		// SeqType.types is shared, so the override is saved here and put back in finally.
		int shield = SeqType.types[0].shieldOverride;
		SeqType.types[0].shieldOverride = 32;
		try {
			// other has body colour 1 and loc has colour 0 with the override, so their keys must
			// still differ.
			assertNotSame(other.buildModel(), loc.buildModel());
		} finally {
			SeqType.types[0].shieldOverride = shield;
		}
	}

	@Test
	void headModelTakesTheKitsHeadParts() {
		// Only kit 0's part goes into the head model, giving its 5 vertices and its three
		// recoloured face pairs.
		Model head = decoded(1).buildBaseModel();
		assertEquals(5, head.vertexCount);
		assertArrayEquals(new int[] { 6798, 6798, 43072, 43072, 100, 100 }, head.faceColors);
	}
}
