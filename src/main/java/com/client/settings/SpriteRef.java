package com.client.settings;

import com.client.settings.graphics.Rasterizer;
import com.client.settings.ui.SpriteLoader;

import java.awt.image.BufferedImage;

/**
 * A sprite image: pixels in RGB with 0 as transparent, drawn at its offset. A missing image gives a
 * blank 32x32 placeholder that draws nothing.
 */
public final class SpriteRef {

	public final String name;
	public final int width;
	public final int height;
	public final int[] pixels;
	public int offsetX;
	public int offsetY;

	/** The sprite {@code name}, e.g. "Timers/icon 3". */
	public SpriteRef(String name) {
		this(new SpriteLoader(), name);
	}

	/** Sprite {@code index} of a set, read as "{@code name index}", e.g. "extramagicon 4". */
	public SpriteRef(SpriteLoader loader, String name, int index) {
		this(loader, name + " " + index);
	}

	private SpriteRef(SpriteLoader loader, String name) {
		this.name = name;
		BufferedImage image = loader.load(name);
		width = image == null ? 32 : image.getWidth();
		height = image == null ? 32 : image.getHeight();
		pixels = new int[width * height];
		// With no image the loop never runs, so every pixel of the placeholder stays 0 and draws
		// nothing.
		for (int i = 0; image != null && i < pixels.length; i++) {
			int argb = image.getRGB(i % width, i / width);
			// Alpha below 128 becomes 0, meaning transparent; opaque black is stored as 1 so it
			// still draws instead of vanishing.
			pixels[i] = argb >>> 24 < 128 ? 0 : (argb & 0xffffff) == 0 ? 1 : argb & 0xffffff;
		}
	}

	/** Draws the sprite with its top left at (x + offsetX, y + offsetY), inside the clip. */
	public final void draw(int x, int y) {
		x += offsetX;
		y += offsetY;
		// Rows and columns above or left of the clip are skipped by the start value; the loop
		// bounds stop at clipBottom and clipRight.
		for (int py = Math.max(0, Rasterizer.clipTop - y); py < height && y + py < Rasterizer.clipBottom; py++) {
			for (int px = Math.max(0, Rasterizer.clipLeft - x); px < width && x + px < Rasterizer.clipRight; px++) {
				int p = pixels[px + py * width];
				if (p != 0) {
					Rasterizer.pixels[x + px + (y + py) * Rasterizer.width] = p;
				}
			}
		}
	}
}
