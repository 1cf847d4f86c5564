package com.client.settings;

/**
 * The prayer tab: which raid prayers it offers follows the raid-prayer setting (0 to 3).
 */
public final class PrayerHandler {

	/** The raid-prayer setting that the tab shows, as last refreshed. */
	public int raidPrayerMode;

	/** Brings the prayer tab in line with {@link SettingsManager#RAID_PRAYER_INDEX}. */
	public final void refresh() {
		// This only reads the setting, so the tab stays current only if refresh is called after
		// each change.
		raidPrayerMode = GameClient.getSettings().getSetting(SettingsManager.RAID_PRAYER_INDEX);
	}
}
