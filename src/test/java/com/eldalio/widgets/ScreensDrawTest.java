package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.graphics.Rasterizer;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class ScreensDrawTest {

	/**
	 * A 512-wide row-major buffer; found() indexes it with the same width.
	 */
	private final int[] pixels = new int[512 * 334];

	@Test
	void builtScreensDrawTheirTextAndListTheirActions() {
		TestViews.build();
		Rasterizer.bind(334, 512, pixels);
		draw(37200);
		// The header is centred on x 258; the tournament line switches to <col=f2c600>.
		assertTrue(found(0xff981f, 200, 30, 316, 45));
		assertTrue(found(0xf2c600, 100, 115, 420, 130));
		// The player list (20 rows from y 158) is clipped at its height, 155 + 152.
		assertTrue(found(0xff981f, 63, 290, 273, 307));
		assertTrue(!found(0xff981f, 0, 308, 512, 334));

		draw(45400);
		assertTrue(found(0xff981f, 180, 30, 360, 45));
		draw(45000);
		assertTrue(found(0xff981f, 160, 30, 340, 45));
		// The hidden sell screen's "Buyer Pays" line (centred on 254, 148) is not drawn.
		assertTrue(!found(0xff981f, 200, 148, 280, 162));

		Widget row = Widget.at(45000, 0, 0, 300, 90);
		assertEquals(45106, row.id);
		assertEquals("[Select, Cancel Listing]", row.menu().values().toString());
	}

	private void draw(int id) {
		// Cleared before each screen, so a colour found afterwards comes from that screen alone.
		java.util.Arrays.fill(pixels, 0);
		Widget.draw(id, 0, 0);
	}

	/**
	 * True when any pixel in x1 to x2 and y1 to y2, with both upper ends excluded, has exactly
	 * this colour.
	 */
	private boolean found(int color, int x1, int y1, int x2, int y2) {
		for (int y = y1; y < y2; y++) {
			for (int x = x1; x < x2; x++) {
				if (pixels[x + y * 512] == color) {
					return true;
				}
			}
		}
		return false;
	}
}
