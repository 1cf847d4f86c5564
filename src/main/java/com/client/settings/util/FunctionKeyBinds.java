package com.client.settings.util;

import com.client.settings.GameClient;
import com.client.settings.SettingsManager;
import com.client.settings.ui.widget.Widget;

/**
 * Maps key codes to sidebar tab ids. Each table is indexed by key code, so 256 entries cover every
 * code used here. -1 means no tab is bound.
 */
public final class FunctionKeyBinds {
	
	/**
	 * Function key bind system for the sidebar tabs.
	 * key slots: 112 - 123, 27 (ESC)
	 * tab ids: 0 - 13
	 */

	// tab id slots. index = keycode
	private static int[] defaultBinds = new int[256];
	
	private static int[] alternateBinds = new int[256];

	/**
	 * This is the table in use. getBind, findSlot and saveBinds read only this one, never the two
	 * presets.
	 */
	private static int[] activeBinds = new int[256];
	
	/**
	 * All three tables are reset to -1 before the presets are filled, so calling this again drops
	 * earlier binds. If reading the saved binds throws, the error is printed and whatever was
	 * assigned before the failure is kept.
	 */
	public static void loadBinds() {
		for (int i = 0; i < defaultBinds.length; i++) {
			defaultBinds[i] = -1;
			alternateBinds[i] = -1;
			activeBinds[i] = -1;
		}
		
		// set default fkey binds
		defaultBinds[112] = 3; // F1
		defaultBinds[113] = 4; // F2
		defaultBinds[114] = 5; // F3
		defaultBinds[115] = 6; // F4
		defaultBinds[116] = 0; // F5
		defaultBinds[117] = 5; // F6
		defaultBinds[118] = 7; // F7
		defaultBinds[119] = 8; // F8
		defaultBinds[120] = 9; // F9
		defaultBinds[121] = 10; // F10
		defaultBinds[122] = 11; // F11
		defaultBinds[123] = 12; // F12
		defaultBinds[27] = 3; // ESC
		
		// set alternate fkey binds
		alternateBinds[112] = 0;
		alternateBinds[113] = 1;
		alternateBinds[114] = 2;
		alternateBinds[115] = 4;
		alternateBinds[116] = 5;
		alternateBinds[117] = 6;
		alternateBinds[118] = 7;
		alternateBinds[119] = 8;
		alternateBinds[120] = 9;
		alternateBinds[121] = 11;
		alternateBinds[122] = 12;
		alternateBinds[123] = 13;
		alternateBinds[27] = 3;
		
		for (int i = 0; i < defaultBinds.length; i++) {
			activeBinds[i] = defaultBinds[i];
		}
		
		// load saved binds
		try {
			// Only the F1 and F2 slots decide whether saved binds are used. If both hold 0 or -1,
			// the saved set is ignored and the defaults stay.
			if (GameClient.getSettings().getSetting(SettingsManager.F1_BIND_INDEX) > 0 || GameClient.getSettings().getSetting(SettingsManager.F2_BIND_INDEX) > 0) {
				// Clears every key first, so only the 13 stored slots end up bound.
				for (int i = 0; i < defaultBinds.length; i++) {
					activeBinds[i] = -1;
				}
				activeBinds[112] = GameClient.getSettings().getSetting(SettingsManager.F1_BIND_INDEX);
				activeBinds[113] = GameClient.getSettings().getSetting(SettingsManager.F2_BIND_INDEX);
				activeBinds[114] = GameClient.getSettings().getSetting(SettingsManager.F3_BIND_INDEX);
				activeBinds[115] = GameClient.getSettings().getSetting(SettingsManager.F4_BIND_INDEX);
				activeBinds[116] = GameClient.getSettings().getSetting(SettingsManager.F5_BIND_INDEX);
				activeBinds[117] = GameClient.getSettings().getSetting(SettingsManager.F6_BIND_INDEX);
				activeBinds[118] = GameClient.getSettings().getSetting(SettingsManager.F7_BIND_INDEX);
				activeBinds[119] = GameClient.getSettings().getSetting(SettingsManager.F8_BIND_INDEX);
				activeBinds[120] = GameClient.getSettings().getSetting(SettingsManager.F9_BIND_INDEX);
				activeBinds[121] = GameClient.getSettings().getSetting(SettingsManager.F10_BIND_INDEX);
				activeBinds[122] = GameClient.getSettings().getSetting(SettingsManager.F11_BIND_INDEX);
				activeBinds[123] = GameClient.getSettings().getSetting(SettingsManager.F12_BIND_INDEX);
				activeBinds[27] = GameClient.getSettings().getSetting(SettingsManager.ESC_BIND_INDEX);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Slot order must match loadBinds: F1_BIND_INDEX to F12_BIND_INDEX hold F1 to F12 (codes 112-123), and
	 * ESC_BIND_INDEX holds ESC (27).
	 */
	private static void saveBinds() {
		GameClient.getSettings().setSetting(SettingsManager.F1_BIND_INDEX, activeBinds[112]);
		GameClient.getSettings().setSetting(SettingsManager.F2_BIND_INDEX, activeBinds[113]);
		GameClient.getSettings().setSetting(SettingsManager.F3_BIND_INDEX, activeBinds[114]);
		GameClient.getSettings().setSetting(SettingsManager.F4_BIND_INDEX, activeBinds[115]);
		GameClient.getSettings().setSetting(SettingsManager.F5_BIND_INDEX, activeBinds[116]);
		GameClient.getSettings().setSetting(SettingsManager.F6_BIND_INDEX, activeBinds[117]);
		GameClient.getSettings().setSetting(SettingsManager.F7_BIND_INDEX, activeBinds[118]);
		GameClient.getSettings().setSetting(SettingsManager.F8_BIND_INDEX, activeBinds[119]);
		GameClient.getSettings().setSetting(SettingsManager.F9_BIND_INDEX, activeBinds[120]);
		GameClient.getSettings().setSetting(SettingsManager.F10_BIND_INDEX, activeBinds[121]);
		GameClient.getSettings().setSetting(SettingsManager.F11_BIND_INDEX, activeBinds[122]);
		GameClient.getSettings().setSetting(SettingsManager.F12_BIND_INDEX, activeBinds[123]);
		GameClient.getSettings().setSetting(SettingsManager.ESC_BIND_INDEX, activeBinds[27]);
	}
	
	public static void applyAlternateBinds() {
		for (int i = 0; i < activeBinds.length; i++) {
			activeBinds[i] = alternateBinds[i];
		}
		// refreshLabels also saves, so switching presets is stored at once.
		refreshLabels();
	}
	
	public static void applyDefaultBinds() {
		for (int i = 0; i < activeBinds.length; i++) {
			activeBinds[i] = defaultBinds[i];
		}
		refreshLabels();
	}
	
	/**
	 * keycode must be 0-255, or the array index throws. Any negative stored value comes back as
	 * -1.
	 */
	public static int getBind(int keycode) {
		if (activeBinds[keycode] >= 0) {
			return activeBinds[keycode];
		}
		return -1;
	}

	/**
	 * Finds slot which is bound to given tab id.
	 */
	private static int findSlot(int tabId) {
		for (int i = 0; i < activeBinds.length; i++) {
			if (activeBinds[i] == tabId) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Any code not listed, -1 included, shows "NONE". 200 is the code setBind uses for "no key".
	 */
	private static String keyName(int code) {
		switch (code) {
		case 112:
			return "F1";
		case 113:
			return "F2";
		case 114:
			return "F3";
		case 115:
			return "F4";
		case 116:
			return "F5";
		case 117:
			return "F6";
		case 118:
			return "F7";
		case 119:
			return "F8";
		case 120:
			return "F9";
		case 121:
			return "F10";
		case 122:
			return "F11";
		case 123:
			return "F12";
		case 27:
			return "ESC";

		case 200: return "NONE";
		default:
			return "NONE";
		}
	}
	
	/**
	 * id must be a sidebar tab widget id (see isTabWidget), or tab is null and tab.getTabId() throws.
	 * Option 2 means no key, options 3-14 mean F1-F12 and option 15 means ESC. Any other option is
	 * refused with a chat message.
	 */
	public static void setBind(int id, int option) {
		SidebarTab tab = SidebarTab.fromWidgetId(id);
		int keyCode = -1;
		switch (option) {
		case 2:
			keyCode = 200;
			break;
		case 3:
			keyCode = 112; // F1
			break;
		case 4:
			keyCode = 113; // F2
			break;
		case 5:
			keyCode = 114; // F3
			break;
		case 6:
			keyCode = 115;
			break;
		case 7:
			keyCode = 116;
			break;
		case 8:
			keyCode = 117;
			break;
		case 9:
			keyCode = 118;
			break;
		case 10:
			keyCode = 119;
			break;
		case 11:
			keyCode = 120;
			break;
		case 12:
			keyCode = 121;
			break;
		case 13:
			keyCode = 122;
			break;
		case 14:
			keyCode = 123;
			break;
		case 15:
			keyCode = 27;
			break;
		default:
			keyCode = -1;
			break;
	}

        // set bind to tab pressed
        if (keyCode <= 0) {
        	// no key picked.
			GameClient.cancelClick();
			GameClient.addChatMessage("Please right click to set F-Key.");
			return;
		}

		// clear other keys previous bind
		if (findSlot(tab.getTabId()) >= 0) {
			// Frees the key the tab held before, so moving a tab leaves its old key unbound.
			activeBinds[findSlot(tab.getTabId())] = -1;
		}

		System.out.println("Key tab clicked(" + keyCode + ", tabId:" + tab.getTabId() + "):" + tab.toString() + ", " + keyName(keyCode));

		// bind slot to pressed tab.
		if (keyCode >= 0) {
			// Option 2 writes to index 200, which keyName shows as NONE. This replaces whatever
			// tab the key held. Labels and saved settings are not touched here; refreshLabels does
			// both.
			activeBinds[keyCode] = tab.getTabId();
		}
	}

	/**
	 * Renames labels to show what key it's bound to.
	 */
	public static void refreshLabels() {
		// Each label shows the lowest key bound to its tab. Every caller of this method also saves
		// the binds.
		for (SidebarTab tab : SidebarTab.values()) {
			if (Widget.interfaceCache[tab.labelWidgetId] != null) {
				Widget.interfaceCache[tab.labelWidgetId].text = keyName(findSlot(tab.getTabId()));
			}
		}
		
		// saves the binds.
		FunctionKeyBinds.saveBinds();
	}

	/**
	 * Whether the id belongs to a sidebar tab widget.
	 */
	public static boolean isTabWidget(int widgetId) {
		if (SidebarTab.fromWidgetId(widgetId) != null) {
			return true;
		}
		return false;
	}

}
