/*
 * Obscures strings by XORing each character with the settings' encryption key, repeating the key
 * cyclically, then Base64-encoding the result. Decryption runs the same steps in reverse order,
 * and both read the key at call time.
 */
package com.client.settings.crypto;

import com.client.settings.GameClient;
import com.client.settings.util.TextUtil;

public final class XorCipher {
	public final String encrypt(String in) {
		return TextUtil.encodeBase64(xor(in, GameClient.getSettings().getEncryptionKey()));
	}
	public final String decrypt(String in) {
		// An empty input returns an empty string without decoding or reading the key.
		return in.length() > 0 ? xor(TextUtil.decodeBase64(in), GameClient.getSettings().getEncryptionKey()) : "";
	}

	private static String xor(String in, String key) {
		if (in == null || key == null) {
			return null;
		}
		try {
			char[] k = key.toCharArray();
			char[] s = in.toCharArray();
			int length = s.length;
			int keyLength = k.length;
			char[] res = new char[length];

			for (int i = 0; i < length; i++) {
				// XOR is its own inverse, so one routine serves both directions; a 3-char key is
				// used at indexes 0,1,2,0,1 for a 5-char input.
				res[i] = (char) (s[i] ^ k[(i % keyLength)]);
			}
			return new String(res);
		} catch (Exception e) {
			return null;
		}
	}
}
