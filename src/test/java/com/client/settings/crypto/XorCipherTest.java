/*
 * Round-trips a string through the XorCipher that GameClient hands out: the encrypted text must
 * differ from the input and decrypt back to it, and decrypting an empty string gives an empty
 * string.
 */
package com.client.settings.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.client.settings.GameClient;
import org.junit.jupiter.api.Test;

class XorCipherTest {

	@Test
	void encryptsWithTheSettingsKeyAndDecryptsBack() {
		XorCipher cipher = GameClient.getCipher();
		String secret = cipher.encrypt("hunter2");
		assertNotEquals("hunter2", secret);
		assertEquals("hunter2", cipher.decrypt(secret));
		assertEquals("", cipher.decrypt(""));
	}
}
