/*
 * Checks that function-key binds load from SettingsManager. It also checks that moving a tab to
 * another key clears the old key, updates the label widget and saves both settings, and that
 * applyAlternateBinds rewrites the stored F1 bind.
 */
package com.client.settings.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.client.settings.GameClient;
import com.client.settings.SettingsManager;
import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class FunctionKeyBindsTest {

	@Test
	void bindsLoadFromSettingsMoveAndSave() {
		SettingsManager settings = GameClient.getSettings();
		// With the F1 and F2 settings at 0, loadBinds maps key code 112 (F1) to 3 and key code 123
		// (F12) to 12.
		settings.setSetting(SettingsManager.F1_BIND_INDEX, 0);
		settings.setSetting(SettingsManager.F2_BIND_INDEX, 0);
		FunctionKeyBinds.loadBinds();
		assertEquals(3, FunctionKeyBinds.getBind(112));
		assertEquals(12, FunctionKeyBinds.getBind(123));

		// A stored value of 6 for F1 makes key 112 resolve to 6 after the reload.
		settings.setSetting(SettingsManager.F1_BIND_INDEX, 6);
		FunctionKeyBinds.loadBinds();
		assertEquals(6, FunctionKeyBinds.getBind(112));

		// Widget 25836 has to exist before refreshLabels writes the key name into it.
		Widget.addText(25836, "", 0, false, false, 0, Sprite.fonts(), 0);
		// The magic tab (widget 25856, tab 6) moves from F1 to ESC (option 15).
		FunctionKeyBinds.setBind(25856, 15);
		FunctionKeyBinds.refreshLabels();
		// F1 loses the tab, so getBind(112) gives -1, and -1 is also saved as the F1 setting.
		assertEquals(-1, FunctionKeyBinds.getBind(112));
		assertEquals(6, FunctionKeyBinds.getBind(27));
		assertEquals("ESC", Widget.interfaceCache[25836].text);
		assertEquals(-1, settings.getSetting(SettingsManager.F1_BIND_INDEX));
		assertEquals(6, settings.getSetting(SettingsManager.ESC_BIND_INDEX));

		// applyAlternateBinds writes 0 back into the F1 setting.
		FunctionKeyBinds.applyAlternateBinds();
		assertEquals(0, settings.getSetting(SettingsManager.F1_BIND_INDEX));
	}
}
