package com.client.settings.ui.widget;

import com.client.settings.GameClient;
import com.eldalio.widgets.ItemSearch;

/**
 * Loads the client (settings, the sample cache, all screens) once per test run; the spell ids count on one build.
 */
public final class TestViews {

	public static ItemSearch itemSearch;

	private TestViews() {
	}

	/**
	 * Synchronized so concurrent callers load the client once; itemSearch doubles as the built
	 * flag.
	 */
	public static synchronized void build() {
		if (itemSearch == null) {
			GameClient.getInstance().load();
			itemSearch = GameClient.getInstance().itemSearch;
		}
	}
}
