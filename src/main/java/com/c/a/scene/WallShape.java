package com.c.a.scene;

/**
 * A tile split between an underlay and an overlay. The tile is cut into 4 x 4 cells, row 0 at
 * its north edge as on the map; a cell takes the overlay where the shape's mask, turned by
 * rotation quarter turns, marks it. Vertices lie on a 5 x 5 grid in world units, the four corners
 * first (SW, SE, NE, NW), with heights and colours blended from the corners.
 */
public final class WallShape {

	/** Overlay cells per shape, bit i for cell i; the same masks as the map's tile shading. */
	private static final int[] MASKS = {
		0x0000, 0xffff, 0xf731, 0x1133, 0x88cc, 0xffee, 0xff77, 0x3333, 0x3100, 0xceff, 0x113f, 0xeec0, 0xf600
	};
	/** Scratch for the shape being drawn, one entry per vertex. */
	public static final int[] screenX = new int[25];
	/**
	 * These arrays are static, so every shape shares them: only one shape may use them at a time.
	 */
	public static final int[] screenY = new int[25];
	public static final int[] viewX = new int[25];
	public static final int[] viewY = new int[25];
	public static final int[] viewZ = new int[25];
	public static final int[] depth = new int[25];
	/**
	 * World units, filled by the constructor: x and z from the grid, y blended from the corner
	 * heights.
	 */
	public final int[] vertexX = new int[25];
	public final int[] vertexY = new int[25];
	public final int[] vertexZ = new int[25];
	public final int[] faceA = new int[32];
	public final int[] faceB = new int[32];
	public final int[] faceC = new int[32];
	public final int[] colorA = new int[32];
	public final int[] colorB = new int[32];
	public final int[] colorC = new int[32];
	/** Each face's texture id; -1 or over 50 draws the face plain. */
	public final int[] faceTextures = new int[32];
	/** The four corners lie at one height. */
	public final boolean flat;
	public final int shape;
	public final int rotation;
	/** The map colours of the two parts. */
	public final int underlayColor;
	public final int overlayColor;

	/**
	 * The last argument is never stored.
	 */
	public WallShape(int tileY, int overlaySW, int underlayNW, int heightNE, int overlayTexture, int underlayTexture, int overlayNE, int rotation, int underlaySW, int underlayRgb, int underlayNE, int heightNW, int heightSE, int heightSW, int shape, int overlayNW, int overlaySE, int underlaySE, int tileX, int overlayRgb, boolean ignored) {
		this.shape = shape;
		this.rotation = rotation;
		underlayColor = underlayRgb;
		overlayColor = overlayRgb;
		flat = heightSW == heightSE && heightSW == heightNE && heightSW == heightNW;
		int[] under = { underlaySW, underlaySE, underlayNE, underlayNW };
		int[] over = { overlaySW, overlaySE, overlayNE, overlayNW };
		int[] heights = { heightSW, heightSE, heightNE, heightNW };
		// index[gx + gy * 5]: grid point to vertex, corners first
		int[] index = new int[25];
		int next = 4;
		for (int gy = 0; gy <= 4; gy++) {
			for (int gx = 0; gx <= 4; gx++) {
				// Corners get 0..3: on gy 0, gx 0 gives 0 (SW) and gx 4 gives 1 (SE); on gy 4, gx
				// 4 gives 2 (NE) and gx 0 gives 3 (NW). The other 21 points take 4..24 in row
				// order.
				int v = gx % 4 != 0 || gy % 4 != 0 ? next++ : gy == 0 ? gx / 4 : 3 - gx / 4;
				index[gx + gy * 5] = v;
				// A grid step is 32 units, a quarter of the 128-unit tile; tileX << 7 is the
				// tile's west edge, and gy grows northward.
				vertexX[v] = (tileX << 7) + gx * 32;
				vertexZ[v] = (tileY << 7) + gy * 32;
				vertexY[v] = blend(heights, gx, gy, -1);
			}
		}
		// shape must be 0..12, or this throws ArrayIndexOutOfBoundsException.
		int mask = MASKS[shape];
		int face = 0;
		for (int cell = 0; cell < 16; cell++) {
			int row = cell >> 2;
			int col = cell & 3;
			// Each turn maps (row, col) to (3 - col, row); for example (0, 0) goes to (3, 0). Four
			// turns return a cell to where it started.
			for (int turn = 0; turn < rotation; turn++) {
				int r = row;
				row = 3 - col;
				col = r;
			}
			// Bit row * 4 + col of the mask decides whether this cell takes the overlay.
			boolean overlay = (mask >> (row * 4 + col) & 1) != 0;
			int[] colors = overlay ? over : under;
			int gx = cell & 3;
			// Cell rows count from the north and grid rows from the south, so cell row 0 lies on
			// gy 3; cell 0 has its SW point at grid index 15.
			int gy = 3 - (cell >> 2);
			int sw = gx + gy * 5;
			// NE, NW, SE then SW, SE, NW, the winding the flat tiles use
			int[][] triangles = { { sw + 6, sw + 5, sw + 1 }, { sw, sw + 1, sw + 5 } };
			for (int[] t : triangles) {
				faceA[face] = index[t[0]];
				faceB[face] = index[t[1]];
				faceC[face] = index[t[2]];
				// Colours come only from this cell's part, so a vertex shared with a cell of the
				// other part gets a different colour on each face.
				colorA[face] = blend(colors, t[0] % 5, t[0] / 5, 0xff);
				colorB[face] = blend(colors, t[1] % 5, t[1] / 5, 0xff);
				colorC[face] = blend(colors, t[2] % 5, t[2] / 5, 0xff);
				// 16 cells of two faces each fill the 32 face slots exactly.
				faceTextures[face++] = overlay ? overlayTexture : underlayTexture;
			}
		}
	}

	/**
	 * Blends the corner values (SW, SE, NE, NW) at grid point (gx, gy) of 0..4, bilinearly;
	 * channel 0xff blends each byte of a colour apart, -1 the whole value.
	 */
	private static int blend(int[] corners, int gx, int gy, int channel) {
		// The weights always sum to 16, so a corner point returns that corner's value exactly; at
		// (2, 2) each corner weighs 4 of 16. Integer division truncates toward zero.
		if (channel == -1)
			return (corners[0] * (4 - gx) * (4 - gy) + corners[1] * gx * (4 - gy) + corners[2] * gx * gy + corners[3] * (4 - gx) * gy) / 16;
		int result = 0;
		// Each byte is blended separately and stays within 0..255, so no carry spills into the
		// next byte; >>> keeps the top byte free of sign bits.
		for (int shift = 0; shift < 32; shift += 8) {
			int[] parts = new int[4];
			for (int i = 0; i < 4; i++)
				parts[i] = corners[i] >>> shift & channel;
			result |= blend(parts, gx, gy, -1) << shift;
		}
		return result;
	}
}
