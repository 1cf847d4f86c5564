/*
 * Registers every screen's widgets into Widget.interfaceCache through three helpers: container for
 * item grids, rect for always-drawn rectangles, and layer for parents that place children by {id,
 * x, y}. A layer stores only child ids, which drawing and hit-testing look up at that time, so a
 * child may be registered before or after its layer. Some builders then hand off to other classes:
 * ItemSearch row slots, ItemSearch2's default category, ModelViewer labels, FunctionKeyBinds
 * labels and Widget.refreshAll. buildAll must run after item definitions load, because itemSearch2
 * reads ItemDef.
 */
package com.client.settings.ui.widget;

import com.client.settings.GameClient;
import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.ui.SpriteLoader;
import com.client.settings.util.FunctionKeyBinds;
import com.client.settings.util.SidebarTab;
import com.client.settings.util.SlotSet;
import com.eldalio.widgets.ClanCupInterface;
import com.eldalio.widgets.EldaLioWidgets;
import com.eldalio.widgets.ItemCategory;
import com.eldalio.widgets.ItemSearch;
import com.eldalio.widgets.ItemSearch2;
import com.eldalio.widgets.ModelViewer;
import com.eldalio.widgets.SlayerInterface;
import com.eldalio.widgets.Smelting;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every screen: plain views, in the plainest layout, for the screens whose builders are
 * missing (only the widgets their code looks up), then the screens' own builders.
 */
public final class Views {

	private static final int ORANGE = 0xff981f;

	private Views() {
	}

	/**
	 * Builds all screens; item definitions must be loaded first. Screens: 32000 and 34000 item
	 * search, 34500 leaderboard, 33000 reel, 37000 model viewer, 46000 slayer, 25800 sidebar tabs,
	 * 31500 settings, 1151 spellbook, 19750 sell, 37200 clan cup, 45000 and 45400 trading post,
	 * 37500 smelting.
	 */
	public static void buildAll(ItemSearch itemSearch) {
		// Sprite.fonts() builds the four fonts once. The last int argument of addText and
		// addTextButton indexes this array: 0 small, 1 regular, 2 bold, 3 large.
		Sprite[] fonts = Sprite.fonts();
		sell();
		itemSearch(fonts, itemSearch);
		itemSearch2(fonts);
		leaderboard(fonts);
		reel(fonts);
		modelViewer(fonts);
		SlayerInterface.build(fonts);
		sidebar(fonts);
		settings(fonts);
		spellbook(fonts);
		ClanCupInterface.buildInterface(fonts);
		EldaLioWidgets.buildSearchInterface(fonts);
		EldaLioWidgets.buildEldaLioInterface(fonts);
		Smelting.initInterface(fonts);
		SpellBook.loadSprites(new SpriteLoader());
		SpellBook.registerSpells();
	}

	/**
	 * Width and height include the trailing gap; e.g. 4 columns with padX 10 give 4 * 42 = 168,
	 * and 7 rows with padY 4 give 7 * 36 = 252. With all actions null the container has no tooltip
	 * or actions, so Widget.at never returns it.
	 */
	private static Widget container(int id, int columns, int rows, int padX, int padY) {
		Widget w = Widget.addContainer(id);
		Widget.setupContainer(w, columns, rows, padX, padY, false, null, null, null, null, null);
		w.width = columns * (32 + padX);
		w.height = rows * (32 + padY);
		return w;
	}

	/**
	 * addClickBox gives opacity 0, which shows the box only on hover; resetting opacity to 256
	 * makes it always drawn. actionType goes back to 0, and the null tooltip keeps it out of
	 * Widget.at.
	 */
	private static Widget rect(int id, int color, int width, int height, boolean filled) {
		Widget w = Widget.addClickBox(id, "", null, Sprite.fonts(), 0, color, width, height, filled);
		w.actionType = 0;
		w.opacity = 256;
		return w;
	}

	/** A layer of the given size with these children, each given as {id, x, y}. */
	private static Widget layer(int id, int width, int height, int[]... children) {
		// setChildren must come before setChild, since setChild writes into the arrays it sizes;
		// with no children the layer gets empty arrays. The 512x334 from addInterface is
		// overwritten here.
		Widget w = Widget.addInterface(id);
		w.width = width;
		w.height = height;
		w.setChildren(children.length);
		for (int i = 0; i < children.length; i++) {
			w.setChild(i, children[i][0], children[i][1], children[i][2]);
		}
		return w;
	}

