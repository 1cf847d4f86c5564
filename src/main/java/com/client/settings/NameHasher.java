package com.client.settings;

/**
 * Packs a player name into a long in base 37: a-z are 1-26, 0-9 are 27-36, anything else 0;
 * at most 12 characters count and trailing zeros are dropped, e.g. {@code hash("ab") == 39}.
 */
public final class NameHasher {

	public static long hash(String name) {
		long hash = 0L;
		for (int i = 0; i < name.length() && i < 12; i++) {
			char c = name.charAt(i);
			// Shifting before adding puts the first character in the highest place, e.g. "ab" is 1
			// * 37 + 2.
			hash *= 37L;
			if (c >= 'A' && c <= 'Z') {
				hash += 1 + c - 'A';
			} else if (c >= 'a' && c <= 'z') {
				hash += 1 + c - 'a';
			} else if (c >= '0' && c <= '9') {
				hash += 27 + c - '0';
			}
		}
		// Dropping trailing zeros makes unmapped characters at the end vanish, so "ab " hashes
		// like "ab": 39 * 37 is divided back to 39.
		while (hash % 37L == 0L && hash != 0L) {
			hash /= 37L;
		}
		return hash;
	}
}
