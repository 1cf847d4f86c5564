package com.client.settings.ui.widget;

import com.client.settings.SettingsManager;

/**
 * The toggles of the settings tab: each has its toggle widget (31501 upward), the settings slot it
 * flips and its label.
 */
public enum SettingType {
	X10_HITS_SETTING(SettingsManager.X10_HITS_INDEX, "x10 hits"),
	BOUNTY_HUNTER_SKULLS(SettingsManager.BOUNTY_HUNTER_INDEX, "Bounty Hunter skulls"),
	SWAP_RAID_PRAYERS_SETTING(SettingsManager.RAID_PRAYER_INDEX, "Raid prayers"),
	RIGHT_CLICK_CLAN_SETTING(SettingsManager.CLAN_CLICK_INDEX, "Right-click clan"),
	OSRS_KDR_OVERLAY_SETTING(SettingsManager.OSRS_KDR_INDEX, "KDR overlay"),
	HP_OVERLAY_SETTING(SettingsManager.HP_OVERLAY_INDEX, "HP overlay"),
	ITEM_DRAG_SETTING(SettingsManager.ITEM_DRAG_INDEX, "Item drag delay"),
	SHADING_SETTING(SettingsManager.SHADING_INDEX, "Shading"),
	TIMERS(SettingsManager.TIMERS_INDEX, "Timers");

	/**
	 * widgetId comes from declaration order, so reordering or inserting a constant moves every
	 * later toggle's id. For example, TIMERS (ordinal 8) is 31509. Views also places the rows by
	 * ordinal.
	 */
	public final int widgetId = 31501 + ordinal();
	public final int settingIndex;
	public final String label;

	SettingType(int settingIndex, String label) {
		this.settingIndex = settingIndex;
		this.label = label;
	}

	/** The toggle whose widget is {@code widgetId}, or null. */
	public static SettingType forWidget(int widgetId) {
		// A linear scan over the nine constants. Any id outside 31501-31509 gives null.
		for (SettingType t : values()) {
			if (t.widgetId == widgetId) {
				return t;
			}
		}
		return null;
	}
}