	private static void sell() {
		// Each grid is 168 wide, so the first ends at x 198, clear of the second at 290.
		container(19760, 4, 7, 10, 4);
		container(19761, 4, 7, 10, 4);
		layer(19750, 512, 334, new int[] {19760, 30, 30}, new int[] {19761, 290, 30});
	}

	/** 32000: prompt, input field 32006-32009, empty label 32010, and 90 result rows in 32020, three a line. */
	private static void itemSearch(Sprite[] fonts, ItemSearch search) {
		// Listed first in the layer, so it is drawn beneath everything; later children draw over
		// earlier ones, and find() keeps the last hit, so the topmost wins.
		rect(32002, 0xc8b99a, 512, 334, true);
		Widget.addText(32001, "", 0, false, false, 0, fonts, 1);
		rect(32006, 0x000080, 200, 18, false);
		Widget.addTextButton(32007, "Clear", "Clear", fonts, 0, 0x800000, 40, 14, false);
		Widget.addText(32008, "Search:", 0, false, false, 0, fonts, 0);
		Widget.addText(32009, "", 0x000080, false, false, 0, fonts, 1);
		Widget.addText(32010, "No matching items found.", 0x800000, true, false, 0, fonts, 1);
		// 450 child slots are 90 rows times five widgets per row.
		Widget rows = Widget.addInterface(32020);
		rows.width = 495;
		rows.height = 100;
		rows.setChildren(450);
		// Emptied first so a repeated build does not append a second set of 90 SlotSets.
		search.getRowWidgets().clear();
		for (int i = 0; i < 90; i++) {
			// Row i owns ids id to id + 4; e.g. i = 4 gives id 32120, x 160, y 32, and the last
			// row ends at 32549. Its click box is added last, so it is the row's topmost hit.
			int id = 32100 + i * 5, x = i % 3 * 160, y = i / 3 * 32;
			container(id, 1, 1, 0, 0);
			Widget.addText(id + 1, "", 0, false, false, 0, fonts, 0);
			Widget.addText(id + 2, "", 0, false, false, 0, fonts, 0);
			Widget.addText(id + 3, "", 0, false, false, 0, fonts, 0);
			// opacity is 0 from addClickBox, so the box appears only while hovered, when drawAt
			// uses alpha 256 because hoverColor is nonzero.
			Widget.addClickBox(id + 4, "", "Select", fonts, 0, 0xffffff, 155, 32, false).hoverColor = 0xffffff;
			rows.setChild(i * 5, id, x, y);
			rows.setChild(i * 5 + 1, id + 1, x + 36, y + 2);
			rows.setChild(i * 5 + 2, id + 2, x + 36, y + 16);
			rows.setChild(i * 5 + 3, id + 3, x + 36, y + 9);
			rows.setChild(i * 5 + 4, id + 4, x, y);
			search.getRowWidgets().add(new SlotSet(id, id + 1, id + 2, id + 3, id + 4));
		}
		layer(32000, 512, 334, new int[] {32002, 0, 0}, new int[] {32001, 8, 6}, new int[] {32006, 60, 26},
				new int[] {32007, 264, 28}, new int[] {32008, 8, 28}, new int[] {32009, 64, 27}, new int[] {32010, 0, 120},
				new int[] {32020, 8, 60});
		// A centred text draws at x + width / 2 - w / 2; with width 512 at x 0 the message centres
		// across the whole screen.
		Widget.interfaceCache[32010].width = 512;
	}

