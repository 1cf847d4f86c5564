/*
 * Runs the item search panel. loadItems builds the item catalogue, filterItems narrows it to at
 * most 90 matches as the query changes, and refreshRows writes those matches into the SlotSet rows
 * held in rowWidgets and resizes the scroll area. The query text, the last query run and the
 * current SearchMode are static, so they are shared across instances, while the catalogue and the
 * row widgets belong to each instance. rowWidgets must hold at least 90 entries before any
 * filtering, because every index up to 89 is touched on each refresh.
 */
package com.eldalio.widgets;

import com.client.settings.GameClient;
import com.game.client.ItemRestrictions;
import com.client.settings.ui.widget.Widget;
import com.client.settings.definitions.npc.ItemDef;
import com.game.client.search.ItemEntry;
import com.client.settings.util.SlotSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ItemSearch {

	private GameClient client;
	public static String searchText = "";
	private static String lastSearch = "";
	public static SearchMode mode = SearchMode.SPAWN_ITEM;
	private ArrayList rowWidgets = new ArrayList();
	private ArrayList allItems = new ArrayList();
	private HashMap itemsById = new HashMap();
	private ArrayList filteredItems = new ArrayList();
	private ArrayList popularItems = new ArrayList();
	private HashMap itemsByIndex = new HashMap();
	/**
	 * These ids are shown when the query is empty, in this order; loadItems drops any id that has
	 * no loaded entry.
	 */
	private static int popularItemIds[] = new int[] {
		4151, 5698, 11936, 6685, 10925, 2444, 2440, 2436, 3040, 560, 565, 555, 566, 562, 563, 561, 557, 9075, 10828, 2653, 2655,
		9751, 4131, 7462, 8850, 11978, 2550, 7399, 7398, 2414, 4675, 2579, 12612, 9185, 861, 868, 9244, 21326, 11212, 3749, 2503,
		2497, 1169, 6524, 2491, 10499, 1129, 7458, 3105, 4587, 12608, 6109, 6107, 6108
	};

	public ItemSearch(GameClient client) {
		this.client = client;
	}

	public final ArrayList getRowWidgets() {
		return rowWidgets;
	}

	public final HashMap getItemsById() {
		return itemsById;
	}

	public final ArrayList getFilteredItems() {
		return filteredItems;
	}

	public final HashMap getItemsByIndex() {
		return itemsByIndex;
	}

	/**
	 * Each prompt ends with an open colour tag, so text appended after it, such as the query and
	 * the trailing "*</col>" added in setMode, takes the second colour. Both custom kit modes
	 * share one prompt, and any other mode gets the spawn prompt.
	 */
	public static String getPrompt() {
		if (mode == SearchMode.PRICE_CHECK) {
			return "<col=000000>What would you like to price check? <col=000080>";
		} else if (mode == SearchMode.CUSTOM_KIT_ADD || mode == SearchMode.CUSTOM_KIT_EDIT) {
			return "<col=000000>What item would you like to add? <col=000080>";
		} else {
			return "<col=000000>What would you like to spawn? <col=000080>";
		}
	}

	public final void setMode(SearchMode mode) {
		ItemSearch.mode = mode;
		searchText = "";
		Widget.interfaceCache[32001].text = getPrompt() + searchText + "*</col>";
		client.openInterfaceId = 32000;
		updateInputField("");
		// lastSearch is set to something other than "" so that the following filterItems("") is
		// not skipped as a repeat, and the popular list is shown again.
		lastSearch = "none";
		filterItems("");
	}

	/**
	 * Widgets 32006–32009 are shown or hidden together: empty text hides them, and any other text
	 * shows them, with 32009 holding the text.
	 */
	public static void updateInputField(String text) {
		if (text.length() <= 0) {
			Widget.interfaceCache[32009].text = text;
			Widget.interfaceCache[32006].hidden = true;
			Widget.interfaceCache[32007].hidden = true;
			Widget.interfaceCache[32008].hidden = true;
			Widget.interfaceCache[32009].hidden = true;
		} else {
			Widget.interfaceCache[32009].text = text;
			Widget.interfaceCache[32006].hidden = false;
			Widget.interfaceCache[32007].hidden = false;
			Widget.interfaceCache[32008].hidden = false;
			Widget.interfaceCache[32009].hidden = false;
		}
	}

	public final void filterItems(String text) {
		// The repeat check ignores case, so typing "Whip" right after "whip" leaves the results
		// unchanged.
		if (lastSearch.equalsIgnoreCase(text)) {
			return;
		}
		lastSearch = text;
		ArrayList filtered = new ArrayList();
		// An empty query lists the popular items instead of the whole catalogue; the contains test
		// still runs but always passes for "".
		if (text.length() <= 0) {
			for (Iterator i = popularItems.iterator(); i.hasNext(); ) {
				ItemEntry data = (ItemEntry) i.next();
				if (data.isNoted()) {
					continue;
				}
				String name = data.getName().toLowerCase();
				if (!name.contains(text.toLowerCase())) {
					continue;
				}
				// Results stop at 90, the number of row slots refreshRows fills, and they keep
				// catalogue order.
				if (filtered.size() < 90) {
					filtered.add(data);
				} else {
					break;
				}
			}
		} else {
			for (Iterator iterator = allItems.iterator(); iterator.hasNext(); ) {
				ItemEntry data = (ItemEntry) iterator.next();
				if (data.isNoted()) {
					continue;
				}
				String name = data.getName().toLowerCase();
				if (!name.contains(text.toLowerCase())) {
					continue;
				}
				if (filtered.size() < 90) {
					filtered.add(data);
				} else {
					break;
				}
			}
		}
		// The existing list is refilled in place, so a reference obtained from getFilteredItems
		// stays current.
		filteredItems.clear();
		filteredItems.addAll(filtered);
		refreshRows();
	}

	private void refreshRows() {
		// index tracks both the item and its row, so the first filteredItems.size() rows are
		// filled and the rest are hidden further down.
		int index = 0;
		for (Iterator i = filteredItems.iterator(); i.hasNext(); ) {
			ItemEntry data = (ItemEntry) i.next();
			((SlotSet) rowWidgets.get(index)).getSlot2().hidden = false;
			((SlotSet) rowWidgets.get(index)).getSlot3().hidden = false;
			((SlotSet) rowWidgets.get(index)).getSlot1().hidden = false;
			((SlotSet) rowWidgets.get(index)).getSlot4().hidden = false;
			((SlotSet) rowWidgets.get(index)).getSlot5().hidden = false;
			// Restricted items are drawn grey on the three text slots; other items are set back to
			// black because rows are reused between searches.
			if (data.isRestricted()) {
				((SlotSet) rowWidgets.get(index)).getSlot2().textColor = 0x7a7a7a;
				((SlotSet) rowWidgets.get(index)).getSlot3().textColor = 0x7a7a7a;
				((SlotSet) rowWidgets.get(index)).getSlot4().textColor = 0x7a7a7a;
			} else {
				((SlotSet) rowWidgets.get(index)).getSlot2().textColor = 0;
				((SlotSet) rowWidgets.get(index)).getSlot3().textColor = 0;
				((SlotSet) rowWidgets.get(index)).getSlot4().textColor = 0;
			}
			// Names wider than 135 px are split across slots 2 and 3 as two lines and slot 4 is
			// cleared; shorter names go in slot 4 alone.
			if (client.font.getTextWidth(data.getName()) > 135) {
				// long names are hyphenated over two lines
				int listWidth = 120;
				boolean first = true;
				String name = data.getName();
				String firstLine = "";
				String secondLine = "";
				char[] chars = name.toCharArray();

				for (int j = 0; j < chars.length; j++) {
					char character = chars[j];
					if (first) {
						// Width is measured before the current character is added, so the first
						// line ends on the first character that takes it past 120 px. The next
						// character starts the second line unless it is a space, which is dropped
						// in favour of the hyphen.
						if (client.font.getTextWidth(firstLine) > listWidth) {
							firstLine = firstLine + "-";
							if (character != 32) {
								secondLine = secondLine + character;
							}
							first = false;
						} else {
							firstLine = firstLine + character;
						}
					} else {
						secondLine = secondLine + character;
					}
				}
				((SlotSet) rowWidgets.get(index)).getSlot4().text = "";
				((SlotSet) rowWidgets.get(index)).getSlot2().text = firstLine;
				((SlotSet) rowWidgets.get(index)).getSlot3().text = secondLine;
			} else {
				((SlotSet) rowWidgets.get(index)).getSlot4().text = data.getName();
				((SlotSet) rowWidgets.get(index)).getSlot2().text = "";
				((SlotSet) rowWidgets.get(index)).getSlot3().text = "";
			}
			((SlotSet) rowWidgets.get(index)).getSlot1().itemIds[0] = data.getId() + 1;
			index++;
		}
		// Rows left over, up to 90, are hidden, so a search with 7 hits hides rows 7 to 89.
		for (int i = index; i < 90; i++) {
			((SlotSet) rowWidgets.get(i)).getSlot2().hidden = true;
			((SlotSet) rowWidgets.get(i)).getSlot3().hidden = true;
			((SlotSet) rowWidgets.get(i)).getSlot1().hidden = true;
			((SlotSet) rowWidgets.get(i)).getSlot4().hidden = true;
			((SlotSet) rowWidgets.get(i)).getSlot5().hidden = true;
		}
		Widget scrollable = Widget.interfaceCache[32020];
		// Three items share a row, rounded up: 10 results give 4 rows.
		int rowCount = filteredItems.size() / 3 + (filteredItems.size() % 3 == 0 ? 0 : 1);
		// Up to 3 rows need no extra scroll; row 4 adds 25 px and each further row adds 32 (<<5).
		// 10 results give 4 rows and scrollMax of height+26; 90 results give 30 rows and
		// height+1+25+26·32 = height+858.
		if (rowCount <= 3) {
			scrollable.scrollMax = scrollable.height + 1;
		} else if (rowCount == 4) {
			scrollable.scrollMax = scrollable.height + 1 + 25;
		} else if (rowCount > 4) {
			scrollable.scrollMax = scrollable.height + 1 + 25 + ((rowCount - 4) << 5);
		}
		// Every refresh returns the list to the top.
		scrollable.scrollPosition = 0;
		// Widget 32010 is shown only when nothing matched.
		if (filteredItems.size() > 0) {
			Widget.interfaceCache[32010].hidden = true;
		} else {
			Widget.interfaceCache[32010].hidden = false;
		}
	}

	public final void loadItems() {
		int id = 0;
		// Ids 0 to 39999 are scanned, skipping definitions that are missing, unnamed, have an
		// empty name, or carry the one excluded name.
		for (int lastId = 40000; id < lastId; id++) {
			ItemDef data = ItemDef.forId(id);
			if (data != null && data.name != null && data.name.length() > 0 && !data.name.equalsIgnoreCase("dwarf remains")) {
				// An entry is marked noted when certTemplateId equals 799; noted entries stay in
				// the catalogue, but filterItems skips them.
				ItemEntry itemData = new ItemEntry(id, data.name, data.certTemplateId == 799, ItemRestrictions.isRestricted(data.restrictionId));
				allItems.add(itemData);
				itemsById.put(id, itemData);
			}
		}
		// The popular list is built after the catalogue because it looks each id up in itemsById.
		for (int i = 0; i < popularItemIds.length; i++) {
			ItemEntry data;
			if ((data = (ItemEntry) itemsById.get(popularItemIds[i])) != null) {
				popularItems.add(data);
			}
		}
	}
}
