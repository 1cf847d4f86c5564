/*
 * Draws solid and alpha-blended primitives into one int array of 0xRRGGBB pixels held in static
 * fields, so only one target is active at a time. bind must run first to set the array, its size
 * and a full-size clip. setClip or resetClip then narrow or restore the clip rectangle, which
 * every primitive except clearPixels trims against. Blending weights run from 0 to 256, and each
 * channel becomes (colour*opacity + old*(256-opacity)) >> 8. drawRoundedRect builds its outline
 * and fill from the line and rectangle primitives.
 */
package com.client.settings.graphics;

import com.client.settings.render.RenderBase;

public class Rasterizer extends RenderBase
{
	/**
	 * Row stride of pixels; every offset is x + y * width.
	 */
	public static int width;

	public static int height;

	/**
	 * Clip rectangle: top and left are inclusive, bottom and right exclusive.
	 */
	public static int clipTop;

	public static int clipBottom;

	public static int clipLeft;

	public static int clipRight;

	/**
	 * Set equal to clipRight whenever the clip changes.
	 */
	public static int viewWidth;

	/**
	 * Half of clipRight and half of clipBottom, not the midpoint of the clip rectangle.
	 */
	public static int centerX;

	public static int centerY;

	public static int[] pixels;

	/**
	 * Fills a clipped rectangle with color darkened by a weight that rises row by row from 0
	 * towards 256, then blends that over the background at opacity. height must be non-zero, since
	 * it divides 65536.
	 */
	public static void drawTintedScaled(int xPos, int yPos, int width, int height, int j, int color, int opacity)
	{
		// tint strength grows from top to bottom in 1/65536 steps
		int strength = 0;
		int strengthStep = 65536 / height;

		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (yPos < clipTop)
		{
			// Rows cut off above the clip still advance the weight, so the visible part keeps the
			// shade it has in the full gradient; e.g. 10 clipped rows with step 1024 start at
			// weight 40.
			strength = (clipTop - yPos) * strengthStep;
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (xPos + width > clipRight) width = clipRight - xPos;
		if (yPos + height > clipBottom) height = clipBottom - yPos;
		// Added after each row to jump from the end of the drawn span to the start of the span on
		// the next row.
		int widthChange = Rasterizer.width - width;
		int backgroundWeight = 256 - opacity;
		int offset = xPos + yPos * Rasterizer.width;
		// Counting from -height up to 0 runs once per visible row; a height clipped to zero or
		// below draws nothing.
		for (int ip = -height; ip < 0; ip++)
		{
			int weight = strength >> 8;
			// Scales color by weight/256 with red and blue kept in separate 16-bit lanes; height 64
			// gives a step of 1024, so row 32 has weight 128 and half the colour.
			int scaled = ((color & 0xff00ff) * weight & 0xff00ff00) + ((color & 0xff00) * weight & 0xff0000) >>> 8;
			// Applies opacity to the shaded colour with the same split-lane trick, giving this
			// row's contribution.
			int tint = ((scaled & 0xff00ff) * opacity >> 8 & 0xff00ff) + ((scaled & 0xff00) * opacity >> 8 & 0xff00);
			int ip2 = -width;
			while (ip2 < 0)
			{
				int pixel = pixels[offset];
				// The background keeps (256 - opacity)/256 of itself and the tint supplies the
				// rest.
				int background = ((pixel & 0xff00ff) * backgroundWeight >> 8 & 0xff00ff) + ((pixel & 0xff00) * backgroundWeight >> 8 & 0xff00);
				// For opacity in 0..256 the two weights sum to 256, so each channel stays within
				// 0..255 and the sum never carries into a neighbour.
				pixels[offset++] = tint + background;
				ip2++;
			}
			offset += widthChange;
			strength += strengthStep;
		}
	}

	/**
	 * Makes array the target buffer, taking height first and width second, and resets the clip to
	 * the whole w by h area through setClip.
	 */
	public static void bind(int h, int w, int[] array)
	{
		pixels = array;
		width = w;
		height = h;
		setClip(h, 0, w, 0);
	}

	/**
	 * Restores the clip to the whole buffer as bind does, but leaves centerY at its previous
	 * value.
	 */
	public static void resetClip()
	{
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
		viewWidth = clipRight;
		centerX = clipRight / 2;
	}

	/**
	 * A row outside the clip draws nothing; otherwise the span is trimmed to the clip's left and
	 * right edges. A width left at zero or below draws nothing.
	 */
	public static void drawHorizontalLine(int xPos, int yPos, int width, int color)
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
			pixels[offset + i] = color;
		}
	}

	/**
	 * Clamps each edge only against the buffer bounds; e.g. setClip(900, -5, 800, 10) on a 765 by
	 * 503 buffer gives left 0, top 10, right 765, bottom 503, and centers 382 and 251.
	 */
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
		viewWidth = clipRight;
		centerX = clipRight / 2;
		centerY = clipBottom / 2;
	}

	/**
	 * Zeroes the whole buffer to black and ignores the clip.
	 */
	public static void clearPixels()
	{
		int i = width * height;
		for (int j = 0; j < i; j++)
		{
			pixels[j] = 0;
		}
	}

	/**
	 * Blends color over a clipped rectangle at opacity; arguments come as colour, y, width,
	 * height, opacity, x.
	 */
	public static void fillRectBlend(int color, int yPos, int width, int height, int opacity, int xPos)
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
		// Each channel is multiplied by opacity once, before the loop, so the inner loop only has
		// to weight the background.
		int red = color >> 16 & 0xff;
		red *= opacity;
		int green = color >> 8 & 0xff;
		green *= opacity;
		int blue = color & 0xff;
		blue *= opacity;
		int widthChange = Rasterizer.width - width;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < height; i++)
		{
			for (int j = -width; j < 0; j++)
			{
				// Per channel (color*opacity + background*(256 - opacity)) >> 8: opacity 256
				// gives pure colour, 0 leaves the pixel, 128 turns red 255 over black into 127.
				// Results stay within 0..255, so channels never carry.
				int blended = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
				pixels[offset++] = blended;
			}
			offset += widthChange;
		}
	}

	/**
	 * Solid fill trimmed to the clip; the argument order is height, y, x, colour, width.
	 */
	public static void fillRect(int height, int yPos, int xPos, int color, int width)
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
				pixels[offset++] = color;
			}
			offset += widthChange;
		}
	}

	/**
	 * A one-pixel outline whose corners are painted by two lines each.
	 */
	public static void drawRect(int xPos, int width, int height, int color, int yPos)
	{
		// The top and bottom rows span the full width; with height 1 they land on the same row.
		drawHorizontalLineChecked(yPos, color, width, xPos);
		drawHorizontalLineChecked((yPos + height) - 1, color, width, xPos);
		// The side columns run the full height and repaint the four corner pixels already set by
		// the rows.
		drawVerticalLine(yPos, color, height, xPos);
		drawVerticalLine(yPos, color, height, (xPos + width) - 1);
	}

	/**
	 * Same clipping and fill as drawHorizontalLine, with the arguments in the order y, colour,
	 * width, x.
	 */
	public static void drawHorizontalLineChecked(int yPos, int color, int width, int xPos)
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
			pixels[offset + i] = color;
		}
	}

	/**
	 * Blends a clipped horizontal span at opacity for drawRoundedRect; blendHLine does the same
	 * work with its arguments in x, y, width, colour, opacity order.
	 */
	private static void drawBlendedHLine(int color, int width, int yPos, int opacity,
			int xPos)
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
		int backgroundWeight = 256 - opacity;
		int red = (color >> 16 & 0xff) * opacity;
		int green = (color >> 8 & 0xff) * opacity;
		int blue = (color & 0xff) * opacity;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < width; i++)
		{
			int blended = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
			pixels[offset++] = blended;
		}
	}

	/**
	 * Steps down one row per pixel by adding width to the offset; a column outside the clip draws
	 * nothing.
	 */
	public static void drawVerticalLine(int yPos, int color, int height, int xPos)
	{
		if (xPos < clipLeft || xPos >= clipRight)
		{
			return;
		}
		if (yPos < clipTop)
		{
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (yPos + height > clipBottom)
		{
			height = clipBottom - yPos;
		}
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < height; i++)
		{
			pixels[offset + i * Rasterizer.width] = color;
		}
	}

	/**
	 * Vertical counterpart of drawBlendedHLine, with the same per-channel weighting as blendVLine.
	 */
	private static void drawBlendedVLine(int color, int xPos, int opacity, int yPos, int height)
	{
		if (xPos < clipLeft || xPos >= clipRight)
		{
			return;
		}
		if (yPos < clipTop)
		{
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (yPos + height > clipBottom)
		{
			height = clipBottom - yPos;
		}
		int backgroundWeight = 256 - opacity;
		int red = (color >> 16 & 0xff) * opacity;
		int green = (color >> 8 & 0xff) * opacity;
		int blue = (color & 0xff) * opacity;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < height; i++)
		{
			pixels[offset] = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
			offset += Rasterizer.width;
		}
	}

	/**
	 * Public blended span with the same clipping and weighting as drawBlendedHLine.
	 */
	public static void blendHLine(int xPos, int yPos, int width, int color, int opacity)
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
		int backgroundWeight = 256 - opacity;
		int red = color >> 16 & 0xff;
		red *= opacity;
		int green = color >> 8 & 0xff;
		green *= opacity;
		int blue = color & 0xff;
		blue *= opacity;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < width; i++)
		{
			int blended = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
			pixels[offset++] = blended;
		}
	}

	/**
	 * Public blended column; each pixel moves the offset down one row.
	 */
	public static void blendVLine(int xPos, int yPos, int height, int color, int opacity)
	{
		if (xPos < clipLeft || xPos >= clipRight)
		{
			return;
		}
		if (yPos < clipTop)
		{
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (yPos + height > clipBottom)
		{
			height = clipBottom - yPos;
		}
		int backgroundWeight = 256 - opacity;
		int red = color >> 16 & 0xff;
		red *= opacity;
		int green = color >> 8 & 0xff;
		green *= opacity;
		int blue = color & 0xff;
		blue *= opacity;
		int offset = xPos + yPos * Rasterizer.width;
		for (int i = 0; i < height; i++)
		{
			pixels[offset] = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
			offset += Rasterizer.width;
		}
	}

	/**
	 * A rectangle wholly above the clip returns early.
	 */
	public static void blendRect(int xPos, int yPos, int width, int height, int color, int opacity)
	{
		if (yPos < clipTop)
		{
			// Returns when the bottom edge yPos + height is at or above clipTop; e.g. yPos 0,
			// height 5, clipTop 5 leaves no rows. On the other sides the loops simply run zero
			// times.
			if (yPos <= clipTop - height) return;
			height -= clipTop - yPos;
			yPos = clipTop;
		}
		if (yPos + height > clipBottom)
		{
			// Same result as height = clipBottom - yPos.
			height -= yPos + height - clipBottom;
		}
		if (xPos < clipLeft)
		{
			width -= clipLeft - xPos;
			xPos = clipLeft;
		}
		if (xPos + width > clipRight) width = clipRight - xPos;
		for (int i = 0; i < height; i++)
		{
			// Each row's offset is computed from scratch rather than carried over, so no stride
			// correction is needed.
			int offset = xPos + (i + yPos) * Rasterizer.width;
			for (int j = 0; j < width; j++)
			{
				int backgroundWeight = 256 - opacity;
				int red = (color >> 16 & 0xff) * opacity;
				int green = (color >> 8 & 0xff) * opacity;
				int blue = (color & 0xff) * opacity;
				int blended = (red + (pixels[offset] >> 16 & 0xff) * backgroundWeight >> 8 << 16) + (green + (pixels[offset] >> 8 & 0xff) * backgroundWeight >> 8 << 8) + (blue + (pixels[offset] & 0xff) * backgroundWeight >> 8);
				pixels[offset++] = blended;
			}
		}
	}
	
	/**
	 * Draws a rectangle whose four outermost corner pixels are left out and replaced by one pixel
	 * set diagonally inward, which rounds the corners. An opacity of -1 means solid colour, and
	 * any other value blends. With hasBorder the inside is filled too. The pieces never overlap,
	 * so in blended mode each pixel is blended once. hasShadow first draws the same shape in black
	 * one pixel down and right, which shows along the right and bottom edges.
	 */
	public static void drawRoundedRect(int x, int y, int width, int height, int color, int opacity, boolean hasBorder, boolean hasShadow) 
	{
		if(hasShadow)
		{
			// The shadow call passes hasShadow false, so the recursion goes only one level deep.
			drawRoundedRect(x + 1, y + 1, width, height, 0, opacity, hasBorder, false);
		}
		if(opacity == -1)
		{
			if(hasBorder)
			{
				// For width 10 the outline rows run from x+2 to x+7, the corner dots sit at x+1
				// and x+8 one row in, and the sides are at x and x+9.
				drawHorizontalLineChecked(y + 1, color, width - 4, x + 2);
				drawHorizontalLineChecked((y + height) - 2, color, width - 4, x + 2);
				// Fills rows y+2 to y+height-3 between the side columns; together with the two
				// rows above and below, this covers the whole interior.
				fillRect(height - 4, y + 2, x + 1, color, width - 2);
			}
			drawHorizontalLineChecked(y, color, width - 4, x + 2);
			drawHorizontalLineChecked((y + height) - 1, color, width - 4, x + 2);
			drawVerticalLine(y + 2, color, height - 4, x);
			drawVerticalLine(y + 2, color, height - 4, (x + width) - 1);
			// Single pixels at the four inner corners close the gap between the rows and the side
			// columns.
			fillRect(1, y + 1, x + 1, color, 1);
			fillRect(1, y + 1, (x + width) - 2, color, 1);
			fillRect(1, (y + height) - 2, (x + width) - 2, color, 1);
			fillRect(1, (y + height) - 2, x + 1, color, 1);
		} else if(opacity != -1) 
		{
			if(hasBorder)
			{
				drawBlendedHLine(color, width - 4, y + 1, opacity, x + 2);
				drawBlendedHLine(color, width - 4, (y + height) - 2, opacity, x + 2);
				fillRectBlend(color, y + 2, width - 2, height - 4, opacity, x + 1);
			}
			drawBlendedHLine(color, width - 4, y, opacity, x + 2);
			drawBlendedHLine(color, width - 4, (y + height) - 1, opacity, x + 2);
			drawBlendedVLine(color, x, opacity, y + 2, height - 4);
			drawBlendedVLine(color, (x + width) - 1, opacity, y + 2, height - 4);
			fillRectBlend(color, y + 1, 1, 1, opacity, x + 1);
			fillRectBlend(color, y + 1, 1, 1, opacity, (x + width) - 2);
			fillRectBlend(color, (y + height) - 2, 1, 1, opacity, x + 1);
			fillRectBlend(color, (y + height) - 2, 1, 1, opacity, (x + width) - 2);
		}
	}
}
