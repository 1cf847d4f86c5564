/*
 * Tests the leaderboard panel through its static entry list. Entries are added straight to that
 * list, and refreshWidgets then writes them into Widget.interfaceCache. The test then checks row
 * text, hidden rows, the search button's state and tooltip, filtering, renaming and removal. Each
 * step builds on the panel state left by the one before.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class LeaderboardPanelTest {

	@Test
	void rowsFollowEntriesFilterRenameAndRemove() {
		TestViews.build();
		// The entry list is static, so it is emptied first to make the row positions below
		// predictable.
		LeaderboardPanel.getEntries().clear();
		LeaderboardPanel.getEntries().add(new RankEntry("Alice", 1.5, "Spartans", "Bob", 2.0, "X"));
		LeaderboardPanel.getEntries().add(new RankEntry("Carol", 3.0, "Owls", "Dave", 4.0, "Owls"));
		LeaderboardPanel.refreshWidgets();
		assertEquals("Alice", text(34602));
		assertEquals("<col=aa5c00>TOP <col=cd6f00>1.5% <col=aa5c00>ELO", text(34603));
		assertEquals("", text(34608));
		assertEquals("Carol", text(34612));
		assertTrue(Widget.interfaceCache[34622].hidden);
		assertEquals(72, Widget.interfaceCache[34507].scrollMax);

		LeaderboardPanel.toggleSearch();
		assertEquals(1, Widget.interfaceCache[34510].state);
		assertFalse(Widget.interfaceCache[34513].hidden);
		assertEquals("Clear", Widget.interfaceCache[34508].tooltip);
		// The filter is upper case and matches only Carol's alt name Dave, so matching is expected
		// to ignore case and to cover alt names. Carol then moves to the first row and the second
		// row is hidden.
		LeaderboardPanel.applyFilter("DAV");
		assertEquals("Carol", text(34602));
		assertTrue(Widget.interfaceCache[34612].hidden);
		LeaderboardPanel.renameEntry("dave", "Cara", "Dee");
		LeaderboardPanel.refreshWidgets();
		assertEquals("Dee", text(34606));

		LeaderboardPanel.removeEntry("alice");
		// With Alice removed and search switched off, the renamed entry Cara is the only one left.
		// It sits in the first row, and the second row stays hidden.
		LeaderboardPanel.toggleSearch();
		assertEquals("Search Shop", Widget.interfaceCache[34508].tooltip);
		assertEquals("Cara", text(34602));
		assertTrue(Widget.interfaceCache[34612].hidden);
	}

	private static String text(int id) {
		return Widget.interfaceCache[id].text;
	}
}
