package com.client.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.graphics.Rasterizer;
import com.client.settings.render.RenderBase;
import com.client.settings.ui.widget.SettingType;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import com.client.settings.util.FunctionKeyBinds;
import com.client.settings.util.XpDropSize;
import com.eldalio.widgets.ModelViewer;
import com.eldalio.widgets.ReelSpinner;
import com.music.track.SoundEvent;
import com.music.track.SoundQueue;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GameClientTest {

	private static GameClient client;
	private static SettingsManager settings;

	@BeforeAll
	static void load() {
		TestViews.build();
		client = GameClient.getInstance();
		settings = GameClient.getSettings();
	}

	@Test
	void settingTogglesAreSavedAndShown() {
		for (SettingType t : new SettingType[] {SettingType.X10_HITS_SETTING, SettingType.BOUNTY_HUNTER_SKULLS,
				SettingType.RIGHT_CLICK_CLAN_SETTING, SettingType.OSRS_KDR_OVERLAY_SETTING, SettingType.HP_OVERLAY_SETTING,
				SettingType.TIMERS}) {
			settings.setSetting(t.settingIndex, 0);
			client.buttonClicked(t.widgetId, 0);
			assertEquals(1, settings.getSetting(t.settingIndex), t.name());
			assertEquals(1, Widget.interfaceCache[t.widgetId].state, t.name());
		}
	}

	@Test
	void savedSettingsComeBackOnTheNextStart() {
		settings.setSetting(SettingsManager.ITEM_DRAG_INDEX, 115);
		settings.setSetting(SettingsManager.SOUND_VOLUME, 2);
		settings.setSetting(SettingsManager.SLOT_50, 9);
		settings.setSettingString(SettingsManager.LOGIN_SLOT_5, "LARGE");
		SettingsManager next = new SettingsManager();
		assertEquals(115, next.getSetting(SettingsManager.ITEM_DRAG_INDEX));
		assertEquals("LARGE", next.settingStrings[SettingsManager.LOGIN_SLOT_5]);
		assertEquals(null, next.settingStrings[SettingsManager.LOGIN_SLOT_3]);
		try {
			client.loadSettings();
			assertEquals(15, Options.itemDragDelay);
			assertEquals(1, GameClient.soundVolume);
			assertEquals(9, FunctionKeyBinds.getBind(KeyEvent.VK_F1));
			assertEquals(XpDropSize.LARGE, client.xpDropManager.getSize());
		} finally {
			GameClient.soundVolume = 4;
			Options.itemDragDelay = 5;
			client.xpDropManager.setSize(XpDropSize.MEDIUM);
			FunctionKeyBinds.applyDefaultBinds();
		}
	}

	@Test
	void itemDragAndRaidPrayersCycle() {
		Options.itemDragDelay = 15;
		client.buttonClicked(SettingType.ITEM_DRAG_SETTING.widgetId, 0);
		client.buttonClicked(SettingType.ITEM_DRAG_SETTING.widgetId, 0);
		assertEquals(5, Options.itemDragDelay);
		assertEquals(105, settings.getSetting(SettingsManager.ITEM_DRAG_INDEX));

		settings.setSetting(SettingsManager.RAID_PRAYER_INDEX, 3);
		client.buttonClicked(SettingType.SWAP_RAID_PRAYERS_SETTING.widgetId, 0);
		assertEquals(0, GameClient.getPrayerHandler().raidPrayerMode);
		client.buttonClicked(SettingType.SWAP_RAID_PRAYERS_SETTING.widgetId, 0);
		assertEquals(1, GameClient.getPrayerHandler().raidPrayerMode);
	}

	@Test
	void shadingIsReloadedIntoTheDrawnScene() {
		settings.setSetting(SettingsManager.SHADING_INDEX, 0);
		GameClient.loggedIn = true;
		try {
			client.draw();
			int flatColours = sceneColours();
			client.buttonClicked(SettingType.SHADING_SETTING.widgetId, 0);
			assertTrue(RenderBase.shading);
			client.draw();
			assertTrue(sceneColours() > flatColours + 20);
			client.buttonClicked(SettingType.SHADING_SETTING.widgetId, 0);
			assertFalse(RenderBase.shading);
		} finally {
			GameClient.loggedIn = false;
		}
	}

	/** How many colours the scene's viewport shows. */
	private static int sceneColours() {
		java.util.Set<Integer> colours = new java.util.HashSet<>();
		for (int y = 0; y < GameClient.VIEW_H; y++) {
			for (int x = 0; x < GameClient.VIEW_W; x++) {
				colours.add(Rasterizer.pixels[x + y * GameClient.WIDTH]);
			}
		}
		return colours.size();
	}

	@Test
	void clicksReachTheScreensHandlers() {
		ModelViewer.model = null;
		ModelViewer.updateLabels();
		int zoom = ModelViewer.model.zoom2d;
		client.buttonClicked(37028, 0);
		assertEquals(zoom + 1, ModelViewer.model.zoom2d);
		assertEquals("@or2@Model Zoom: @or1@" + (zoom + 1), Widget.interfaceCache[37007].text);
		ModelViewer.model.zoom2d = zoom;

		client.buttonClicked(37513, 0);
		assertEquals(1, Widget.interfaceCache[37513].state);
		assertEquals(0, Widget.interfaceCache[37510].state);
	}

	@Test
	void functionKeysPickTabsAndABadBindIsRefused() {
		FunctionKeyBinds.applyDefaultBinds();
		GameClient.loggedIn = true;
		try {
			client.keyPressed(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
			assertEquals(FunctionKeyBinds.getBind(KeyEvent.VK_F1), client.sidebarTab);
			client.buttonClicked(25856, 16);
			assertEquals("Please right click to set F-Key.", GameClient.chatLines.getLast());
			client.buttonClicked(25856, 15);
			client.keyPressed(KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
			assertEquals(6, client.sidebarTab);
		} finally {
			GameClient.loggedIn = false;
			FunctionKeyBinds.applyDefaultBinds();
		}
	}

	@Test
	void loopTicksRunTheReelAndTheSoundQueue() {
		ReelSpinner.clear();
		for (int i = 0; i < 30; i++) {
			ReelSpinner.addSlot(4152, i + 1);
		}
		ReelSpinner.init();
		ReelSpinner.start();
		int offset = ReelSpinner.offset;
		int level = GameClient.soundVolume;
		GameClient.soundVolume = 0;
		SoundQueue.queue.add(new SoundEvent(0, 0, 0, 8));
		client.tick();
		GameClient.soundVolume = level;
		assertTrue(SoundQueue.queue.isEmpty());
		// the reel spins up for some ticks before it moves
		for (int i = 0; i < 100 && ReelSpinner.offset == offset; i++) {
			client.tick();
		}
		assertNotEquals(offset, ReelSpinner.offset);
		ReelSpinner.stop();
	}
}
