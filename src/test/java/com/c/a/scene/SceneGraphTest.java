package com.c.a.scene;

import static org.junit.jupiter.api.Assertions.*;

import com.c.a.model.Renderable;
import com.client.settings.graphics.PixelCanvas;
import com.game.client.graphics.models.Model;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SceneGraphTest {

	private static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff, GREY = 0x777777;
	private PixelCanvas canvas;
	private SceneGraph scene;

	@BeforeEach
	void setUp() {
		canvas = new PixelCanvas(128, 96, null);
		// Rebuilt before every test because lastYawStepSeesWhatTheFirstSees replaces the table
		// with 600s.
		SceneGraph.buildVisibilityTable(0, 0, 128, 96, new int[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 });
		scene = new SceneGraph(new int[4][105][105]);
		scene.setPlane(0);
		// red floor at (50, 50), green with a blue overlay at (51, 50), grey behind the camera
		scene.addTileShape(0, 50, 50, 0, 0, -1, 0, 0, 0, 0, 0, RED, RED, RED, RED, 0, 0, 0, 0, 1, 0, false);
		scene.addTileShape(0, 51, 50, 2, 1, -1, 0, 0, 0, 0, 0, GREEN, GREEN, GREEN, GREEN, BLUE, BLUE, BLUE, BLUE, 1, 2, false);
		scene.addTileShape(0, 50, 40, 0, 0, -1, 0, 0, 0, 0, 0, GREY, GREY, GREY, GREY, 0, 0, 0, 0, 1, 0, false);
	}

	/** Camera 1200 above the ground and 1200 south of tile (50, 50)'s centre, looking north at 45 degrees. */
	private void draw() {
		// Tile 50's centre is 50 × 128 + 64 = 6464 on both axes; the eye sits at z 5264.
		scene.draw(50 * 128 + 64, 50 * 128 + 64 - 1200, 0, -1200, 0, 256);
	}

	/** A square facing south, standing on its base, with normals left for the scene's lighting. */
	private static Model quad(int size, int hsl) {
		Model m = new Model(new Model[0]);
		m.vertexCount = 4;
		m.verticesX = new int[] { -size / 2, size / 2, size / 2, -size / 2 };
		// Up is negative y: the base row is at 0 and the top at -size.
		m.verticesY = new int[] { 0, 0, -size, -size };
		m.verticesZ = new int[4];
		m.faceCount = 2;
		// Triangles (0, 1, 2) and (0, 2, 3) split the square along one diagonal.
		m.faceA = new int[] { 0, 0 };
		m.faceB = new int[] { 1, 2 };
		m.faceC = new int[] { 2, 3 };
		m.faceColors = new int[] { hsl, hsl };
		m.light(64, 768, -50, -10, -50, false);
		return m;
	}

	private int count(int rgb) {
		int n = 0;
		for (int p : canvas.pixels)
			if (p == rgb)
				n++;
		return n;
	}

	private int pixel(int x, int y) {
		// Row-major with the canvas's 128-pixel width.
		return canvas.pixels[x + y * 128];
	}

	@Test
	void drawsTilesWallAndObjectInFrontOfTheCamera() {
		scene.addWall(1, quad(200, 0x3f40), 5, 51, (byte) 0, 50, null, 0, 0, 0);
		// 2 << 29 = 1073741824, so this uid is 1073741831.
		scene.tryPlaceLocation(2 << 29 | 7, (byte) 0, 0, 1, quad(100, 0x7f40), 1, 0, 0, 50, 49, -1);
		scene.applyLighting(0, 0, 0);
		draw();
		assertEquals(RED, pixel(64, 48));
		// shape 2 turned a quarter puts the overlay in the north-west half: far and left on screen
		assertEquals(BLUE, pixel(90, 38));
		assertEquals(GREEN, pixel(120, 60));
		// the wall stands north of the red tile, the object west of it
		int wall = pixel(64, 10);
		int object = pixel(20, 40);
		assertNotEquals(0, wall);
		assertNotEquals(0, object);
		assertNotEquals(wall, object);
		// This pixel lies off every placed tile, wall and object, so it stays 0.
		assertEquals(0, pixel(120, 10));
		// The grey tile at z 40 ends at 5248, behind the eye at 5264, so none of it is drawn.
		assertEquals(0, count(GREY));
	}

	@Test
	void lowMemoryShadesTheLastTexture() {
		// texture 50 on the red tile, shaded in low memory mode
		scene.addTileShape(0, 50, 50, 1, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, RED, RED, RED, RED, 0, 1, false);
		draw();
		assertNotEquals(0, pixel(64, 48));
	}

	@Test
	void lastYawStepSeesWhatTheFirstSees() {
		// a low camera sees a tile 22 north, straight ahead at yaw 2040 as at yaw 8
		SceneGraph.buildVisibilityTable(0, 0, 128, 96, new int[] { 600, 600, 600, 600, 600, 600, 600, 600, 600 });
		scene.addTileShape(0, 50, 72, 0, 0, -1, 0, 0, 0, 0, 0, GREY, GREY, GREY, GREY, 0, 0, 0, 0, 1, 0, false);
		scene.draw(50 * 128 + 64, 50 * 128 + 64, 2040, -1060, 0, 130);
		assertNotEquals(0, count(GREY));
	}

	@Test
	void picksTheTileUnderThePoint() {
		// The row comes first: (48, 64) is pixel x 64, y 48, where the red tile shows in the first
		// test.
		SceneGraph.setPickPoint(48, 64);
		draw();
		assertEquals(50, SceneGraph.pickedTileX);
		assertEquals(50, SceneGraph.pickedTileZ);
		// Pixel x 110, y 50 falls on the green tile (51, 50).
		SceneGraph.setPickPoint(50, 110);
		draw();
		assertEquals(51, SceneGraph.pickedTileX);
		SceneGraph.setPickPoint(5, 64);
		draw();
		// -1 when no tile is under the point; row 5 lies above the floor.
		assertEquals(-1, SceneGraph.pickedTileX);
	}

	@Test
	void occluderHidesWhatStandsBehindIt() {
		// a wall of constant z at 6000, between the camera and tile (50, 50) only
		SceneGraph.addOccluder(0, 6380, 1000, 6560, 6000, -3000, 6000, 2);
		draw();
		assertEquals(0, count(RED));
		assertNotEquals(0, count(GREEN));
	}

	@Test
	void removingWallAndObjectClearsTheirIds() {
		int objectId = 2 << 29 | 7;
		// Config 3 is what getEntityConfig reads back below for uid 5.
		scene.addWall(1, new Renderable(), 5, 20, (byte) 3, 10, null, 0, 0, 0);
		assertTrue(scene.tryPlaceLocation(objectId, (byte) 4, 0, 1, new Renderable(), 1, 0, 0, 20, 11, -1));
		assertEquals(5, scene.getWallId(0, 10, 20));
		assertEquals(3, scene.getEntityConfig(0, 10, 20, 5));
		assertEquals(objectId, scene.getSpanId(0, 11, 20));
		// removeWall takes x before the plane, unlike the getters; getSpanAt takes the plane last.
		scene.removeWall(10, 0, 20, (byte) 0);
		scene.removeSpanAt(0, 11, 20);
		assertEquals(0, scene.getWallId(0, 10, 20));
		assertEquals(0, scene.getSpanId(0, 11, 20));
		assertNull(scene.getSpanAt(11, 20, 0));
		// -1 once no entity with that uid is left on the tile.
		assertEquals(-1, scene.getEntityConfig(0, 10, 20, 5));
	}

	@Test
	void multiTileObjectSpansItsTiles() {
		int id = 2 << 29 | 9;
		assertTrue(scene.tryPlaceLocation(id, (byte) 6, 0, 3, new Renderable(), 2, 0, 0, 30, 20, -1));
		assertEquals(id, scene.getSpanAt(20, 30, 0).uid);
		// only the origin tile answers the id query, but every covered tile holds the span
		assertEquals(0, scene.getSpanId(0, 21, 32));
		assertEquals(6, scene.getEntityConfig(0, 21, 32, id));
		assertEquals(-1, scene.getEntityConfig(0, 22, 30, id));
		// a footprint leaving the map is refused whole
		assertFalse(scene.tryPlaceLocation(id, (byte) 0, 0, 1, new Renderable(), 2, 0, 0, 0, 103, -1));
		assertEquals(-1, scene.getEntityConfig(0, 103, 0, id));
	}
}
