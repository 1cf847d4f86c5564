package com.client.settings.graphics;

/**
 * Stands in for the 3D triangle renderer: a plain triangle fill into Rasterizer.pixels, clipped
 * to Rasterizer's clip. Colours are RGB; a shaded triangle blends its three corner colours, a
 * textured one is filled with its first colour. No depth buffer.
 */
public final class Rasterizer2 {

	/** The viewport centre that projected points are offset by. */
	public static int centerX;
	public static int centerY;
	/** 0 draws opaque; 1..255 lets that much of the old pixel through. */
	public static int alpha;
	/** Set by callers when a vertex lies off screen; every row is clipped either way. */
	public static boolean restrictEdges;

	private Rasterizer2() {
	}

	/** Takes the viewport centre from Rasterizer's current clip. */
	public static void beginFrame() {
		centerX = Rasterizer.centerX;
		centerY = Rasterizer.centerY;
	}

	public static void drawShadedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int c1, int c2, int c3, int z1, int z2, int z3) {
		fill(y1, y2, y3, x1, x2, x3, c1, c2, c3);
	}

	public static void drawTexturedTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int c1, int c2, int c3, int tx1, int tx2, int tx3, int ty1, int ty2, int ty3, int tz1, int tz2, int tz3, int texture, int z1, int z2, int z3) {
		fill(y1, y2, y3, x1, x2, x3, c1, c1, c1);
	}

	/** Fills the pixels whose centres lie inside or on the triangle, in either winding. */
	private static void fill(int y1, int y2, int y3, int x1, int x2, int x3, int c1, int c2, int c3) {
		long area = (long) (x2 - x1) * (y3 - y1) - (long) (y2 - y1) * (x3 - x1);
		if (area == 0)
			return;
		int sign = area > 0 ? 1 : -1;
		int top = Math.max(Rasterizer.clipTop, Math.min(y1, Math.min(y2, y3)));
		int bottom = Math.min(Rasterizer.clipBottom - 1, Math.max(y1, Math.max(y2, y3)));
		int left = Math.max(Rasterizer.clipLeft, Math.min(x1, Math.min(x2, x3)));
		int right = Math.min(Rasterizer.clipRight - 1, Math.max(x1, Math.max(x2, x3)));
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				long w1 = sign * ((long) (x3 - x2) * (y - y2) - (long) (y3 - y2) * (x - x2));
				long w2 = sign * ((long) (x1 - x3) * (y - y3) - (long) (y1 - y3) * (x - x3));
				long w3 = sign * ((long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1));
				if (w1 < 0 || w2 < 0 || w3 < 0)
					continue;
				int rgb = 0;
				for (int shift = 0; shift < 24; shift += 8)
					rgb |= (int) (((c1 >> shift & 0xff) * w1 + (c2 >> shift & 0xff) * w2 + (c3 >> shift & 0xff) * w3) / (w1 + w2 + w3)) << shift;
				int offset = x + y * Rasterizer.width;
				if (alpha != 0) {
					int old = Rasterizer.pixels[offset];
					rgb = ((rgb & 0xff00ff) * (256 - alpha) + (old & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((rgb & 0xff00) * (256 - alpha) + (old & 0xff00) * alpha >> 8 & 0xff00);
				}
				Rasterizer.pixels[offset] = rgb;
			}
		}
	}
}
