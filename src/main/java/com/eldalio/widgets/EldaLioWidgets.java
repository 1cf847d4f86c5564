/*
 * Builds two client interface layouts out of numbered widgets: a trading-post search screen rooted
 * at 45400, and a main trading-post screen rooted at 45000 that also holds a hidden listing panel
 * at 45900. Each builder first registers its leaf widgets (sprites, text, sprite buttons, hover
 * buttons, item containers) under fixed ids. It then creates a scrolling overlay whose rows are
 * generated in a loop. Finally it attaches everything to a parent by calling setChildren(n),
 * followed by exactly n setChild calls at pixel offsets. The main builder also keeps its two
 * containers in static fields so they can be reached after it runs.
 */
package com.eldalio.widgets;

import com.client.settings.ui.widget.Alignment;
import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.Widget;

/**
 * Extending Widget lets the builders call its static helpers and interfaceCache without
 * qualification; the class adds no instance state.
 */
public final class EldaLioWidgets extends Widget {
	
	/**
	 * Registers every widget of the search screen, then lays them out. The sprites array supplies
	 * fonts by index (0, 1 and 2 are used, and sprites[2] is read directly), so it needs at least
	 * three entries.
	 */
	public static void buildSearchInterface(Sprite[] sprites) {
		Widget globalInterface = EldaLioWidgets.addInterface(45400);
		
		addSprite(45401, 0, "/EldaLio/Search/background");
		// The close button names 45403 as its hover widget, and both are placed at the same spot
		// (479, 27) so the two frames line up.
		addHoverButton(45402, "/PriceCheckerInterface/close", 1, 21, 21, "Close", 250, 45403, 3);
		addHoveredButton(45403, "/PriceCheckerInterface/close", 2, 21, 21, 45404);
		addText(45405, "Emberfall Trading Post Search", 0xFF981F, true, true, 0, sprites, 2);
		
		// Widget tabs
		addSpriteButton(45430, "Go Back", "EldaLio/Search/button", 4, 5);
		// Tab labels are separate text widgets positioned over their buttons in the layout, e.g.
		// 45410 at (85, 283) over the button at (15, 275).
		addText(45410, "Go Back", 0xFF981F, true, true, 0, sprites, 2);
		// Each sprite button takes two consecutive frame indexes from one sheet; the layout below
		// also places id+1 (e.g. 45434 for 45433) at the same coordinates.
		addSpriteButton(45433, "Search For Item", "EldaLio/Search/button", 0, 1);
		addText(45411, "Search", 0xFF981F, true, true, 0, sprites, 2);
		addSpriteButton(45436, "Search For Player", "EldaLio/Search/button", 2, 3);
		addText(45412, "Search", 0xFF981F, true, true, 0, sprites, 2);
		addSpriteButton(45439, "Refresh", "EldaLio/Search/button", 6, 7);
		addSpriteButton(45442, "View New Items", "EldaLio/Search/button", 8, 9);
		addSpriteButton(45445, "View History", "EldaLio/Search/button", 10, 11);
		
		// Best price only
		addText(45413, "Best Price Only", 0xFF981F, false, true, 0, sprites, 1);
		// The toggle names itself as its hover widget; frame 0 comes from this call and frame 1
		// from the setSprite right after, giving it two sprites.
		addHoverButton(45448, "/Misc/toggle", 0, 15, 15, "Only Display Items If They Are The Cheapest Of Their Kind", -1, 45448, 1);
		setSprite(45448, 1, "/Misc/toggle 1");
		
		// Column headers
		addText(45414, "Quantity", 0xFF981F, true, true, 0, sprites, 0);
		addText(45415, "Name", 0xFF981F, true, true, 0, sprites, 0);
		addText(45416, "Price", 0xFF981F, true, true, 0, sprites, 0);
		addText(45417, "Seller", 0xFF981F, true, true, 0, sprites, 0);
		addText(45418, "Age", 0xFF981F, true, true, 0, sprites, 0);
		
		// The four sort buttons share one 70x13 sprite sheet; the Seller column has no sort
		// button.
		addHoverButton(45460, "EldaLio/Search/rank", 0, 70, 13, "Sort By Quantity", -1, 45460, 1);
		addHoverButton(45461, "EldaLio/Search/rank", 0, 70, 13, "Sort By Name", -1, 45461, 1);
		addHoverButton(45462, "EldaLio/Search/rank", 0, 70, 13, "Sort By Price", -1, 45462, 1);
		addHoverButton(45463, "EldaLio/Search/rank", 0, 70, 13, "Sort By Age", -1, 45463, 1);
		
		// Each sort button gets frames 1 and 2 on top of the frame 0 given when it was created, so
		// every header has three sprites.
		setSprite(45460, 1, "/EldaLio/Search/rank 1");
		setSprite(45460, 2, "/EldaLio/Search/rank 2");
		setSprite(45461, 1, "/EldaLio/Search/rank 1");
		setSprite(45461, 2, "/EldaLio/Search/rank 2");
		setSprite(45462, 1, "/EldaLio/Search/rank 1");
		setSprite(45462, 2, "/EldaLio/Search/rank 2");
		setSprite(45463, 1, "/EldaLio/Search/rank 1");
		setSprite(45463, 2, "/EldaLio/Search/rank 2");
		
		// Results viewport: it is 198 px tall, while the content is 30 rows x 34 px = 1020, so
		// almost six rows show at once.
		Widget scrollOverlay = addInterface(45500);
		scrollOverlay.height = 198;
		scrollOverlay.width = 462;
		scrollOverlay.scrollMax = 30 * 34;
		// The fill loop follows setupContainer and iterates over itemAmounts.length while writing
		// itemIds at the same index, so both arrays must be at least that long.
		Widget scrollInterface = addContainer(45700);
		scrollInterface.height = 1500;
		scrollInterface.width = 50;
		setupContainer(scrollInterface, 1, 30, 0, 2, false, null, null, null, null, null);
		// Placeholder contents: every slot shows item 13174 with amount x*1000+1750, e.g. slot 0 =
		// 1750 and slot 2 = 3750.
		for (int x = 0; x < scrollInterface.itemAmounts.length; x++) {
			scrollInterface.itemIds[x] = 13174;
			scrollInterface.itemAmounts[x] = x * 1000 + 1750;
		}
		
		// Each row j owns the id block overlay.id + 1..8 + j*10; for example, row 3's price text
		// is 45500 + 5 + 30 = 45535. The layout loop below must use the same offsets.
		for (int j = 0; j < 30; j++) {
			// Alternates background frames 2 and 1, so even and odd rows differ.
			addSprite(scrollOverlay.id + 1 + j * 10, j % 2 == 0 ? 2 : 1, "/EldaLio/Search/background");
			addText(scrollOverlay.id + 2 + j * 10, "Armadyl Godsword", 0xFF981F, true, true, 0, sprites, 1);
			// Empty upper and lower text lines, positioned 7 px above and below the item name (y 2
			// and 16 against 9).
			addText(scrollOverlay.id + 3 + j * 10, "", 0xFF981F, true, true, 0, sprites, 1);
			addText(scrollOverlay.id + 4 + j * 10, "", 0xFF981F, true, true, 0, sprites, 1);
			// Sample listing values; every row starts with the same strings.
			addText(scrollOverlay.id + 5 + j * 10, "7,500,000 PKP", 0x2FD530, true, true, 0, sprites, 1);
			addText(scrollOverlay.id + 6 + j * 10, "Mira Castell", 0x9C9C9C, true, true, 0, sprites, 0);
			addText(scrollOverlay.id + 7 + j * 10, "2D 03H 16M", 0xFFA63D, true, true, 0, sprites, 0);
			
			// Clickable rectangle covering the whole row, with the buy options
			int buttonId = scrollOverlay.id + 8 + j * 10;
			// A type 3 rectangle with opacity and transparency 0. Its width and height match the
			// overlay width and the 34 px row pitch, and it is placed at the row origin, so it
			// spans exactly one row.
			Widget button = addInterface(buttonId);
			button.parentId = buttonId;
			button.id = buttonId;
			button.type = 3;
			button.actionType = 0;
			button.width = scrollOverlay.width;
			button.height = 34;
			button.contentType = 0;
			button.opacity = 0;
			button.hoverType = -1;
			button.filled = false;
			button.centerText = true;
			button.font = sprites[2];
			button.text = "";
			button.tooltip = "";
			button.textColor = 0;
			button.secondaryColor = 0;
			button.hoverColor = 0xFFFFFF;
			button.transparency = 0;
			button.filled = false;
			button.toggled = false;
			button.hoverable = true;
			button.actions = new String[5];
			button.actions[0] = "Select";
			button.actions[1] = "Buy 1";
			button.actions[2] = "Buy 5";
			button.actions[3] = "Buy 10";
			button.actions[4] = "Buy X";
		}
		
		// 241 = 30 rows x 8 children + 1 for the item container; adding a child per row means
		// changing this count too.
		scrollOverlay.setChildren(241);
		// i runs across all rows so that each setChild takes the next free slot.
		int i = 0;
		for (int j = 0; j < 30; j++) {
			// Rows are stacked at y = j*34, the same pitch used for scrollMax and the button
			// height.
			scrollOverlay.setChild(i++, scrollOverlay.id + 1 + j * 10, 0, 0 + j * 34); // Background sprite
			scrollOverlay.setChild(i++, scrollOverlay.id + 2 + j * 10, 110, 9 + j * 34); // Item name
			scrollOverlay.setChild(i++, scrollOverlay.id + 3 + j * 10, 110, 2 + j * 34); // Upper text line
			scrollOverlay.setChild(i++, scrollOverlay.id + 4 + j * 10, 110, 16 + j * 34); // Lower text line
			
			scrollOverlay.setChild(i++, scrollOverlay.id + 5 + j * 10, 244, 9 + j * 34); // Price
			scrollOverlay.setChild(i++, scrollOverlay.id + 6 + j * 10, 340, 12 + j * 34); // Player name
			scrollOverlay.setChild(i++, scrollOverlay.id + 7 + j * 10, 420, 12 + j * 34); // Age/time
			
			scrollOverlay.setChild(i++, scrollOverlay.id + 8 + j * 10, 0, 0 + j * 34); // Button
		}
		// The container takes the final slot, index 240, offset (5, 2) inside the overlay.
		scrollOverlay.setChild(i, scrollInterface.id, 5, 2);
		
		// Counter reset so the parent's child slots start again at 0.
		i = 0;
		
		// 31 matches the setChild calls that follow; the count and the calls must change together.
		globalInterface.setChildren(31);
		globalInterface.setChild(i++, 45401, 5, 20);// background
		globalInterface.setChild(i++, 45402, 479, 27); // close
		globalInterface.setChild(i++, 45403, 479, 27);
		
		globalInterface.setChild(i++, 45405, 270, 30); // header

		// Widget Tabs Container
		globalInterface.setChild(i++, 45430, 15, 275);
		// 45431 is not registered in this method; it shares 45430's coordinates, and the same id+1
		// pattern repeats for each sprite button below.
		globalInterface.setChild(i++, 45431, 15, 275);
		
		globalInterface.setChild(i++, 45410, 85, 283);
		
		globalInterface.setChild(i++, 45433, 387, 275);
		globalInterface.setChild(i++, 45434, 387, 275);
		
		globalInterface.setChild(i++, 45411, 452, 283);
		
		globalInterface.setChild(i++, 45436, 274, 275);
		globalInterface.setChild(i++, 45437, 274, 275);
		
		globalInterface.setChild(i++, 45412, 339, 283);
		
		globalInterface.setChild(i++, 45439, 230, 275);
		globalInterface.setChild(i++, 45440, 230, 275);
		globalInterface.setChild(i++, 45442, 185, 275);
		globalInterface.setChild(i++, 45443, 185, 275);
		globalInterface.setChild(i++, 45445, 140, 275);
		globalInterface.setChild(i++, 45446, 140, 275);
		
		
		// Best price only
		globalInterface.setChild(i++, 45413, 34, 30);
		// The toggle at x 15 sits left of its label at x 34, on the header line.
		globalInterface.setChild(i++, 45448, 15, 30);
		
		// Results list and column headers
		globalInterface.setChild(i++, scrollOverlay.id, 17, 73);
		globalInterface.setChild(i++, 45414, 40, 61);
		globalInterface.setChild(i++, 45415, 127, 61);
		globalInterface.setChild(i++, 45416, 261, 61);
		globalInterface.setChild(i++, 45417, 357, 61);
		globalInterface.setChild(i++, 45418, 437, 61);
		
		// Sort buttons
		globalInterface.setChild(i++, 45460, 10, 60);
		globalInterface.setChild(i++, 45461, 90, 60);
		globalInterface.setChild(i++, 45462, 223, 60);
		globalInterface.setChild(i++, 45463, 396, 60);

	}
	
