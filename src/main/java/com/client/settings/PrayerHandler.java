package com.client.settings;

/**
 * The prayer tab: which prayers it shows follows the raid-prayer setting.
 */
public final class PrayerHandler {

	/** Brings the prayer tab in line with {@link SettingsManager#RAID_PRAYER_INDEX}. */
	public final void refresh() {
		// TODO Start
	}
}
