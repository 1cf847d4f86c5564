/*
 * Backs an AWT image with a plain int array of 0xRRGGBB pixels, so anything written into pixels
 * shows up the next time draw paints the image. The constructor calls refresh, which points
 * Rasterizer's static buffer at this array. After switching between canvases, call refresh again
 * before drawing.
 */
package com.client.settings.graphics;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public final class PixelCanvas {

	public final int[] pixels;
	public final int width;
	public final int height;
	
	private final Image image;
	private final Component component;

	public PixelCanvas(int width, int height, Component comp) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
		DataBufferInt buffer = new DataBufferInt(pixels, pixels.length);
		// Only the low 24 bits carry colour; no alpha mask is given, so the top byte is ignored.
		DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 255);
		WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(width, height), buffer, null);
		image = new BufferedImage(model, raster, false, null);
		component = comp;
		refresh();
	}

	public final void refresh() {
		// Rasterizer.bind takes height before width.
		Rasterizer.bind(height, width, pixels);
	}

	public final void draw(int y, Graphics g, int x) {
		g.drawImage(image, x, y, component);
	}

}
