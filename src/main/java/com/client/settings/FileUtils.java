package com.client.settings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * The whole file; a file that can't be read throws {@link UncheckedIOException}.
	 */
	public static byte[] readFile(String path) {
		try {
			// The whole file is read into memory at once.
			return Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			// The IOException stays attached as the cause.
			throw new UncheckedIOException(e);
		}
	}
}
