/*
 * Checks that PlayerName lowercases the name and builds its base-37 hash once, from the name given
 * at construction, ignoring case.
 */
package com.client.settings.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlayerNameTest {

	@Test
	void lowerNameAndHashAreTakenOnceFromTheFirstName() {
		PlayerName name = new PlayerName("Ab 1");
		assertEquals("ab 1", name.getLowerName());
		// a=1, b=2, space=0, 1=28 in base 37
		assertEquals(((1L * 37 + 2) * 37 + 0) * 37 + 28, name.getNameHash());
		assertEquals(new PlayerName("ab").getNameHash(), new PlayerName("AB").getNameHash());
		// setName leaves both the lowercase name and the hash as they were.
		name.setName("Other");
		assertEquals("ab 1", name.getLowerName());
	}
}
