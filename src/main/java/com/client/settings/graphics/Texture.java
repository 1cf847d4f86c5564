/*
 * Decodes RGB texture data into a 128 by 128 base image plus seven smaller levels, and stores the
 * result by id in a table of 678 slots. load reads the size, then three bytes per texel. Textures
 * no larger than 64 by 64 are doubled, so each texel becomes a 2 by 2 block. Each further level
 * halves the size, down to 1 by 1.
 */
package com.client.settings.graphics;

import com.client.settings.ByteStream;

public final class Texture {

	private static Texture[] textures = new Texture[678];
	private int[][] mipmaps;
	
	private Texture() {
		mipmaps = new int[8][];
	}

	
	public static final void load(int id, byte[] bytes) {
		// An id outside 0..677 throws ArrayIndexOutOfBoundsException; loading the same id again
		// replaces the earlier texture.
		Texture t = textures[id] = new Texture();
		ByteStream reader = new ByteStream(bytes);
		int width = reader.readValue();
		int height = reader.readValue();
		t.mipmaps[0] = new int[16384];
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				int rgb = (reader.buffer[reader.currentOffset++] & 0xFF) << 16 | (reader.buffer[reader.currentOffset++] & 0xFF) << 8 | (reader.buffer[reader.currentOffset++] & 0xFF);
				// A 32 by 32 texture fills only the top-left 64 by 64 corner after doubling, and
				// the rest stays 0.
				if(width <= 64 && height <= 64) {
					int fX = x << 1;
					int fY = y << 1;
					t.setTexel(fX + 0, fY + 0, rgb);
					t.setTexel(fX + 1, fY + 0, rgb);
					t.setTexel(fX + 1, fY + 1, rgb);
					t.setTexel(fX + 0, fY + 1, rgb);
				} else {
					// Larger textures are copied unscaled; setTexel drops texels past column or
					// row 127.
					t.setTexel(x, y, rgb);
				}
			}
		}
		// each smaller level averages 2x2 texels of the previous one
		Texture prev = t;
		int maxSize = 64;
		for(int mip = 1; mip < 8; mip++) {
			int[] prevData = prev.mipmaps[mip - 1];
			int[] data = prev.mipmaps[mip] = new int[maxSize * maxSize];
			for(int y = 0; y < maxSize; y++) {
				for(int x = 0; x < maxSize; x++) {
					double avgR = 0D;
					double avgG = 0D;
					double avgB = 0D;
					int real = 0;
					// Taps are rows 2y and 2y+1, columns 2x and 2x+1 of the level twice as
					// wide.
					for(int color : new int[] { prevData[x + (y * maxSize << 1) << 1], prevData[(x + (y * maxSize << 1) << 1) + 1], prevData[(x + (y * maxSize << 1) << 1) + (maxSize << 1)], prevData[(x + (y * maxSize << 1) << 1) + (maxSize << 1) + 1] }) {
						// Zero texels count as empty and are skipped, so they don't darken the
						// average.
						if(color != 0) {
							double r = (color >> 16 & 255) / 255D;
							double g = (color >> 8 & 255) / 255D;
							double b = (color & 255) / 255D;
							avgR += r * r;
							avgG += g * g;
							avgB += b * b;
							real++;
						}
					}
					if(real != 0) {
						// This is the root mean square of the non-empty taps; e.g. 0xFF0000 and
						// 0x0000FF give 0xB400B4, since sqrt(1/2) times 255 rounds to 180. With no
						// non-empty tap the texel stays 0.
						float red = (float)Math.sqrt(avgR / real);
						float green = (float)Math.sqrt(avgG / real);
						float blue = (float)Math.sqrt(avgB / real);
						data[x + y * maxSize] = Math.round(255F * red) << 16 | Math.round(255F * green) << 8 | Math.round(255F * blue);
					}
				}
			}
			maxSize >>= 1;
		}
	}

	private void setTexel(int x, int y, int rgb) {
		if(x < 128 && y < 128)
			mipmaps[0][x + (y << 7)] = rgb;
	}
}
