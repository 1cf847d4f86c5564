package com.client.settings.graphics;

import com.client.settings.render.RenderBase;

/**
 * All drawing writes into the array set by bind, with Rasterizer.width as the row stride;
 * parameters named width shadow that field. A size clipped to zero or below draws nothing.
 */
public class Rasterizer extends RenderBase
{
	public static int width;

	public static int height;

	public static int clipTop;

	public static int clipBottom;

	public static int clipLeft;

	public static int clipRight;

	public static int viewWidth;

	public static int centerX;

	public static int centerY;

	public static int[] pixels;

	public static void drawTintedScaled(int xPos, int yPos, int width, int height, int j, int colour, int opacity)
	{
		// tint strength grows from top to bottom in 1/65536 steps
		int strength = 0;
		// Taken from the unclipped height so the gradient keeps its full span when rows are
		// clipped; a height of zero throws.
		int strengthStep = 65536 / height;

		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (yPos < clipTop)
		{
			// Skipped rows still advance the gradient, so the first visible row gets its proper
			// tint.
			strength = (clipTop - yPos) * strengthStep;
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (xPos + width > clipRight) width = clipRight - xPos;
		if (yPos + height > clipBottom) height = clipBottom - yPos;
		int widthChange = Rasterizer.width - width;
		int backgroundWeight = 256 - opacity;
		int offset = xPos + yPos * Rasterizer.width;
		for (int ip = -height; ip < 0; ip++)
		{
			int weight = strength >> 8;
			// Scales colour by weight/256 with red and blue kept in separate 16-bit lanes; height 64
			// gives a step of 1024, so row 32 has weight 128 and half the colour.
			int scaled = ((colour & 0xff00ff) * weight & 0xff00ff00) + ((colour & 0xff00) * weight & 0xff0000) >>> 8;
			int tint = ((scaled & 0xff00ff) * opacity >> 8 & 0xff00ff) + ((scaled & 0xff00) * opacity >> 8 & 0xff00);
			int ip2 = -width;
			while (ip2 < 0)
			{
				int pixel = pixels[offset];
				// The background keeps (256 - opacity)/256 of itself and the tint supplies the
				// rest.
				int background = ((pixel & 0xff00ff) * backgroundWeight >> 8 & 0xff00ff) + ((pixel & 0xff00) * backgroundWeight >> 8 & 0xff00);
				pixels[offset++] = tint + background;
				ip2++;
			}
			offset += widthChange;
			strength += strengthStep;
		}
	}

	/**
	 * Takes height first; the clip is reset to cover the whole buffer.
	 */
	public static void bind(int h, int w, int[] array)
	{
		pixels = array;
		width = w;
		height = h;
		setClip(h, 0, w, 0);
	}

	public static void resetClip()
	{
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
		viewWidth = clipRight;
		centerX = clipRight / 2;
	}

	public static void drawHorizontalLine(int xPos, int yPos, int width, int colour)
	{
		if (yPos < clipTop || yPos >= clipBottom)
		{
			return;
		}
		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (xPos + width > clipRight)
		{
			width = clipRight - xPos;
		}
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < width; i++)
		{
			pixels[offset + i] = colour;
		}
	}

