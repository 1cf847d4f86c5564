package com.client.settings.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import org.junit.jupiter.api.Test;

class CacheDirectoryTest {

	@Test
	void theSettingNamesTheFolderWithATrailingSeparator() {
		System.setProperty("client.cache", "cache" + File.separator + "sub");
		try {
			assertEquals(new File("cache/sub").getAbsolutePath() + File.separator, CacheDirectory.getPath());
		} finally {
			System.clearProperty("client.cache");
		}
		assertEquals(new File("cache").getAbsolutePath() + File.separator, CacheDirectory.getPath());
	}
}
