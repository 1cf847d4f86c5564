/*
 * Checks the TextUtil helpers: thousands separators, sentence casing, literal string replacement,
 * percentages truncated to two decimals, region ids from tile coordinates, and prefix matching of
 * staff commands.
 */
package com.client.settings.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TextUtilTest {

	@Test
	void formatsNumbersWithSeparators() {
		assertEquals("999", TextUtil.formatNumber(999));
		// A negative value comes back with no separators.
		assertEquals("-5000", TextUtil.formatNumber(-5000));
		assertEquals("1,000", TextUtil.formatNumber(1000));
		assertEquals("1,234,567", TextUtil.formatNumber(1234567));
		assertEquals("2,147,483,647", TextUtil.formatNumber(Integer.MAX_VALUE));
	}

	@Test
	void sentenceCaseKeepsCapitalsAfterNonLetters() {
		// The first letter after a period, question mark or exclamation mark is capitalised, and
		// the rest of each word is lowered.
		assertEquals("Hi. I Am", TextUtil.toSentenceCase("hi. I AM"));
		assertEquals("Yes? No! Ok", TextUtil.toSentenceCase("YES? no! OK"));
	}

	@Test
	void replacesLiterallyNotAsRegex() {
		// As a regex the dot would match any character, but here only the literal dots are
		// replaced.
		assertEquals("a-b-c", TextUtil.replaceAll("a.b.c", ".", "-"));
		assertEquals("xbx", TextUtil.replaceAll("aba", "a", "x"));
		assertEquals("abc", TextUtil.replaceAll("abc", "z", "y"));
		assertNull(TextUtil.replaceAll(null, "a", "b"));
	}

	@Test
	void percentTruncatesToTwoDecimals() {
		// 2/3 is 66.666..., which is cut to 66.66 rather than rounded up to 66.67.
		assertEquals(66.66, TextUtil.percentOf(2, 3));
		assertEquals(50.0, TextUtil.percentOf(1, 2));
	}

	@Test
	void regionIdPutsRegionXAboveRegionY() {
		// Each coordinate is divided by 64. 3200 / 64 = 50, so the id is 50 * 256 + 50 = 12850.
		// 3263 still gives 50, and 3264 gives 51.
		assertEquals(12850, TextUtil.regionId(3200, 3200));
		assertEquals(50 * 256 + 51, TextUtil.regionId(3263, 3264));
	}

	@Test
	void staffCommandsMatchByPrefixIgnoringCase() {
		assertTrue(TextUtil.startsWithCommand("::BAN someone"));
		// Matching is by prefix, so a longer word that starts the same way also counts, while
		// ::mvolume is not a staff command.
		assertTrue(TextUtil.startsWithCommand("::banana"));
		assertFalse(TextUtil.startsWithCommand("::mvolume 3"));
	}
}
