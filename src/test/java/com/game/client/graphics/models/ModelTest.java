/*
 * Tests models loaded once by AnimUtil.loadAll before any test runs. It covers the cache, merging
 * parts, skeletal frames and lighting. Each test changes the models it gets, which works only
 * because getModel hands out separate copies. posable fetches a copy and prepares its skeleton
 * before frames are applied.
 */
package com.game.client.graphics.models;

import static org.junit.jupiter.api.Assertions.*;

import com.game.client.data.anim.AnimUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModelTest {

	@BeforeAll
	static void load() {
		AnimUtil.loadAll();
	}

	@Test
	void cacheGivesEachCallerItsOwnCopy() {
		assertTrue(Model.isCached(0));
		assertFalse(Model.isCached(3));
		// An id that is not cached gives null rather than an exception.
		assertNull(Model.getModel(3));
		Model a = Model.getModel(0);
		a.recolor(960, 1);
		a.translate(0, 5, 0);
		// The recolour and translation on a must not show in a fresh copy, so each call has to
		// build its own arrays.
		assertArrayEquals(new int[] { 55232, 55232, 960, 960, 22464, 22464 }, Model.getModel(0).faceColors);
		assertEquals(-64, Model.getModel(0).verticesY[4]);
	}

	@Test
	void mergeAppendsPartsAndOffsetsTheirFaces() {
		// Model 0 has 5 vertices and 6 faces and model 1 has 4 vertices and 2 faces, and the nulls
		// add nothing. That gives 9 and 8. faceA[6] is model 1's first face, and its index is
		// shifted up by model 0's 5 vertices.
		Model m = new Model(3, new Model[] { Model.getModel(0), null, Model.getModel(1), null });
		assertEquals(9, m.vertexCount);
		assertEquals(8, m.faceCount);
		assertEquals(5, m.faceA[6]);
		// only model 1 has alpha and only model 0 labels: the other part's entries are 0
		assertEquals(0, m.faceAlpha[0]);
		assertEquals(128, m.faceAlpha[7]);
		assertEquals(1, m.vertexLabels[4]);
		assertEquals(0, m.vertexLabels[8]);
	}

	@Test
	void framesMoveTheirSlotsGroupsOnly() {
		Model pyramid = posable(0);
		pyramid.applyTweenedFrame(0, 1, 2, 4);
		assertEquals(-72, pyramid.verticesY[4]);
		pyramid.applyFrame(1);
		assertEquals(-88, pyramid.verticesY[4]);
		// Vertex 0 is a base corner outside the moved group, so frames leave it where it was.
		assertEquals(0, pyramid.verticesY[0]);
		// frame 2 turns the top (group 1) an eighth about the bottom's centre
		Model cube = posable(2);
		cube.applyFrame(2);
		assertArrayEquals(new int[] { 45, -64, 0 }, vertex(cube, 7));
		assertArrayEquals(new int[] { 32, 0, 32 }, vertex(cube, 3));
		// interleaved: slot 1 (listed) from frame 1, the rest from frame 2
		cube = posable(2);
		cube.applyInterleavedFrames(new int[] { 1 }, 2, 1);
		assertArrayEquals(new int[] { 45, -80, 0 }, vertex(cube, 7));
		cube = posable(2);
		cube.applyInterleavedFrames(new int[] { 2 }, 2, 1);
		assertArrayEquals(new int[] { 32, -64, 32 }, vertex(cube, 7));
	}

	@Test
	void lightingKeepsNormalsForTheSceneThenShadesCorners() {
		Model m = Model.getModel(0);
		// The call with false is expected to keep the normals and compute no corner colours. The
		// five-argument call then shades the corners and drops the normals.
		m.light(64, 850, -30, -50, -30, false);
		assertNull(m.colorA);
		// The apex, vertex 4, is shared by the pyramid's four side faces. A negative y means its
		// normal points up, the same way the apex sits above the base.
		assertEquals(4, m.baseNormals[4].count);
		assertEquals(m.baseNormals[4].y, m.normals[4].y);
		assertTrue(m.normals[4].y < 0);
		m.light(64, 213, -30, -50, -30);
		assertNull(m.normals);
		// face 0 is (0, 1, apex): the apex faces the light above, a base corner half away from it
		assertTrue((m.colorC[0] & 0x7f) > (m.colorA[0] & 0x7f));
		// The test expects lighting to change only the low 7 bits, and the bits above them to stay
		// those of the face colour 55232.
		assertEquals(55232 & 0xff80, m.colorC[0] & 0xff80);
	}

	private static Model posable(int id) {
		Model m = Model.getModel(id);
		m.prepareSkeleton();
		return m;
	}

	private static int[] vertex(Model m, int v) {
		return new int[] { m.verticesX[v], m.verticesY[v], m.verticesZ[v] };
	}
}
