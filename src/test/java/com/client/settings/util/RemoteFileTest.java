/*
 * Checks that RemoteFile puts its local copy in the folder named by the client.cache system
 * property and hashes that copy when it exists, giving an empty hash when it does not. It also
 * checks that spaces in the download URL are percent-encoded.
 */
package com.client.settings.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.client.settings.net.Urls;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteFileTest {

	@Test
	void hashesTheLocalCopyInTheCacheFolderAndEscapesSpacesInTheUrl(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("my sprites.dat"), "abc");
		// The property is cleared in finally so that other tests see the default cache folder.
		System.setProperty("client.cache", dir.toString());
		try {
			RemoteFile present = new RemoteFile("my sprites.dat", "x");
			assertEquals(dir + File.separator + "my sprites.dat", present.getLocalPath());
			// This is the fixed hex digest of the three bytes abc written above.
			assertEquals("900150983cd24fb0d6963f7d28e17f72", present.getLocalHash());
			assertEquals(Urls.baseUrl + "my%20sprites.dat", present.getDownloadUrl());
			assertEquals("", new RemoteFile("absent.dat", "x").getLocalHash());
		} finally {
			System.clearProperty("client.cache");
		}
	}
}
