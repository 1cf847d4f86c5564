/*
 * Loads cache texture 0 from its file. It then reads Texture's textures and mipmaps fields by
 * reflection to check that a small texture is scaled up into the 128-wide level 0 and that each
 * smaller level is averaged from the one above it.
 */
package com.client.settings.graphics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class TextureTest {

	@Test
	void smallTexturesAreDoubledAndLevelsAveraged() throws Exception {
		// cache texture 0 is 2x2: red, blue / green, white
		Texture.load(0, FileUtils.readFile(CacheDirectory.getPath() + "Textures/0.dat"));
		int[][] mipmaps = mipmaps(0);
		int[] level0 = mipmaps[0];
		// Each source texel fills a 2x2 block, so red covers x 0-1 and blue covers x 2-3 in rows 0
		// and 1. x 4 lies past the doubled 4-wide image and stays 0.
		assertArrayEquals(new int[] { 0xFF0000, 0xFF0000, 0x0000FF, 0x0000FF, 0 },
				new int[] { level0[0], level0[1 + 128], level0[2], level0[3 + 128], level0[4] });
		assertArrayEquals(new int[] { 0x00FF00, 0xFFFFFF }, new int[] { level0[2 * 128], level0[3 + 3 * 128] });
		// Level 1 is 64 wide, so index 64 starts its second row, and each pixel here matches one
		// original texel.
		assertArrayEquals(new int[] { 0xFF0000, 0x0000FF, 0x00FF00 }, new int[] { mipmaps[1][0], mipmaps[1][1], mipmaps[1][64] });
		// root of the mean square of each channel; empty texels are left out
		assertArrayEquals(new int[] { 0xB4B4B4, 0, 0xB4B4B4 }, new int[] { mipmaps[2][0], mipmaps[2][1], mipmaps[7][0] });
	}

	/**
	 * textures is static and so is read with a null target, while mipmaps is read from the Texture
	 * at id; setAccessible opens both fields to reflection.
	 */
	private static int[][] mipmaps(int id) throws Exception {
		Field textures = Texture.class.getDeclaredField("textures");
		Field mipmaps = Texture.class.getDeclaredField("mipmaps");
		textures.setAccessible(true);
		mipmaps.setAccessible(true);
		return (int[][]) mipmaps.get(((Texture[]) textures.get(null))[id]);
	}
}
