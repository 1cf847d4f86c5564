package com.client.settings.io;

import java.io.File;

public final class CacheDirectory {

	private CacheDirectory() {
	}

	/**
	 * The cache folder: the {@code client.cache} setting, by default {@code cache/} in the working
	 * directory; always ends with a separator.
	 */
	public static String getPath() {
		String path = new File(System.getProperty("client.cache", "cache")).getAbsolutePath();
		// The separator is added only when missing, so callers can append file names directly.
		return path.endsWith(File.separator) ? path : path + File.separator;
	}
}
