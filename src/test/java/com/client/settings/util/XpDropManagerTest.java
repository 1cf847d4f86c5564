/*
 * Checks which drops XpDropManager keeps, and how parseSettings applies xp:key:value lines and
 * saves them into the shared settings.
 */
package com.client.settings.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.client.settings.GameClient;
import com.client.settings.Options;
import com.client.settings.SettingsManager;
import org.junit.jupiter.api.Test;

class XpDropManagerTest {

	@Test
	void dropsAreFilteredBySignSettingAndCombatCap() {
		XpDropManager manager = new XpDropManager();
		Options.xpDropsEnabled = true;
		// Only two drops survive in total. The negative amount is refused, the drop made while
		// disabled is skipped, and the combat cap removes one more.
		manager.addDrop(3, -1);
		manager.addDrop(3, 2000);
		manager.addDrop(3, 1999);
		manager.addDrop(7, 5000);
		// The flag is static, so it is turned back on right after the one call to leave drops
		// enabled for other tests.
		Options.xpDropsEnabled = false;
		manager.addDrop(7, 10);
		Options.xpDropsEnabled = true;
		assertEquals(2, manager.getDrops().size());
	}

	@Test
	void parsedSettingsChangeTheManagerAndAreSaved() {
		XpDropManager manager = new XpDropManager();
		manager.parseSettings("xp:size:large");
		manager.parseSettings("xp:pos:left");
		// A colour that is not a number leaves the colour at 0xFFFFFF.
		manager.parseSettings("xp:color:notanumber");
		// A line with no value is accepted without error, and the speed is saved as NORMAL.
		manager.parseSettings("xp:speed");
		assertEquals(XpDropSize.LARGE, manager.getSize());
		assertEquals(0xFFFFFF, manager.getColor());
		SettingsManager settings = GameClient.getSettings();
		// Each value is stored in settingStrings as its enum name, or as decimal text for the
		// colour.
		assertEquals("LEFT", settings.settingStrings[SettingsManager.XP_DROP_POSITION_INDEX]);
		assertEquals("LARGE", settings.settingStrings[SettingsManager.XP_DROP_SIZE_INDEX]);
		assertEquals("NORMAL", settings.settingStrings[SettingsManager.XP_DROP_SPEED_INDEX]);
		assertEquals(String.valueOf(0xFFFFFF), settings.settingStrings[SettingsManager.XP_DROP_COLOR_INDEX]);
	}
}