	/**
	 * 34000: category buttons (34102 + 4k, label + 3) in 34100, the search button 34030 (label
	 * 34033), and 34010 holding the containers 34011-34022 and their headers 34040-34051. Category k
	 * holds every eleventh defined item from k.
	 */
	private static void itemSearch2(Sprite[] fonts) {
		// Category k uses four ids: button 34102 + 4k, its hovered layer + 1 and that layer's
		// sprite + 2 (both from addSpriteButton), and label + 3; e.g. k = 2 uses 34110-34113.
		String[] names = {"Misc & PvM", "BH Items", "Pets", "Tickets", "Minigame", "Mystery Box", "Customs", "Donator",
				"Weapons", "Armour", "Supplies"};
		List<int[]> buttons = new ArrayList<>();
		for (int k = 0; k < names.length; k++) {
			int id = 34102 + k * 4;
			Widget.addSpriteButton(id, "View", "ItemSearch/category", 0, 1);
			Widget.addText(id + 3, names[k], ORANGE, false, true, 0, fonts, 1);
			buttons.add(new int[] {id, 0, k * 22});
			// The hovered layer must follow its button: drawLayer lights the button's hoverType
			// while walking the list in order, and skips any hoverOnly child not yet lit.
			buttons.add(new int[] {id + 1, 0, k * 22});
			buttons.add(new int[] {id + 3, 4, k * 22 + 3});
		}
		Widget categories = layer(34100, 120, 260, buttons.toArray(new int[0][]));
		// 11 * 22 = 242 does not exceed the height of 260, so drawLayer draws no scrollbar here.
		categories.scrollMax = names.length * 22;
		Widget.addSpriteButton(34030, "Search", "ItemSearch/search", 0, 1);
		Widget.addText(34033, "Search For Item", ORANGE, false, true, 0, fonts, 1);

		List<List<Integer>> items = new ArrayList<>();
		for (int k = 0; k < names.length; k++) {
			items.add(new ArrayList<>());
		}
		// n counts only named items, so if ids 0, 1 and 3 are the named ones, they go to
		// categories 0, 1 and 2.
		for (int id = 0, n = 0; id < ItemDef.totalItems; id++) {
			if (ItemDef.forId(id) != null && ItemDef.forId(id).name != null) {
				items.get(n++ % names.length).add(id);
			}
		}
		List<int[]> parts = new ArrayList<>();
		for (ItemCategory cat : ItemCategory.values()) {
			// ItemCategory values past the eleven names get 200 slots, which stay empty because
			// the fill loop also tests k.
			int k = cat.ordinal(), count = k < names.length ? items.get(k).size() : 200;
			Widget c = container(34011 + k, 5, 1, 40, 20);
			c.itemIds = new int[count];
			c.itemAmounts = new int[count];
			for (int i = 0; k < names.length && i < count; i++) {
				// Stored plus one because drawItems treats 0 as an empty slot and draws itemIds[i]
				// - 1.
				c.itemIds[i] = items.get(k).get(i) + 1;
				c.itemAmounts[i] = 1;
			}
			// Only category 0 starts visible, and every header starts hidden.
			c.hidden = k != 0;
			Widget header = Widget.addText(34040 + k, "", ORANGE, false, true, 0, fonts, 2);
			header.hidden = true;
			parts.add(new int[] {34011 + k, 8, 3});
			parts.add(new int[] {34040 + k, 8, 23});
		}
		Widget results = layer(34010, 380, 260, parts.toArray(new int[0][]));
		// 261 exceeds the height of 260, so a scrollbar is drawn, with thumb max(8, 260 * 260 /
		// 261) = 259.
		results.scrollMax = 261;
		layer(34000, 512, 334, new int[] {34100, 8, 50}, new int[] {34030, 8, 20}, new int[] {34031, 8, 20},
				new int[] {34033, 30, 23}, new int[] {34010, 130, 50});
		ItemSearch2.showDefaultCategory();
	}

