/*
 * Checks two things about the model viewer. With no item set, updateLabels falls back to item
 * 10000. The camera buttons then change that item's zoom and rotations, and the new values show in
 * the zoom and rotation labels.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class ModelViewerTest {

	@Test
	void buttonsStepTheItemAndClampRotations() {
		TestViews.build();
		ModelViewer.itemDef = null;
		ModelViewer.updateLabels();
		ItemDef statue = ModelViewer.itemDef;
		assertEquals(ItemDef.forId(10000), statue);
		int zoom = statue.zoom2d, rotX = statue.modelRotationX, rotY = statue.modelRotationY;
		// Pressing both zoom buttons adds 90 to zoom2d in total.
		ModelViewer.adjustCamera(37030);
		ModelViewer.adjustCamera(37014);
		assertEquals(zoom + 90, statue.zoom2d);
		// Rotation X is set to 30 before button 37018 and rotation Y to 2000 before 37036. The
		// labels then read 0 and 2047, which shows each step stops at the end of its range.
		statue.modelRotationX = 30;
		ModelViewer.adjustCamera(37018);
		statue.modelRotationY = 2000;
		ModelViewer.adjustCamera(37036);
		ModelViewer.updateLabels();
		assertEquals("@or2@Model Rot-X: @or1@0", Widget.interfaceCache[37008].text);
		assertEquals("@or2@Model Rot-Y: @or1@2047", Widget.interfaceCache[37009].text);
		assertEquals("@or2@Model Zoom: @or1@" + (zoom + 90), Widget.interfaceCache[37007].text);
		// The item definition was changed in place, so its original values are put back.
		statue.zoom2d = zoom;
		statue.modelRotationX = rotX;
		statue.modelRotationY = rotY;
	}
}
