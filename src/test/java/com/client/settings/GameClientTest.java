/*
 * Drives the shared GameClient singleton through buttonClicked, keyPressed, click, draw and tick,
 * then checks settings, widget state, menus, input dialogs and the packets the client sends.
 * Widgets, options, settings and flags such as loggedIn are statics shared by every test, so each
 * test resets what it changes in finally blocks. The tests that send packets share one GameServer.
 * It is started on the first call to server() and logged into over loopback, and packets from the
 * server are read back through await.
 */
package com.client.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.graphics.Rasterizer;
import com.client.settings.net.Connection;
import com.client.settings.render.RenderBase;
import com.client.settings.ui.widget.SettingType;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import com.client.settings.util.FunctionKeyBinds;
import com.client.settings.util.SidebarTab;
import com.client.settings.util.XpDropSize;
import com.eldalio.widgets.ItemCategory;
import com.eldalio.widgets.ItemSearch;
import com.eldalio.widgets.ItemSearch2;
import com.eldalio.widgets.ModelViewer;
import com.eldalio.widgets.Quantity;
import com.eldalio.widgets.ReelSpinner;
import com.eldalio.widgets.SearchMode;
import com.eldalio.widgets.Smelting;
import com.game.client.search.ItemEntry;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import server.GameServer;

class GameClientTest {

	private static GameClient client;
	private static SettingsManager settings;
	/**
	 * Both the server and the connection are created once by server() and reused by each later
	 * test.
	 */
	private static GameServer server;
	private static Connection connection;

	@BeforeAll
	static void load() {
		// Builds the widgets that the client's handlers read, before any test runs.
		TestViews.build();
		client = GameClient.getInstance();
		settings = GameClient.getSettings();
	}

	@Test
	void settingTogglesAreSavedAndShown() {
		for (SettingType t : new SettingType[] {SettingType.X10_HITS_SETTING, SettingType.BOUNTY_HUNTER_SKULLS,
				SettingType.RIGHT_CLICK_CLAN_SETTING, SettingType.OSRS_KDR_OVERLAY_SETTING, SettingType.HP_OVERLAY_SETTING,
				SettingType.TIMERS}) {
			// Each toggle starts at 0, so a single click must store 1 and show state 1. The
			// setting's name labels any failure.
			settings.setSetting(t.settingIndex, 0);
			client.buttonClicked(t.widgetId, 0);
			assertEquals(1, settings.getSetting(t.settingIndex), t.name());
			assertEquals(1, Widget.interfaceCache[t.widgetId].state, t.name());
		}
	}

	@Test
	void savedSettingsComeBackOnTheNextStart() {
		// Item drag is stored as delay plus 100, so 115 loads back as a delay of 15.
		settings.setSetting(SettingsManager.ITEM_DRAG_INDEX, 115);
		settings.setSetting(SettingsManager.SOUND_VOLUME, 2);
		settings.setSetting(SettingsManager.F1_BIND_INDEX, 9);
		settings.setSettingString(SettingsManager.XP_DROP_SIZE_INDEX, "LARGE");
		// A fresh manager reads back what the one above saved.
		SettingsManager next = new SettingsManager();
		assertEquals(115, next.getSetting(SettingsManager.ITEM_DRAG_INDEX));
		assertEquals("LARGE", next.settingStrings[SettingsManager.XP_DROP_SIZE_INDEX]);
		// A string slot that was never set reads as null.
		assertEquals(null, next.settingStrings[SettingsManager.LOGIN_SLOT_3]);
		try {
			client.loadSettings();
			assertEquals(15, Options.itemDragDelay);
			assertEquals(1, GameClient.soundVolume);
			assertEquals(9, FunctionKeyBinds.getBind(KeyEvent.VK_F1));
			assertEquals(XpDropSize.LARGE, client.xpDropManager.getSize());
		} finally {
			// Puts back the values the other tests expect, because loadSettings changed shared
			// statics.
			GameClient.soundVolume = 4;
			Options.itemDragDelay = 5;
			client.xpDropManager.setSize(XpDropSize.MEDIUM);
			FunctionKeyBinds.applyDefaultBinds();
		}
	}

