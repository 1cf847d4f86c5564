/*
 * Drives the item list interface. It shows one category container at a time, and in search mode it
 * fills the search container with matching items from the numbered categories, grouped under
 * overlay headers. Static state ties the calls together: primaryCategory is the category on show,
 * secondaryCategory is what to return to when search ends, and searching flags search mode.
 * setSearchMode(true) opens input dialog type 34 and runs an empty search, and showCategory or
 * setSearchMode(false) leaves search again.
 */
package com.eldalio.widgets;

import com.client.settings.GameClient;
import com.client.settings.ui.widget.Widget;
import com.client.settings.definitions.npc.ItemDef;

import java.util.ArrayList;

/**
 * Class which handles the item search interface.
 */
public final class ItemSearch2 {

	/**
	 * The unique id of the items search interface.
	 */
	public static int widgetId = 34000;

	/**
	 * Represents the primary category.
	 */
	private static ItemCategory primaryCategory = ItemCategory.CATEGORY_1;

	/**
	 * Represents the secondary category.
	 */
	private static ItemCategory secondaryCategory = ItemCategory.CATEGORY_1;

	/**
	 * Stores the items that match the current search term.
	 */
	private static ArrayList searchResults = new ArrayList();

	/**
	 * Holds a boolean representing the current state of the searching.
	 */
	public static boolean searching = false;

	/**
	 * Holds the current search term entered by the user.
	 */
	private static String searchTerm = "";

	/**
	 * Resets the items interface
	 */
	public static void reset() {
		// Scrolls widget 34100 to the top, then takes the path that turns off any active search
		// before category 1 is shown.
		Widget.interfaceCache[34100].scrollPosition = 0;
		ItemSearch2.showCategory(ItemCategory.CATEGORY_1, false);
	}

	/**
	 * Toggles the searching on/off state for the items interface. Also handles
	 * the toggle button state.
	 * 
	 * @param enabled
	 */
	public static final void setSearchMode(boolean enabled) {
		// Overlays are hidden in both modes, including CATEGORY_1's, which search borrows for its
		// no-results message.
		for (ItemCategory cat : ItemCategory.values()) {
			cat.getOverlay().hidden = true;
		}
		if (!enabled) {
			searchTerm = "";
			Widget.interfaceCache[34033].text = "Search For Item";
			Widget.setButtonState(ItemCategory.SEARCH_CATEGORY.getButton(), 0);
			searching = false;
			GameClient.getInstance().closeInputDialog();
			// The category that was open when search began is restored with initialize true, then
			// nulled so that a repeated disable restores nothing.
			if (secondaryCategory != null) {
				showCategory(secondaryCategory, true);
				secondaryCategory = null;
			}
		} else if (enabled) {
			secondaryCategory = primaryCategory;
			primaryCategory = ItemCategory.SEARCH_CATEGORY;
			searchTerm = "";
			Widget.setButtonState(ItemCategory.SEARCH_CATEGORY.getButton(), 1);
			GameClient.getInstance().openInputDialog(34);
			// An empty term matches every item that has a definition, since every name contains
			// the empty string, so the full list shows at once.
			search(searchTerm);
			searching = true;
		}
	}