	public static void setClip(int bottom, int left, int right, int top)
	{
		if (left < 0)
		{
			left = 0;
		}
		if (top < 0)
		{
			top = 0;
		}
		if (right > width)
		{
			right = width;
		}
		if (bottom > height)
		{
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
		// Both come from the right and bottom edges, not the clip size: right 512 gives centerX
		// 256.
		viewWidth = clipRight;
		centerX = clipRight / 2;
		centerY = clipBottom / 2;
	}

	public static void clearPixels()
	{
		int i = width * height;
		for (int j = 0; j < i; j++)
		{
			pixels[j] = 0;
		}
	}

	public static void fillRectBlend(int colour, int yPos, int width, int height, int opacity, int xPos)
	{
		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (yPos < clipTop)
		{
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (xPos + width > clipRight)
		{
			width = clipRight - xPos;
		}
		if (yPos + height > clipBottom)
		{
			height = clipBottom - yPos;
		}
		int backgroundWeight = 256 - opacity;
		int red = colour >> 16 & 0xff;
		red *= opacity;
		int green = colour >> 8 & 0xff;
		green *= opacity;
		int blue = colour & 0xff;
		blue *= opacity;
		int widthChange = Rasterizer.width - width;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < height; i++)
		{
			for (int j = -width; j < 0; j++)
			{
				// Per channel (colour*opacity + background*(256 - opacity)) >> 8: opacity 256
				// gives pure colour, 0 leaves the pixel, 128 turns red 255 over black into 127.
				// Results stay within 0..255, so channels never carry.
				int blended = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
				pixels[offset++] = blended;
			}
			offset += widthChange;
		}
	}

	public static void fillRect(int height, int yPos, int xPos, int colour, int width)
	{
		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (yPos < clipTop)
		{
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (xPos + width > clipRight)
		{
			width = clipRight - xPos;
		}
		if (yPos + height > clipBottom)
		{
			height = clipBottom - yPos;
		}
		int widthChange = Rasterizer.width - width;
		int offset = xPos + yPos * Rasterizer.width;
		for (int ip = -height; ip < 0; ip++)
		{
			for (int ip2 = -width; ip2 < 0; ip2++)
			{
				pixels[offset++] = colour;
			}
			offset += widthChange;
		}
	}

	/**
	 * A one-pixel outline whose corners are painted by two lines each.
	 */
	public static void drawRect(int xPos, int width, int height, int colour, int yPos)
	{
		drawHorizontalLineChecked(yPos, colour, width, xPos);
		drawHorizontalLineChecked((yPos + height) - 1, colour, width, xPos);
		drawVerticalLine(yPos, colour, height, xPos);
		drawVerticalLine(yPos, colour, height, (xPos + width) - 1);
	}

	public static void drawHorizontalLineChecked(int yPos, int colour, int width, int xPos)
	{
		if (yPos < clipTop || yPos >= clipBottom) return;
		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (xPos + width > clipRight) width = clipRight - xPos;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < width; i++)
		{
			pixels[offset + i] = colour;
		}
	}

	/**
	 * Arguments are colour, length, row, opacity and start column.
	 */
	private static void drawBlendedHLine(int j, int k, int l, int opacity,
			int i1)
	{
		if (l < clipTop || l >= clipBottom)
		{
			return;
		}
		if (i1 < clipLeft)
		{
			k -= clipLeft - i1;
			i1 = clipLeft;
		}
		if (i1 + k > clipRight)
		{
			k = clipRight - i1;
		}
		int j2 = 256 - opacity;
		int k2 = (j >> 16 & 0xff) * opacity;
		int l2 = (j >> 8 & 0xff) * opacity;
		int i3 = (j & 0xff) * opacity;
		int j1 = i1 + l * Rasterizer.width;
		for (int k1 = 0; k1 < k; k1++)
		{
			int l3 = (k2 + (pixels[j1] >> 16 & 0xff) * j2 >> 8 << 16) + (l2 + (pixels[j1] >> 8 & 0xff) * j2 >> 8 << 8) + (i3 + (pixels[j1] & 0xff) * j2 >> 8);
			pixels[j1++] = l3;
		}
	}

	/**
	 * Arguments are top row, colour, length and column.
	 */
	public static void drawVerticalLine(int hue, int xPos, int height, int width)
	{
		if (width < clipLeft || width >= clipRight)
		{
			return;
		}
		if (hue < clipTop)
		{
			height -= clipTop - hue;
			hue = clipTop;
		}
		if (hue + height > clipBottom)
		{
			height = clipBottom - hue;
		}
		int l1 = width + hue * Rasterizer.width;
		for (int i2 = 0; i2 < height; i2++)
		{
			pixels[l1 + i2 * Rasterizer.width] = xPos;
		}
	}

	/**
	 * Arguments are colour, column, opacity, top row and length.
	 */
	private static void drawBlendedVLine(int j, int k, int opacity, int i1, int j1)
	{
		if (k < clipLeft || k >= clipRight)
		{
			return;
		}
		if (i1 < clipTop)
		{
			j1 -= clipTop - i1;
			i1 = clipTop;
		}
		if (i1 + j1 > clipBottom)
		{
			j1 = clipBottom - i1;
		}
		int k2 = 256 - opacity;
		int l2 = (j >> 16 & 0xff) * opacity;
		int i3 = (j >> 8 & 0xff) * opacity;
		int j3 = (j & 0xff) * opacity;
		int k1 = k + i1 * Rasterizer.width;
		for (int l1 = 0; l1 < j1; l1++)
		{
			int k3 = (l2 + (pixels[k1] >> 16 & 0xff) * k2 >> 8 << 16) + (i3 + (pixels[k1] >> 8 & 0xff) * k2 >> 8 << 8) + (j3 + (pixels[k1] & 0xff) * k2 >> 8);
			pixels[k1] = k3;
			k1 += Rasterizer.width;
		}
	}

	/**
	 * Arguments are start column, row, length, colour and opacity.
	 */
	public static void blendHLine(int hue, int xPos, int width, int yPos, int j)
	{
		if (xPos < clipTop || xPos >= clipBottom)
		{
			return;
		}
		if (hue < clipLeft)
		{
			width -= clipLeft - hue;
			hue = clipLeft;
		}
		if (hue + width > clipRight)
		{
			width = clipRight - hue;
		}
		int l1 = 256 - j;
		int i2 = yPos >> 16 & 0xff;
		i2 *= j;
		int j2 = yPos >> 8 & 0xff;
		j2 *= j;
		int k2 = yPos & 0xff;
		k2 *= j;
		int l2 = hue + xPos * Rasterizer.width;
		for (int i3 = 0; i3 < width; i3++)
		{
			int j3 = (i2 + (pixels[l2] >> 16 & 0xff) * l1 >> 8 << 16) + (j2 + (pixels[l2] >> 8 & 0xff) * l1 >> 8 << 8) + (k2 + (pixels[l2] & 0xff) * l1 >> 8);
			pixels[l2++] = j3;
		}
	}

	/**
	 * Arguments are column, top row, length, colour and opacity.
	 */
	public static void blendVLine(int hue, int xPos, int width, int yPos, int j)
	{
		if (hue < clipLeft || hue >= clipRight)
		{
			return;
		}
		if (xPos < clipTop)
		{
			width -= clipTop - xPos;
			xPos = clipTop;
		}
		if (xPos + width > clipBottom)
		{
			width = clipBottom - xPos;
		}
		int l1 = 256 - j;
		int i2 = yPos >> 16 & 0xff;
		i2 *= j;
		int j2 = yPos >> 8 & 0xff;
		j2 *= j;
		int k2 = yPos & 0xff;
		k2 *= j;
		int l2 = hue + xPos * Rasterizer.width;
		for (int i3 = 0; i3 < width; i3++)
		{
			int j3 = (i2 + (pixels[l2] >> 16 & 0xff) * l1 >> 8 << 16) + (j2 + (pixels[l2] >> 8 & 0xff) * l1 >> 8 << 8) + (k2 + (pixels[l2] & 0xff) * l1 >> 8);
			pixels[l2] = j3;
			l2 += Rasterizer.width;
		}
	}

	/**
	 * yPos is the column and xPos the row; a rectangle wholly above the clip returns early.
	 */
	public static void blendRect(int yPos, int xPos, int width, int height, int j, int opacity)
	{
		if (xPos < clipTop)
		{
			if (xPos <= clipTop - height) return;
			height -= clipTop - xPos;
			xPos += clipTop - xPos;
		}
		if (xPos + height > clipBottom)
		{
			height -= xPos + height - clipBottom;
		}
		if (yPos < clipLeft)
		{
			width -= clipLeft - yPos;
			yPos = clipLeft;
		}
		if (yPos + width > clipRight) width = clipRight - yPos;
		for (int l1 = 0; l1 < height; l1++)
		{
			int i2 = yPos + (l1 + xPos) * Rasterizer.width;
			for (int j2 = 0; j2 < width; j2++)
			{
				int k2 = 256 - opacity;
				int l2 = (j >> 16 & 0xff) * opacity;
				int i3 = (j >> 8 & 0xff) * opacity;
				int j3 = (j & 0xff) * opacity;
				int k3 = (l2 + (pixels[i2] >> 16 & 0xff) * k2 >> 8 << 16) + (i3 + (pixels[i2] >> 8 & 0xff) * k2 >> 8 << 8) + (j3 + (pixels[i2] & 0xff) * k2 >> 8);
				pixels[i2++] = k3;
			}
		}
	}
	
	public static void drawRoundedRect(int x, int y, int width, int height, int colour, int opacity, boolean hasBorder, boolean hasShadow) 
	{
		if(hasShadow)
		{
			// Drawn first in black, one pixel down and right, so the main shape is painted over
			// it; passing false stops the recursion.
			drawRoundedRect(x + 1, y + 1, width, height, 0, opacity, hasBorder, false);
		}
		// -1 selects the opaque path; any other value is a blend opacity.
		if(opacity == -1)
		{
			// hasBorder also fills the interior.
			if(hasBorder)
			{
				drawHorizontalLineChecked(y + 1, colour, width - 4, x + 2);
				drawHorizontalLineChecked((y + height) - 2, colour, width - 4, x + 2);
				fillRect(height - 4, y + 2, x + 1, colour, width - 2);
			}
			drawHorizontalLineChecked(y, colour, width - 4, x + 2);
			drawHorizontalLineChecked((y + height) - 1, colour, width - 4, x + 2);
			drawVerticalLine(y + 2, colour, height - 4, x);
			drawVerticalLine(y + 2, colour, height - 4, (x + width) - 1);
			// Single pixels inset by one round off the corners left by the shortened edges.
			fillRect(1, y + 1, x + 1, colour, 1);
			fillRect(1, y + 1, (x + width) - 2, colour, 1);
			fillRect(1, (y + height) - 2, (x + width) - 2, colour, 1);
			fillRect(1, (y + height) - 2, x + 1, colour, 1);
		} else if(opacity != -1) 
		{
			// Within one call these pieces never overlap, so no pixel is blended twice.
			if(hasBorder)
			{
				drawBlendedHLine(colour, width - 4, y + 1, opacity, x + 2);
				drawBlendedHLine(colour, width - 4, (y + height) - 2, opacity, x + 2);
				fillRectBlend(colour, y + 2, width - 2, height - 4, opacity, x + 1);
			}
			drawBlendedHLine(colour, width - 4, y, opacity, x + 2);
			drawBlendedHLine(colour, width - 4, (y + height) - 1, opacity, x + 2);
			drawBlendedVLine(colour, x, opacity, y + 2, height - 4);
			drawBlendedVLine(colour, (x + width) - 1, opacity, y + 2, height - 4);
			fillRectBlend(colour, y + 1, 1, 1, opacity, x + 1);
			fillRectBlend(colour, y + 1, 1, 1, opacity, (x + width) - 2);
			fillRectBlend(colour, (y + height) - 2, 1, 1, opacity, x + 1);
			fillRectBlend(colour, (y + height) - 2, 1, 1, opacity, (x + width) - 2);
		}
	}
}
