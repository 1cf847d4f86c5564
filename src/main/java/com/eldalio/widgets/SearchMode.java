/*
 * Picks the prompt ItemSearch.getPrompt shows; the two custom kit modes share one prompt.
 */
package com.eldalio.widgets;

public enum SearchMode {
	SPAWN_ITEM, PRICE_CHECK, CUSTOM_KIT_ADD, CUSTOM_KIT_EDIT;
}