	/**
	 * Searches for an item matching the current search term and adds it onto
	 * the search results array.
	 * 
	 * @param term
	 */
	public static final void search(String term) {
		searchTerm = term;
		Widget.interfaceCache[34010].scrollPosition = 0;
		// The asterisk is added only while input dialog type 34, opened by setSearchMode, is the
		// active dialog.
		if (GameClient.getInstance().getInputDialogType() == 34) {
			Widget.interfaceCache[34033].text = "<col=ffea00>" + searchTerm + "*";
		} else {
			Widget.interfaceCache[34033].text = "<col=ffea00>" + searchTerm;
		}
		searchResults.clear();
		for (ItemCategory cat : ItemCategory.values()) {
			if (cat == ItemCategory.SEARCH_CATEGORY) {
				continue;
			}
			// Container ids are one above definition ids, so 1 is subtracted for the lookup and
			// added back at the write below. The match is a case-insensitive substring test.
			for (int i = 0; i < cat.getContainer().getSlotCount(); i++) {
				ItemDef itemDef = ItemDef.forId(cat.getContainer().itemIds[i] - 1);
				if (itemDef != null && itemDef.name.toLowerCase().contains(term.toLowerCase())) {
					searchResults.add(new SearchResult(cat.getContainer().itemIds[i] - 1, cat.getContainer().itemAmounts[i], cat));
				}
			}
		}
		for (ItemCategory category : ItemCategory.values()) {
			category.getOverlay().hidden = true;
			if (category != ItemCategory.SEARCH_CATEGORY) {
				category.getContainer().hidden = true;
			} else {
				category.getContainer().hidden = false;
			}
		}
		// The search container is zeroed first so that items from a longer earlier search do not
		// linger.
		for (int i = 0; i < ItemCategory.SEARCH_CATEGORY.getContainer().getSlotCount(); i++) {
			ItemCategory.SEARCH_CATEGORY.getContainer().itemIds[i] = 0;
			ItemCategory.SEARCH_CATEGORY.getContainer().itemAmounts[i] = 0;
		}
		int searchSlot = 0;
		ItemCategory resultCategory = null;
		boolean firstResult = true;
		// Results are in category order, so each category forms one run and gets one header. The
		// grid has 5 slots to a 52 px row, and each header takes a whole row: the first header
		// sits at y 23 and its items start at slot 5. For example, 7 results fill slots 5 to 11,
		// leaving searchSlot at 12.
		for (SearchResult res : (ArrayList<SearchResult>)searchResults) {
			if (resultCategory == null) {
				resultCategory = res.getCategory();
			}
			if (firstResult) {
				resultCategory.getOverlay().text = translateCategoryName(resultCategory.getNameLabel().text);
				resultCategory.getOverlay().hidden = false;
				Widget.interfaceCache[34010].setChildY(resultCategory.getOverlay().id, 23);
				searchSlot += 5;
				firstResult = false;
			} else if (res.getCategory() != resultCategory) {
				resultCategory = res.getCategory();
				resultCategory.getOverlay().text = translateCategoryName(resultCategory.getNameLabel().text);
				resultCategory.getOverlay().hidden = false;
				// The next header starts on a fresh row: 12 rounds up to 15, items start at 20,
				// and the header goes at y 23 + (20 / 5 - 1) * 52 = 179.
				int indexMod = (searchSlot + ((searchSlot % 5) > 0 ? 5 - (searchSlot % 5) : 0));
				searchSlot = indexMod + 5;
				Widget.interfaceCache[34010].setChildY(resultCategory.getOverlay().id, 23 + (((searchSlot / 5) - 1) * 52));
			}
			ItemCategory.SEARCH_CATEGORY.getContainer().itemIds[searchSlot] = res.getItemId() + 1;
			ItemCategory.SEARCH_CATEGORY.getContainer().itemAmounts[searchSlot] = res.getAmount();
			searchSlot++;
		}
		if (searchResults.size() == 0) {
			ItemCategory.CATEGORY_1.getOverlay().text = "No Item Found...";
			ItemCategory.CATEGORY_1.getOverlay().hidden = false;
			Widget.interfaceCache[34010].setChildY(ItemCategory.CATEGORY_1.getOverlay().id, 23);
		}
		// rows is the index of the last row used. searchSlot 12 gives 2 and a height of 3 + 3 * 52
		// = 159. searchSlot 20 ends on a row boundary, so it becomes 3 and the height 211. With no
		// results the height is 3.
		int rows = (searchSlot / 5);
		if ((searchSlot % 5) == 0)
			rows--;
		Widget.setScrollHeight(Widget.interfaceCache[34010].id, 3 + (rows + 1) * 52);
	}

	/**
	 * Displays the specified item category.
	 * 
	 * @param cat
	 */
	public static final void showCategory(ItemCategory cat) {
		showCategory(cat, false);
	}

	/**
	 * Displays the specified item category and handles the searching state.
	 * 
	 * @param cat
	 * @param initialize
	 */
	private static final void showCategory(ItemCategory cat, boolean initialize) {
		// setSearchMode clears secondaryCategory only after calling this with initialize true;
		// without that skip the two methods would call each other without end.
		if (!initialize) {
			setSearchMode(false);
		}
		primaryCategory = cat;
		Widget.interfaceCache[34010].scrollPosition = 0;
		// Each row of 5 slots takes 52 px, plus 3: a 23-slot container needs ceil(4.6) = 5 rows,
		// which is 263 px.
		Widget.setScrollHeight(Widget.interfaceCache[34010].id, 3 + 52 * (int) Math.ceil(cat.getContainer().getSlotCount() / 5D));
		for (ItemCategory category : ItemCategory.values()) {
			if (category == cat) {
				category.getContainer().hidden = false;
			} else {
				category.getContainer().hidden = true;
			}
		}
		updateCategoryButtons();
	}

	/**
	 * Updates the toggle state of the category buttons
	 */
	private static final void updateCategoryButtons() {
		// Only primaryCategory's button gets state 1; every other button, the search button
		// included, gets 0.
		for (ItemCategory category : ItemCategory.values()) {
			if (category == primaryCategory) {
				Widget.setButtonState(category.getButton(), 1);
			} else {
				Widget.setButtonState(category.getButton(), 0);
			}
		}
	}
	
	public static void showDefaultCategory() {
		showCategory(ItemCategory.CATEGORY_1);
	}
	
	/**
	 * Expands a short label into the header shown above search results; text with no case is
	 * returned unchanged.
	 */
	private static String translateCategoryName(String category) {
		switch (category) {
			case "Misc & PvM":
				return "Misc & PvM Items";
			case "BH Items":
				return "Bounty Hunter Items";
			case "Pets":
				return "Pets (tradeable)";
			case "Tickets":
				return "Ticket & Point Items";
			case "Minigame":
				return "Minigame Items";
			case "Mystery Box":
				return "Mystery Boxes";
			case "Customs":
				return "Custom Items ($1K Donation Reward)";
			case "Donator":
				return "Donator Items";
		}
		return category;
	}

}
