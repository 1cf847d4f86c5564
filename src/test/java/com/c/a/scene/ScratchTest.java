package com.c.a.scene;

import com.client.settings.graphics.*;
import com.game.client.graphics.models.Model;
import org.junit.jupiter.api.Test;

class ScratchTest {
	static Model quad(int size, int hsl) {
		Model m = new Model(new Model[0]);
		m.vertexCount = 4;
		m.verticesX = new int[] { -size / 2, size / 2, size / 2, -size / 2 };
		m.verticesY = new int[] { 0, 0, -size, -size };
		m.verticesZ = new int[4];
		m.faceCount = 2;
		m.faceA = new int[] { 0, 0 };
		m.faceB = new int[] { 1, 2 };
		m.faceC = new int[] { 2, 3 };
		m.faceColors = new int[] { hsl, hsl };
		m.light(64, 768, -50, -10, -50, false);
		return m;
	}
	@Test
	void dump() {
		int RED = 0xff0000;
		PixelCanvas canvas = new PixelCanvas(128, 96, null); SceneGraph.lowMemory = false;
		SceneGraph.buildVisibilityTable(0, 0, 128, 96, new int[] {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
		SceneGraph scene = new SceneGraph(new int[4][105][105]);
		for (int p = 3; p >= 0; p--) scene.setPlane(p);
		for (int x = 40; x < 60; x++) for (int y = 40; y < 60; y++)
			scene.addTileShape(0, x, y, (x + y) % 13, (x * y) % 4, (x % 3 == 0) ? 5 : -1, 0, 0, 0, 0, 0, RED, RED, RED, RED, 0x123456, 0x123456, 0x123456, 0x123456, 1, 2, false);
		scene.addTileShape(1, 50, 52, 0, 0, -1, 0, 0, 0, 0, 0, 0xff, 0xff, 0xff, 0xff, 0, 0, 0, 0, 1, 0, false);
		scene.removeBridge(52, 50);
		scene.addFloorDecoration(0, 0, 50, quad(40, 0x1240), (byte) 0, 11, 51);
		scene.addFloorDecoration(0, 0, 50, quad(40, 0x1240), (byte) 0, 11, 52);
		scene.addGroundDecoration(49, 12, quad(20, 0x2240), 0, quad(20, 0x2250), null, 0, 51);
		scene.addWallDecoration(13, 51, 1, 0, 10, 0, quad(30, 0x5540), 51, (byte) 0, 0, 0x300);
		scene.addWallDecoration(14, 52, 0, 0, 10, 0, quad(30, 0x5540), 48, (byte) 0, 0, 1);
		scene.addWall(16, quad(200, 0x3f40), 5, 53, (byte) 0, 50, quad(100, 0x3f40), 0, 1, 0);
		scene.addWall(1, quad(200, 0x3f40), 5, 51, (byte) 0, 50, null, 0, 0, 0);
		scene.tryPlaceLocation(2 << 29 | 7, (byte) 0, 0, 2, quad(100, 0x7f40), 3, 0, 0, 50, 47, -1);
		scene.tryPlaceLocation(2 << 29 | 8, (byte) 0, 0, 1, quad(100, 0x7f40), 1, 0, 0, 49, 51, -1);
		scene.tryPlaceLocationAt(0, 700, 0, 99, 6000, 64, 6500, quad(50, 0x4444), true);
		scene.tryPlaceLocationBox(0, 6300, quad(50, 0x4444), 0, 52, 6700, 0, 51, 52, 98, 51);
		scene.setTileFlags(0, 45, 45, 1);
		SceneGraph.addDecoration(0, 5000, 0, 5100, 7000, -500, 6000, 1);
		SceneGraph.addDecoration(0, 5000, 0, 7000, 7000, -500, 6000, 4);
		scene.applyLighting(0, 0, 0);
		for (int yaw = 0; yaw < 2048; yaw += 100)
			for (int pitch = 128; pitch < 384; pitch += 50) {
				SceneGraph.setPickPoint(48, 64);
				scene.draw(50 * 128 + 64 + yaw, 50 * 128 + 64 - 1200, yaw, -1200, 0, pitch);
			}
		scene.flushPendingSpans();
		int[] map = new int[512 * 4];
		scene.fillTileShading(map, 0, 0, 45, 45);
		scene.shiftWallDecoration(51, 8, 48, 0);
		System.out.println("ok " + SceneGraph.pickedTileX);
	}
}
