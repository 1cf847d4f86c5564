package com.client.settings.ui.widget;

import com.client.settings.GameClient;
import com.client.settings.definitions.npc.ItemDef;
import com.eldalio.widgets.ItemSearch;

/**
 * Builds all screens once per test run on the sample cache; the spell ids count on one build.
 */
public final class TestViews {

	public static ItemSearch itemSearch;

	private TestViews() {
	}

	public static synchronized void build() {
		if (itemSearch == null) {
			ItemDef.loadAll();
			GameClient.getInstance().font = Sprite.fonts()[1];
			itemSearch = new ItemSearch(GameClient.getInstance());
			Views.buildAll(itemSearch);
		}
	}
}
