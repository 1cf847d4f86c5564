package com.client.settings.ui;

import com.client.settings.io.CacheDirectory;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Reads sprite images from {@code Sprites/<name>.png} in the cache folder.
 */
public final class SpriteLoader {

	private final String directory;

	public SpriteLoader() {
		this(CacheDirectory.getPath() + "Sprites" + File.separator);
	}

	public SpriteLoader(String directory) {
		this.directory = directory;
	}

	/**
	 * The image named e.g. "Misc/toggle 1" (a leading slash is ignored), or null when the file is
	 * missing or unreadable.
	 */
	public final BufferedImage load(String name) {
		// A leading slash is stripped, so "/Misc/x" and "Misc/x" name the same file.
		File file = new File(directory + (name.startsWith("/") ? name.substring(1) : name) + ".png");
		try {
			// A path that is not a regular file gives null without reading; ImageIO.read also
			// returns null for a file no reader can decode.
			return file.isFile() ? ImageIO.read(file) : null;
		} catch (IOException e) {
			return null;
		}
	}
}