	/** 34500: rows in 34507, search button 34508 (34510 its look), title 34511, header 34512, search field 34513. */
	private static void leaderboard(Sprite[] fonts) {
		// 64 rows of eight children each; row i uses ids 34602 + 10i plus offsets 0-7, 36 pixels
		// apart.
		Widget rows = Widget.addInterface(34507);
		rows.width = 470;
		rows.height = 250;
		rows.setChildren(64 * 8);
		for (int i = 0; i < 64; i++) {
			int id = 34602 + i * 10, y = i * 36;
			// Child i * 8, so the alternating row background lies under that row's texts.
			rect(id + 3, i % 2 == 0 ? 0x3e3529 : 0x4a4034, 460, 34, true).hidden = true;
			int[][] texts = {{0, 8, 4}, {1, 8, 18}, {2, 150, 10}, {4, 240, 4}, {5, 240, 18}, {6, 380, 10}};
			rows.setChild(i * 8, id + 3, 0, y);
			for (int t = 0; t < texts.length; t++) {
				// Texts t = 1 and 4 (offsets 1 and 5) use the small font, and the rest use the
				// regular font.
				Widget.addText(id + texts[t][0], "", ORANGE, false, true, 0, fonts, t % 3 == 1 ? 0 : 1).hidden = true;
				rows.setChild(i * 8 + 1 + t, id + texts[t][0], texts[t][1], y + texts[t][2]);
			}
			Widget.addText(id + 7, "vs", 0xaa5c00, false, true, 0, fonts, 0).hidden = true;
			rows.setChild(i * 8 + 7, id + 7, 215, y + 10);
		}
		Widget.addSpriteButton(34508, "Search Shop", "Leaderboard/search", 0, 1);
		Widget.addText(34511, "Leaderboard", ORANGE, true, true, 0, fonts, 3);
		Widget.addText(34512, "Player / Alternate", ORANGE, false, true, 0, fonts, 1);
		Widget.addText(34513, "*", 0xffffff, false, true, 0, fonts, 1).hidden = true;
		// 34509 is the hovered layer that addSpriteButton(34508) created, listed after it so hover
		// can light it.
		layer(34500, 512, 334, new int[] {34511, 256, 8}, new int[] {34512, 20, 36}, new int[] {34508, 440, 32},
				new int[] {34509, 440, 32}, new int[] {34513, 200, 36}, new int[] {34507, 20, 60});
	}

	/**
	 * 33000: the strip 33011 (slots 46 pixels apart) moving in 33010, the box item 33024, the reward
	 * 33027-33034 (hidden), and the strip copies 33040 and 33041.
	 */
	private static void reel(Sprite[] fonts) {
		// 100 columns at 46 pixels make the strip 4600 wide; the 460-wide layer 33010 clips it to
		// ten slots.
		container(33011, 100, 1, 14, 0);
		layer(33010, 460, 40, new int[] {33011, 0, 4});
		container(33024, 1, 1, 0, 0);
		container(33040, 100, 1, 14, 0);
		container(33041, 100, 1, 14, 0);
		// At x 255 this 2-pixel marker covers 255-256, the middle of the window that starts at 26
		// (26 + 230).
		rect(33012, 0xffff00, 2, 48, true);
		rect(33027, 0x3e3529, 240, 110, true);
		Widget.addText(33028, "Congratulations!", ORANGE, true, true, 0, fonts, 2);
		container(33029, 1, 1, 0, 0);
		Widget.addText(33030, "", 0xffffff, true, true, 0, fonts, 1);
		Widget.addText(33031, "You have won:", ORANGE, true, true, 0, fonts, 1);
		rect(33032, ORANGE, 240, 110, false);
		Widget.addTextButton(33033, "Close", "Close", fonts, 1, ORANGE, 40, 16, false).actionType = 3;
		Widget.addText(33034, "", 0xffff00, true, true, 0, fonts, 0);
		// Every id from 33027 to 33034 is registered above; a gap would throw NullPointerException
		// here.
		for (int id = 33027; id <= 33034; id++) {
			Widget.interfaceCache[id].hidden = true;
		}
		layer(33000, 512, 334, new int[] {33024, 240, 20}, new int[] {33010, 26, 100}, new int[] {33012, 255, 96},
				new int[] {33027, 136, 160}, new int[] {33032, 136, 160}, new int[] {33028, 256, 166},
				new int[] {33031, 256, 186}, new int[] {33029, 240, 204}, new int[] {33030, 256, 240},
				new int[] {33034, 256, 254}, new int[] {33033, 236, 250});
	}

