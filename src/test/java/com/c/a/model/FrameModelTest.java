/*
 * Tests a spot-animation model: its frames advance over cycles and it reports when it has run out,
 * and it renders onto a pixel canvas. The setup loads the animation, sequence and frame tables
 * once for both tests.
 */
package com.c.a.model;

import static org.junit.jupiter.api.Assertions.*;

import com.client.settings.graphics.EntityKind;
import com.client.settings.graphics.PixelCanvas;
import com.client.settings.graphics.Rasterizer2;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.FrameDef;
import com.game.client.data.anim.SeqType;
import com.game.client.graphics.models.Model;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FrameModelTest {

	@BeforeAll
	static void load() {
		AnimUtil.loadAll();
		SeqType.loadAll();
		FrameDef.loadAll();
	}

	@Test
	void spotAnimationStepsItsFramesPosesAndWraps() {
		// spot animation 0: model 0 (apex vertex 4 at y -64) played by sequence 0, four cycles a frame
		FrameModel spot = new FrameModel(0, 0, 100, 0, 0, 0, 0);
		// Five cycles reach frame 1, which lifts the apex from -64 to -80.
		spot.advanceFrame(5);
		Model posed = spot.getModel();
		assertEquals(-80, posed.verticesY[4]);
		// colorA being set shows that the posed model was lit as well as moved.
		assertNotNull(posed.colorA);
		spot.advanceFrame(9);
		assertFalse(spot.finished);
		// After the 5 and 9 cycle steps it is still running; one more cycle sets finished, and the
		// model then has the apex back at -64.
		spot.advanceFrame(1);
		assertTrue(spot.finished);
		assertEquals(-64, spot.getModel().verticesY[4]);
	}

	@Test
	void renderDrawsTheModelInFrontOfTheCamera() {
		PixelCanvas canvas = new PixelCanvas(64, 64, null);
		// Centres the projection on the middle of the 64 by 64 canvas so the model lands inside
		// it.
		Rasterizer2.centerX = 32;
		Rasterizer2.centerY = 32;
		new FrameModel(0, 0, 100, 0, 0, 0, 0).render(EntityKind.DEFAULT, 0, 0, 65536, 0, 65536, 0, 30, 600, 1);
		// The only check is that some pixel is no longer 0.
		assertTrue(Arrays.stream(canvas.pixels).anyMatch(p -> p != 0));
	}
}