	@Test
	void itemDragAndRaidPrayersCycle() {
		Options.itemDragDelay = 15;
		// Two clicks starting from 15 end at 5, which is stored as 105.
		client.buttonClicked(SettingType.ITEM_DRAG_SETTING.widgetId, 0);
		client.buttonClicked(SettingType.ITEM_DRAG_SETTING.widgetId, 0);
		assertEquals(5, Options.itemDragDelay);
		assertEquals(105, settings.getSetting(SettingsManager.ITEM_DRAG_INDEX));

		// Starting from 3, one click wraps the mode to 0 and the next click moves it to 1.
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
			// Turning shading on must add more than 20 distinct colours to the viewport.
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
				// Rows are WIDTH pixels apart, but only the first VIEW_W pixels of each are
				// counted.
				colours.add(Rasterizer.pixels[x + y * GameClient.WIDTH]);
			}
		}
		return colours.size();
	}

	@Test
	void clicksReachTheScreensHandlers() {
		ModelViewer.itemDef = null;
		// Clearing itemDef makes updateLabels choose one, so it is non-null below.
		ModelViewer.updateLabels();
		int zoom = ModelViewer.itemDef.zoom2d;
		client.buttonClicked(37028, 0);
		assertEquals(zoom + 1, ModelViewer.itemDef.zoom2d);
		assertEquals("@or2@Model Zoom: @or1@" + (zoom + 1), Widget.interfaceCache[37007].text);
		// Puts the zoom back on the shared item definition.
		ModelViewer.itemDef.zoom2d = zoom;

		client.buttonClicked(37513, 0);
		// 37513 and 37510 act as a pair, so selecting one clears the other.
		assertEquals(1, Widget.interfaceCache[37513].state);
		assertEquals(0, Widget.interfaceCache[37510].state);
	}

	@Test
	void shopSearchButtonStartsTheSearchAndTypedTextShowsResults() {
		Widget misc = ItemCategory.CATEGORY_1.getContainer();
		// The category holds a single item, 4152, for the search to find.
		misc.itemIds = new int[] {4152};
		misc.itemAmounts = new int[] {1};
		ItemSearch2.setSearchMode(false);
		GameClient.loggedIn = true;
		try {
			client.buttonClicked(34030, 0);
			// Type 34 is the search input dialog opened by the button.
			assertEquals(34, client.getInputDialogType());
			type("whip");
			client.keyPressed(KeyEvent.VK_ENTER, '\n');
			assertEquals(4152, ItemCategory.SEARCH_CATEGORY.getContainer().itemIds[5]);
			// A second click on the same button ends the search and closes the dialog.
			client.buttonClicked(34030, 0);
			assertFalse(ItemSearch2.searching);
			assertEquals(0, client.getInputDialogType());
		} finally {
			GameClient.loggedIn = false;
		}
	}

	@Test
	void aMenuRowPicksTheOptionDrawnOnIt() {
		FunctionKeyBinds.applyDefaultBinds();
		GameClient.loggedIn = true;
		try {
			// The point lies six 36-pixel slots into the sidebar, at the top.
			int x = GameClient.SIDEBAR_X + 6 * 36 + 4, y = 20;
			client.click(x, y, true);
			client.draw();
			// the text lines drawn in the menu, top to bottom; the eighth reads "Key: F6"
			List<int[]> lines = new ArrayList<>();
			// Scans 15 rows of 14 pixels plus 2 for white text pixels.
			for (int row = y; row < y + 15 * 14 + 2; row++) {
				boolean text = false;
				for (int col = x; col < x + 160; col++) {
					text |= Rasterizer.pixels[col + row * GameClient.WIDTH] == 0xffffff;
				}
				// A white row right after a white row extends the current line; any other white
				// row starts a new line.
				if (text && (lines.isEmpty() || lines.get(lines.size() - 1)[1] != row - 1)) {
					lines.add(new int[] {row, row});
				} else if (text) {
					lines.get(lines.size() - 1)[1] = row;
				}
			}
			assertEquals(15, lines.size());
			// Clicks the middle of the eighth line, which is the F6 option.
			client.click(x + 20, (lines.get(7)[0] + lines.get(7)[1]) / 2, false);
			assertEquals(SidebarTab.fromWidgetId(25856).getTabId(), FunctionKeyBinds.getBind(KeyEvent.VK_F6));
		} finally {
			GameClient.loggedIn = false;
			FunctionKeyBinds.applyDefaultBinds();
		}
	}

	@Test
	void closeButtonsAndTypedFieldsFollowTheirRules() {
		client.openInterfaceId = 33000;
		client.buttonClicked(33033, 0);
		// The close button 33033 closes interface 33000, leaving -1.
		assertEquals(-1, client.openInterfaceId);

		GameClient.loggedIn = true;
		try {
			client.buttonClicked(34508, 0);
			type("ab");
			// The typed text is shown with a trailing "*" while the field is active.
			assertEquals("ab*", Widget.interfaceCache[34513].text);
			client.buttonClicked(34508, 0);

			client.buttonClicked(37519, 0);
			type("12");
			client.keyPressed(KeyEvent.VK_ENTER, '\n');
			client.buttonClicked(37519, 0);
			type("x");
			client.keyPressed(KeyEvent.VK_ENTER, '\n');
			// The second entry "x" is not taken, so 12 from the first entry stays.
			assertEquals(12, Smelting.xQuantity);
			assertEquals("X12", Widget.interfaceCache[Quantity.X.getLabelId()].text);

			client.openInterfaceId = 32000;
			type("whip");
			// Typing on interface 32000 shows button 32007; clicking it clears the input and hides
			// the button again.
			assertFalse(Widget.interfaceCache[32007].hidden);
			client.buttonClicked(32007, 0);
			assertEquals("", client.inputText);
			assertTrue(Widget.interfaceCache[32007].hidden);
			assertEquals(4151, ((ItemEntry) TestViews.itemSearch.getFilteredItems().get(0)).getId());
		} finally {
			GameClient.loggedIn = false;
			client.openInterfaceId = -1;
		}
	}

	/** The client logged in to a server stand-in over loopback; the server of every test that sends. */
	private static GameServer server() throws Exception {
		if (server == null) {
			// Port 0 lets the server take any free port, which getPort then reports.
			server = new GameServer(0).start();
			connection = new Connection("localhost", server.getPort());
			assertTrue(connection.login("tester", "secret", "id"));
			// Takes the packet left by the login, so later nextPacket calls see only the packets
			// the tests send.
			server.nextPacket(5000);
		}
		return server;
	}

	/** Reads the server's packets until the condition holds, for at most 5 seconds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Reads packets every 5 ms until the condition holds or 5 seconds pass.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
			connection.readPackets(client);
		}
		// Checked again after the loop, so a timeout fails with the message.
		assertTrue(condition.getAsBoolean(), "not reached in 5 seconds");
	}

	@Test
	void anItemSearchPickSendsItsItemAndTheMode() throws Exception {
		server().send("mode 1");
		try {
			await(() -> ItemSearch.mode == SearchMode.PRICE_CHECK);
			client.connection = connection;
			// The expected packet names the second entry of the filtered list.
			client.buttonClicked(32104 + 5, 0);
			int second = ((ItemEntry) TestViews.itemSearch.getFilteredItems().get(1)).getId();
			assertEquals("search PRICE_CHECK item " + second, server.nextPacket(5000));
		} finally {
			client.connection = null;
			client.openInterfaceId = -1;
			// Puts the static mode back to its default for later tests.
			ItemSearch.mode = SearchMode.SPAWN_ITEM;
		}
	}

	@Test
	void aMenuOptionPastTheFirstReachesTheServerWithItsIndex() throws Exception {
		server();
		client.connection = connection;
		try {
			assertEquals("Buy 5", Widget.interfaceCache[45508].actions[2]);
			client.buttonClicked(45508, 2);
			// The option index 2 is sent unchanged, next to the widget id.
			assertEquals("button 45508 option 2", server.nextPacket(5000));
		} finally {
			client.connection = null;
		}
	}

	@Test
	void anOptionOnAContainersItemSendsTheSlotAndItem() throws Exception {
		server().send("items 19760 4151:1 560:100");
		// The container stores item ids plus one, so 560 is held as 561. Slot 2 was not listed and
		// stays 0.
		await(() -> Widget.interfaceCache[19760].itemIds[1] == 561);
		assertEquals(100, Widget.interfaceCache[19760].itemAmounts[1]);
		assertEquals(0, Widget.interfaceCache[19760].itemIds[2]);
		client.openInterfaceId = 19750;
		client.connection = connection;
		GameClient.loggedIn = true;
		try {
			// slot 1 of 19760 is drawn at (4 + 30 + 42, 4 + 30); its menu's third row is "Sell 10"
			client.click(80, 40, true);
			client.click(90, 40 + 2 * 14 + 7, false);
			// The packet carries 560, the stored 561 minus one.
			assertEquals("container 19760 slot 1 item 560 option 2", server.nextPacket(5000));
		} finally {
			GameClient.loggedIn = false;
			client.connection = null;
			client.openInterfaceId = -1;
		}
	}

	private static void type(String text) {
		for (char c : text.toCharArray()) {
			// Each character is sent with its own key code, as a real key press would be.
			client.keyPressed(KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	@Test
	void functionKeysPickTabsAndABadBindIsRefused() {
		FunctionKeyBinds.applyDefaultBinds();
		GameClient.loggedIn = true;
		try {
			client.keyPressed(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
			// F1 opens whatever tab it is bound to.
			assertEquals(FunctionKeyBinds.getBind(KeyEvent.VK_F1), client.sidebarTab);
			client.buttonClicked(25856, 16);
			// Option 16 on 25856 does not bind a key; the client only writes this line to chat.
			assertEquals("Please right click to set F-Key.", GameClient.chatLines.getLast());
		} finally {
			GameClient.loggedIn = false;
			FunctionKeyBinds.applyDefaultBinds();
		}
	}

	@Test
	void loopTicksRunTheReel() {
		ReelSpinner.clear();
		for (int i = 0; i < 30; i++) {
			// Thirty slots of item 4152 with amounts from 1 to 30.
			ReelSpinner.addSlot(4152, i + 1);
		}
		ReelSpinner.init();
		ReelSpinner.start();
		int offset = ReelSpinner.offset;
		// the reel spins up for some ticks before it moves
		for (int i = 0; i < 100 && ReelSpinner.offset == offset; i++) {
			client.tick();
		}
		assertNotEquals(offset, ReelSpinner.offset);
		// Stops the static reel so later ticks leave it alone.
		ReelSpinner.stop();
	}
}