	/**
	 * Hold containers created by buildEldaLioInterface; they stay null until that method runs.
	 */
	public static Widget listScroll = null;
	public static Widget placeholderList = null;
	
	/**
	 * Builds the main trading-post screen, its slot list and the hidden listing panel, and stores
	 * two containers in the static fields above. It reads font entries 0 to 2 from sprites, so the
	 * array needs at least three entries.
	 */
	public static void buildEldaLioInterface(Sprite[] sprites) {
		// i is reused as the child-slot counter for each of the three parents below and is reset
		// to 0 before each one.
		int i = 0;
		Widget globalInterface = EldaLioWidgets.addInterface(45000);
		addSprite(45001, 0, "/EldaLio/background");
		addHoverButton(45002, "/PriceCheckerInterface/close", 1, 21, 21, "Close", 250, 45003, 3);
		addHoveredButton(45003, "/PriceCheckerInterface/close", 2, 21, 21, 45004);
		addText(45005, "Emberfall Trading Post", 0xFF981F, true, true, 0, sprites, 2);
		addText(45006, "Your Sales Revenue & More", 0xFF981F, true, true, 0, sprites, 2);
		
		addText(45007, "Your Items", 0xFF981F, true, true, 0, sprites, 2);
		
		// Player Item Slots
		addText(45008, "(16/16)", 0xFF981F, false, true, 0, sprites, 1);
		// Right alignment is set through interfaceCache after the text is registered under the
		// same id; at x 496, the slot count ends near the panel's right edge.
		interfaceCache[45008].alignment = Alignment.RIGHT;
		addText(45009, "Collect", 0xFF981F, true, true, 0, sprites, 2);
		addText(45010, "0 Pk Points", 0xFEC911, true, true, 0, sprites, 0);
		addText(45011, "Refresh", 0xFF981F, true, true, 0, sprites, 2);
		addText(45012, "View New Items", 0xFF981F, true, true, 0, sprites, 2);
		addText(45013, "Search Player", 0xFF981F, true, true, 0, sprites, 2);
		addText(45014, "Search Item", 0xFF981F, true, true, 0, sprites, 2);
		addText(45015, "History", 0xFF981F, true, true, 0, sprites, 2);
		addText(45016, "Sell Item", 0xFF981F, true, true, 0, sprites, 2);
		addText(45017, "Your Last Sale:", 0xFEC911, false, true, 0, sprites, 0);
		addText(45018, "Loading...", 0xFF981F, false, true, 0, sprites, 1);
		addText(45019, "Loading...", 0xFEC911, false, true, 0, sprites, 0);
		addText(45020, "loading...", 0xFF981F, false, true, 0, sprites, 1);
		interfaceCache[45020].alignment = Alignment.RIGHT;

		// One slot holding item 20595 with amount 0, placed at (18, 130) beside the last-sale
		// text.
		placeholderList = addContainer(45035);
		Widget inter = placeholderList;
		setupContainer(inter, 1, 1, 0, 0, false, null, null, null, null, null);
		for (int x = 0; x < inter.itemAmounts.length; x++) {
			inter.itemIds[x] = 20595;
			inter.itemAmounts[x] = 0;
		}

		addSpriteButton(45040, "Claim Pk Points", "EldaLio/button", 2, 3);
		addSpriteButton(45043, "Refresh", "EldaLio/button", 8, 9);

		addSpriteButton(45046, "View Recent Items", "EldaLio/button", 0, 1);
		addSpriteButton(45049, "Search For Player", "EldaLio/button", 4, 5);
		addSpriteButton(45052, "Search For Item", "EldaLio/button", 6, 7);
		addSpriteButton(45055, "View History", "EldaLio/button", 10, 11);
		addSpriteButton(45058, "Sell Item", "EldaLio/button", 12, 13);
		
		// Slot list viewport: 228 px tall (114*2) against 16 slots x 54 px = 864 (432*2), so just
		// over four slots show at a time.
		Widget scrollOverlay = addInterface(45100);
		scrollOverlay.height = 114*2;
		scrollOverlay.width = 197;
		scrollOverlay.scrollMax = 432*2;
		// Row j uses ids overlay.id + 1..8 + j*10; for example, slot 15's sell prompt is 45100 + 8
		// + 150 = 45258.
		for (int j = 0; j < 16; j++) {
			// j % 2 + 1 alternates frames 1 and 2: row 0 gets 1 and row 1 gets 2.
			addSprite(scrollOverlay.id + 1 + j * 10, j % 2 + 1, "/EldaLio/background");
			addText(scrollOverlay.id + 2 + j * 10, "Zamorak dragonhide set", 0xFF981F, false, true, 0, sprites, 1);
			// Two progress sprites share one position (y 28); the second also gets frames 1 and 2
			// through setSprite at the end of this loop body.
			addSprite(scrollOverlay.id + 3 + j * 10, 0, "/EldaLio/progress");
			addSprite(scrollOverlay.id + 4 + j * 10, 0, "/EldaLio/progress");
			addText(scrollOverlay.id + 5 + j * 10, "0 / 1 sold", 0xF9A74A, true, true, 0, sprites, 0);
			
			// Clickable rectangle covering the whole slot, with the listing options
			int buttonId = scrollOverlay.id + 6 + j * 10;
			Widget button = addInterface(buttonId);
			button.parentId = buttonId;
			button.id = buttonId;
			button.type = 3;
			button.actionType = 0;
			button.width = scrollOverlay.width;
			button.height = 54;
			button.contentType = 0;
			button.opacity = 0;
			button.hoverType = -1;
			button.filled = false;
			button.centerText = true;
			button.font = sprites[2];
			button.text = "";
			button.tooltip = "";
			button.textColor = 0;
			button.secondaryColor = 0;
			button.hoverColor = 0xFFFFFF;
			button.transparency = 0;
			button.filled = false;
			button.toggled = false;
			button.hoverable = true;
			button.actions = new String[5];
			button.actions[0] = "Select";
			button.actions[1] = "Cancel Listing";
			
			// The sell icon at x 6 and the prompt at x 44, y 20 occupy the same slot area as the
			// item name and progress bars.
			addSprite(scrollOverlay.id + 7 + j * 10, 0, "/EldaLio/sellicon");
			addText(scrollOverlay.id + 8 + j * 10, "Click Here To Sell Item", 0xF9A74A, false, true, 0, sprites, 2);
			setSprite(scrollOverlay.id + 4 + j * 10, 1, "/EldaLio/progress 1");
			setSprite(scrollOverlay.id + 4 + j * 10, 2, "/EldaLio/progress 2");
		}
		// Kept in listScroll and filled with the same placeholder pattern as the search list: item
		// 13174 with amounts 1750, 2750 and so on.
		listScroll = addContainer(45300);
		Widget scrollInterface = listScroll;
		scrollInterface.height = 500;
		scrollInterface.width = 50;
		setupContainer(scrollInterface, 1, 16, 0, 22, false, null, null, null, null, null);
		for (int x = 0; x < scrollInterface.itemAmounts.length; x++) {
			scrollInterface.itemIds[x] = 13174;
			scrollInterface.itemAmounts[x] = x * 1000 + 1750;
		}
		// 129 = 16 rows x 8 children + the container in the last slot (index 128).
		scrollOverlay.setChildren(129);
		i = 0;
		for (int j = 0; j < 16; j++) {
			scrollOverlay.setChild(i++, scrollOverlay.id + 1 + j * 10, 0, 0 + j * 54); // Background sprite
			scrollOverlay.setChild(i++, scrollOverlay.id + 2 + j * 10, 44, 10 + j * 54); // Item name
			scrollOverlay.setChild(i++, scrollOverlay.id + 3 + j * 10, 44, 28 + j * 54); // Progress bar
			scrollOverlay.setChild(i++, scrollOverlay.id + 4 + j * 10, 44, 28 + j * 54); // Progress bar
			
			scrollOverlay.setChild(i++, scrollOverlay.id + 5 + j * 10, 119, 31 + j * 54); // Quantity sold / total
			scrollOverlay.setChild(i++, scrollOverlay.id + 6 + j * 10, 0, 0 + j * 54); // Button
			scrollOverlay.setChild(i++, scrollOverlay.id + 7 + j * 10, 6, 9 + j * 54); // Sell icon
			scrollOverlay.setChild(i++, scrollOverlay.id + 8 + j * 10, 44, 20 + j * 54); // Sell prompt
		}
		scrollOverlay.setChild(i, scrollInterface.id, 4, 5);
		
		i = 0;
		// 36 matches the setChild calls below, including the entry for the sell panel 45900.
		globalInterface.setChildren(36);
		globalInterface.setChild(i++, 45001, 5, 20);// background
		globalInterface.setChild(i++, 45002, 479, 27); // close
		globalInterface.setChild(i++, 45003, 479, 27);
		globalInterface.setChild(i++, 45005, 250, 30); // header
		
		// subheaders
		globalInterface.setChild(i++, 45006, 146, 56);
		globalInterface.setChild(i++, 45007, 394, 56);
		globalInterface.setChild(i++, 45008, 496, 57);
		
		// Last sale display
		globalInterface.setChild(i++, 45035, 18, 130);
		globalInterface.setChild(i++, 45017, 61, 132);
		globalInterface.setChild(i++, 45018, 61, 144);
		globalInterface.setChild(i++, 45019, 61, 160);
		globalInterface.setChild(i++, 45020, 279, 130);
		
		// Left side
		globalInterface.setChild(i++, 45040, 16, 83);
		globalInterface.setChild(i++, 45041, 16, 83);
		globalInterface.setChild(i++, 45009, 105, 88);
		globalInterface.setChild(i++, 45010, 107, 103);
		globalInterface.setChild(i++, 45043, 177, 83);
		globalInterface.setChild(i++, 45044, 177, 83);
		globalInterface.setChild(i++, 45011, 244, 93);
		
		globalInterface.setChild(i++, 45046, 16, 185);
		globalInterface.setChild(i++, 45047, 16, 185);
		globalInterface.setChild(i++, 45012, 107, 195);
		globalInterface.setChild(i++, 45049, 16, 226);
		globalInterface.setChild(i++, 45050, 16, 226);
		globalInterface.setChild(i++, 45013, 107, 236);
		globalInterface.setChild(i++, 45052, 17, 267);
		globalInterface.setChild(i++, 45053, 17, 267);
		globalInterface.setChild(i++, 45014, 107, 277);
		
		globalInterface.setChild(i++, 45055, 176, 185);
		globalInterface.setChild(i++, 45056, 176, 185);
		globalInterface.setChild(i++, 45015, 241, 195);
		globalInterface.setChild(i++, 45058, 177, 226);
		globalInterface.setChild(i++, 45059, 177, 226);
		globalInterface.setChild(i++, 45016, 227, 280);
		
		// scroller
		globalInterface.setChild(i++, scrollOverlay.id, 288, 79);
		
		// Selling screen
		globalInterface.setChild(i++, 45900, 5, 20);
		
		// The panel added as child 45900 above is built here; both it and the main background sit
		// at (5, 20).
		Widget sellScreen = EldaLioWidgets.addInterface(45900);
		addBackgroundSprite(45901, 0, "/EldaLio/background item");
		addSprite(45907, 1, "/EldaLio/background item");
		addHoverButton(45902, "/PriceCheckerInterface/close", 1, 21, 21, "Close", 250, 45903, 5);
		addHoveredButton(45903, "/PriceCheckerInterface/close", 2, 21, 21, 45904);
		addText(45905, "List Item For Sale", 0xFF981F, true, true, 0, sprites, 2);
		// A 502x293 click box with a Close action, set as the panel's first child at (0, 0).
		addClickBox(45906, "", "Close", sprites, 0, 0xf0cf53, 502, 293, true);
		
		// 45930 (set price)
		addSpriteButton(45930, "Set Price", "EldaLio/button", 16, 17);
		addText(45908, "Set Price", 0xFF981F, true, true, 0, sprites, 2);
		
		// 45933 (set quantity)
		addSpriteButton(45933, "Set Quanity", "EldaLio/button", 16, 17);
		addText(45909, "Set Quantity", 0xFF981F, true, true, 0, sprites, 2);
		
		// Listing item
		addSpriteButton(45936, "List Item For Sale", "EldaLio/button", 14, 15);
		addText(45910, "List Item For Sale", 0xFF981F, true, true, 0, sprites, 2);
		
		addText(45911, "Gilded Armour Set", 0xFF981F, true, true, 0, sprites, 2);
		addText(45912, "Buyer Pays: <col=e5cf00>25,500 PKP", 0xFF981F, true, true, 0, sprites, 1);
		addText(45913, "750,000 PKP (ea)", 0xFAE200, true, true, 0, sprites, 0);
		addText(45914, "Quantity: <col=e5cf00>1", 0xFAE200, true, true, 0, sprites, 0);
		addText(45915, "Guide: 300K", 0xFAE200, false, true, 0, sprites, 0);
		// Right-aligned through interfaceCache in the same way as 45008 and 45020, anchored at x
		// 353.
		interfaceCache[45915].alignment = Alignment.RIGHT;
		
		// Single-slot item preview holding item 1051 with amount 1, placed at (233, 72) in the
		// panel.
		Widget itemScroll = addContainer(45950);
		itemScroll.height = 50;
		itemScroll.width = 50;
		setupContainer(itemScroll, 1, 1, 0, 0, false, null, null, null, null, null);
		for (int x = 0; x < itemScroll.itemAmounts.length; x++) {
			itemScroll.itemIds[x] = 1051;
			itemScroll.itemAmounts[x] = 1;
		}
		
		// 21 matches the setChild calls below.
		sellScreen.setChildren(21);
		i = 0;
		
		sellScreen.setChild(i++, 45906, 0, 0);
		sellScreen.setChild(i++, 45901, 0, 0);
		sellScreen.setChild(i++, 45907, 135, 25);
		
		sellScreen.setChild(i++, 45902, 335, 32); // close
		sellScreen.setChild(i++, 45903, 335, 32); // close
		sellScreen.setChild(i++, 45905, 250, 35);
		
		sellScreen.setChild(i++, 45930, 141, 175);
		sellScreen.setChild(i++, 45931, 141, 175);
		sellScreen.setChild(i++, 45908, 192, 183);
		
		sellScreen.setChild(i++, 45933, 252, 175);
		sellScreen.setChild(i++, 45934, 252, 175);
		sellScreen.setChild(i++, 45909, 303, 183);
		
		sellScreen.setChild(i++, 45936, 141, 212);
		sellScreen.setChild(i++, 45937, 141, 212);
		sellScreen.setChild(i++, 45910, 255, 222);
		sellScreen.setChild(i++, 45911, 249, 113);
		sellScreen.setChild(i++, 45912, 249, 128);
		sellScreen.setChild(i++, 45913, 192, 156);
		sellScreen.setChild(i++, 45914, 306, 156);
		sellScreen.setChild(i++, 45915, 353, 62);
		sellScreen.setChild(i++, itemScroll.id, 233, 72);
		// Hidden at build time; it is one of the main screen's children but stays hidden until its
		// hidden flag is cleared.
		sellScreen.hidden = true;
		
		// Sell options
		setActions(19760, 19761, new String[]{"Sell 1", "Sell 5", "Sell 10", "Sell All", "Sell X"});
		
	}
}