	/** 37000: the item 37005, labels 37006-37011, -1/-10/-100 buttons 37013-37027, + buttons 37028-37042, print 37043. */
	private static void modelViewer(Sprite[] fonts) {
		List<int[]> parts = new ArrayList<>();
		Widget item = Widget.addContainer(37005);
		// Type 6 makes drawAt draw itemId through ItemIcon instead of drawing slots.
		item.type = 6;
		item.itemId = 10000;
		parts.add(new int[] {37005, 440, 40});
		String[] steps = {"1", "10", "100"};
		// Row r has label 37007 + r, minus buttons 37013 + 3r + k and plus buttons 37028 + 3r + k;
		// e.g. r = 2, k = 1 gives "-10" 37020 at (240, 120) and "+10" 37035 at (370, 120).
		for (int row = 0; row < 5; row++) {
			Widget.addText(37007 + row, "", ORANGE, false, true, 0, fonts, 1);
			parts.add(new int[] {37007 + row, 20, 60 + row * 30});
			for (int k = 0; k < 3; k++) {
				Widget.addTextButton(37013 + row * 3 + k, "-" + steps[k], "Decrease", fonts, 1, ORANGE, 36, 16, false);
				Widget.addTextButton(37028 + row * 3 + k, "+" + steps[k], "Increase", fonts, 1, ORANGE, 36, 16, false);
				parts.add(new int[] {37013 + row * 3 + k, 200 + k * 40, 60 + row * 30});
				parts.add(new int[] {37028 + row * 3 + k, 330 + k * 40, 60 + row * 30});
			}
		}
		Widget.addText(37006, "", ORANGE, false, true, 0, fonts, 1);
		parts.add(new int[] {37006, 20, 30});
		Widget.addTextButton(37043, "Print", "Print", fonts, 2, 0xffffff, 50, 16, false);
		parts.add(new int[] {37043, 20, 220});
		layer(37000, 512, 334, parts.toArray(new int[0][]));
		ModelViewer.updateLabels();
	}

