/*
 * Maps each item category of the item list interface to its widgets: an overlay header, an item
 * container, a name label and a toggle button id, each fetched by a fixed index into
 * Widget.interfaceCache. ItemSearch2 walks values() to show one container at a time, to gather
 * search matches and to set button states, so the order of declaration is the order those loops
 * follow.
 */
package com.eldalio.widgets;

import com.client.settings.ui.widget.Widget;

/**
 * Class which stores item category information.
 */
public enum ItemCategory {

	/**
	 * The eleven numbered constants follow fixed id strides in every method below;
	 * SEARCH_CATEGORY, declared after them, does not.
	 */
	CATEGORY_1,
	CATEGORY_2,
	CATEGORY_3,
	CATEGORY_4,
	CATEGORY_5,
	CATEGORY_6,
	CATEGORY_7,
	CATEGORY_8,
	CATEGORY_9,
	CATEGORY_10,
	CATEGORY_11,
	SEARCH_CATEGORY;

	/**
	 * Gets the category overlay.
	 * 
	 * @return
	 */
	public final Widget getOverlay() {
		// Overlay ids run 34040 plus the ordinal, so CATEGORY_3 (ordinal 2) gives 34042 and
		// SEARCH_CATEGORY gives 34051.
		switch (this) {
			case CATEGORY_1:
				return Widget.interfaceCache[34040];
			case CATEGORY_2:
				return Widget.interfaceCache[34041];
			case CATEGORY_3:
				return Widget.interfaceCache[34042];
			case CATEGORY_4:
				return Widget.interfaceCache[34043];
			case CATEGORY_5:
				return Widget.interfaceCache[34044];
			case CATEGORY_6:
				return Widget.interfaceCache[34045];
			case CATEGORY_7:
				return Widget.interfaceCache[34046];
			case CATEGORY_8:
				return Widget.interfaceCache[34047];
			case CATEGORY_9:
				return Widget.interfaceCache[34048];
			case CATEGORY_10:
				return Widget.interfaceCache[34049];
			case CATEGORY_11:
				return Widget.interfaceCache[34050];
			case SEARCH_CATEGORY:
				return Widget.interfaceCache[34051];
		}
		// Every constant has a case, so null comes back only for a constant added without one.
		return null;
	}

	/**
	 * Gets the container that contains the appropriate items.
	 * 
	 * @return
	 */
	public final Widget getContainer() {
		// Container ids run 34011 plus the ordinal; SEARCH_CATEGORY's container, 34022, is the one
		// that search results are written into.
		switch (this) {
			case CATEGORY_1:
				return Widget.interfaceCache[34011];
			case CATEGORY_2:
				return Widget.interfaceCache[34012];
			case CATEGORY_3:
				return Widget.interfaceCache[34013];
			case CATEGORY_4:
				return Widget.interfaceCache[34014];
			case CATEGORY_5:
				return Widget.interfaceCache[34015];
			case CATEGORY_6:
				return Widget.interfaceCache[34016];
			case CATEGORY_7:
				return Widget.interfaceCache[34017];
			case CATEGORY_8:
				return Widget.interfaceCache[34018];
			case CATEGORY_9:
				return Widget.interfaceCache[34019];
			case CATEGORY_10:
				return Widget.interfaceCache[34020];
			case CATEGORY_11:
				return Widget.interfaceCache[34021];
			case SEARCH_CATEGORY:
				return Widget.interfaceCache[34022];
		}
		return null;
	}

	/**
	 * Gets the category button.
	 * 
	 * @return
	 */
	public final int getButton() {
		// Numbered buttons step by 4 from 34102, so CATEGORY_3 is 34102 + 2 * 4 = 34110; the
		// search button, 34030, lies outside that run.
		switch (this) {
			case CATEGORY_1:
				return 34102;
			case CATEGORY_2:
				return 34106;
			case CATEGORY_3:
				return 34110;
			case CATEGORY_4:
				return 34114;
			case CATEGORY_5:
				return 34118;
			case CATEGORY_6:
				return 34122;
			case CATEGORY_7:
				return 34126;
			case CATEGORY_8:
				return 34130;
			case CATEGORY_9:
				return 34134;
			case CATEGORY_10:
				return 34138;
			case CATEGORY_11:
				return 34142;
			case SEARCH_CATEGORY:
				return 34030;
		}
		return 1;
	}

	/**
	 * Gets the container name.
	 * 
	 * @return
	 */
	public final Widget getNameLabel() {
		// For numbered categories the label id is the button id plus 3, so CATEGORY_3 gives 34113.
		// Its text is the short name that ItemSearch2 expands into a results header. The search
		// label, 34033, is the one ItemSearch2 rewrites with the typed term.
		switch (this) {
			case CATEGORY_1:
				return Widget.interfaceCache[34105];
			case CATEGORY_2:
				return Widget.interfaceCache[34109];
			case CATEGORY_3:
				return Widget.interfaceCache[34113];
			case CATEGORY_4:
				return Widget.interfaceCache[34117];
			case CATEGORY_5:
				return Widget.interfaceCache[34121];
			case CATEGORY_6:
				return Widget.interfaceCache[34125];
			case CATEGORY_7:
				return Widget.interfaceCache[34129];
			case CATEGORY_8:
				return Widget.interfaceCache[34133];
			case CATEGORY_9:
				return Widget.interfaceCache[34137];
			case CATEGORY_10:
				return Widget.interfaceCache[34141];
			case CATEGORY_11:
				return Widget.interfaceCache[34145];
			case SEARCH_CATEGORY:
				return Widget.interfaceCache[34033];
		}
		return null;
	}

}