	/** 25800: the 14 tabs 25850-25863, two lines of seven, each with its key label 25830-25843 under it. */
	private static void sidebar(Sprite[] fonts) {
		String[] keys = {"No key", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12", "ESC"};
		List<int[]> parts = new ArrayList<>();
		for (SidebarTab tab : SidebarTab.values()) {
			int i = tab.ordinal(), id = 25850 + i;
			// Each SidebarTab name must contain "_TAB", leaving at least three characters before
			// it, or substring throws; e.g. MAGIC_TAB gives "magic", text "mag" and tooltip "Open
			// magic".
			String name = tab.name().substring(0, tab.name().indexOf("_TAB")).replace('_', ' ').toLowerCase();
			Widget w = Widget.addTextButton(id, name.substring(0, 3), "Open " + name, fonts, 0, ORANGE, 34, 36, true);
			// Key options fill indices 2-15 and indices 0 and 1 stay null, so menu() shows the
			// tooltip as option 0, followed by the fourteen key choices.
			w.actions = new String[16];
			for (int k = 0; k < keys.length; k++) {
				w.actions[k + 2] = "Key: " + keys[k];
			}
			Widget.addText(25830 + i, "", 0xffffff, true, true, 0, fonts, 0).width = 34;
			// Seven tabs 36 apart per line; e.g. i = 9 sits at (72, 52), with its label at y 90,
			// inside the height of 104.
			parts.add(new int[] {id, i % 7 * 36, i / 7 * 52});
			parts.add(new int[] {25830 + i, i % 7 * 36, i / 7 * 52 + 38});
		}
		layer(25800, 252, 104, parts.toArray(new int[0][]));
		FunctionKeyBinds.refreshLabels();
	}

	/** 31500: toggles 31501-31509, volume 31510-31524 (five levels each of music, sound, area sound), F-key presets 31530-31531. */
	private static void settings(Sprite[] fonts) {
		List<int[]> parts = new ArrayList<>();
		for (SettingType t : SettingType.values()) {
			// Toggles sit 20 apart from y 10. secondaryColor green shows whenever state is
			// nonzero, which refreshAll sets from the saved value.
			Widget w = Widget.addTextButton(t.widgetId, t.label, "Toggle", fonts, 1, ORANGE, 220, 16, false);
			w.secondaryColor = 0x00ff00;
			parts.add(new int[] {t.widgetId, 20, 10 + t.ordinal() * 20});
		}
		String[] kinds = {"Music", "Sound", "Area sound"};
		int[] levels = {GameClient.musicVolume, GameClient.soundVolume, GameClient.areaSoundVolume};
		for (int k = 0; k < 3; k++) {
			Widget.addText(31525 + k, kinds[k], ORANGE, false, true, 0, fonts, 1);
			parts.add(new int[] {31525 + k, 260, 10 + k * 40});
			for (int level = 0; level < 5; level++) {
				int id = 31510 + k * 5 + level;
				Widget w = Widget.addTextButton(id, String.valueOf(level), "Set volume", fonts, 1, 0x00ff00, 20, 16, false);
				w.secondaryColor = ORANGE;
				// Only the current level gets state 0 and so shows its green text colour; the
				// others take the orange secondary colour. E.g. musicVolume 2 leaves 31512 green.
				Widget.setButtonState(id, level != levels[k] ? 1 : 0);
				parts.add(new int[] {id, 260 + level * 24, 26 + k * 40});
			}
		}
		Widget.addTextButton(31530, "Default F-keys", "Use", fonts, 1, ORANGE, 120, 16, false);
		Widget.addTextButton(31531, "Alternate F-keys", "Use", fonts, 1, ORANGE, 120, 16, false);
		parts.add(new int[] {31530, 260, 140});
		parts.add(new int[] {31531, 260, 160});
		layer(31500, 512, 334, parts.toArray(new int[0][]));
		// Must come after the toggles are registered, since refreshAll skips null widgets; it also
		// sets their "label: value" text.
		Widget.refreshAll();
	}

	/**
	 * 1151 holds the icon grid 12424; 1155, 1164 and 1189 are icon templates and 1199, 1206, 12456,
	 * 12446 and 1602 the info panel templates (children: title, description, runes R and their
	 * amounts A) that {@link SpellBook} copies.
	 */
	private static void spellbook(Sprite[] fonts) {
		layer(12424, 190, 260);
		layer(1151, 190, 280, new int[] {12424, 0, 10});
		for (int id : new int[] {1155, 1164, 1189}) {
			// Sized to the image, then forced to 24x24; the "Cast" tooltip lets Widget.at find the
			// icon.
			Widget icon = Widget.addSprite(id, 0, "extramagicoff");
			icon.width = icon.height = 24;
			icon.tooltip = "Cast";
			icon.actionType = 2;
		}
		panel(fonts, 1199, "TDRRAA");
		panel(fonts, 1206, "TDRRRAAA");
		panel(fonts, 12456, "TDRRAA");
		panel(fonts, 12446, "TDRRRAAA");
		panel(fonts, 1602, "TDRRRAAARA");
	}

	/**
	 * Each code letter becomes child id + 1 + i. T is a bold title, D a small description, R a
	 * type 6 rune slot (42 apart at y 30), and anything else an amount text under the rune of the
	 * same order. E.g. "TDRRAA" on 1199 gives runes 1202 and 1203 at x 10 and 52, with amounts
	 * 1204 and 1205 under them, ending just before the 1206 panel.
	 */
	private static void panel(Sprite[] fonts, int id, String parts) {
		Widget panel = layer(id, 180, 90);
		// hoverOnly: drawn only once a hovered widget lights it.
		panel.hoverOnly = true;
		panel.setChildren(parts.length());
		int runes = 0, amounts = 0;
		for (int i = 0; i < parts.length(); i++) {
			int child = id + 1 + i;
			switch (parts.charAt(i)) {
				case 'T' -> panel.setChild(i, Widget.addText(child, "", ORANGE, false, true, 0, fonts, 2).id, 3, 3);
				case 'D' -> panel.setChild(i, Widget.addText(child, "", 0xffffff, false, true, 0, fonts, 0).id, 3, 18);
				case 'R' -> {
					Widget rune = Widget.addContainer(child);
					rune.type = 6;
					panel.setChild(i, child, 10 + runes++ * 42, 30);
				}
				default -> {
					Widget amount = Widget.addText(child, "", 0xffff00, false, true, 0, fonts, 0);
					// One-element ids and types arrays; createChild clones them, so copies do not
					// share them.
					amount.ids = new int[1];
					amount.types = new int[1];
					panel.setChild(i, child, 10 + amounts++ * 42, 64);
				}
			}
		}
	}
}
