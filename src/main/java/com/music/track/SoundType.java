/*
 * Names three volume channels. getVolume reads each level from static GameClient fields; setVolume
 * stores a new level, saves it to settings as level plus one, sends a chat command when logged in,
 * and updates a row of five buttons.
 */
package com.music.track;

import com.client.settings.GameClient;
import com.client.settings.SettingsManager;
import com.client.settings.ui.widget.Widget;

// represents the current sound volume types for all 3 options
public enum SoundType {
	MUSIC, SOUND, AREA_SOUND;
	
	/**
	 * SoundPlayer starts no thread for a sound whose channel reads 0 here.
	 */
	public final int getVolume() {
		switch(this) {
			case AREA_SOUND:
				return GameClient.areaSoundVolume;
			case MUSIC:
				return GameClient.musicVolume;
			case SOUND:
				return GameClient.soundVolume;
		}
		return 0;
	}
	
	public final void setVolume(int volume) {
		System.out.println("Setting volume: " + toString() + " -> " + volume);
		// Base widget id of the channel's five-button row; SOUND and AREA_SOUND replace it below.
		int id = 31510;
		switch(this) {
			case MUSIC:
				id = 31510;
				GameClient.musicVolume = volume;
				// The track player takes a scaled value, e.g. level 3 becomes 192.
				Track.setVolume(volume * 64);
				GameClient.getSettings().setSetting(SettingsManager.MUSIC_VOLUME, volume + 1);
				break;
			case SOUND:
				id = 31515;
				GameClient.soundVolume = volume;
				GameClient.getSettings().setSetting(SettingsManager.SOUND_VOLUME, volume + 1);
				break;
			case AREA_SOUND:
				id = 31520;
				GameClient.areaSoundVolume = volume;
				GameClient.getSettings().setSetting(SettingsManager.AREA_SOUND_VOLUME, volume + 1);
				break;
		}
		if (GameClient.loggedIn) {
			switch(this) {
				case MUSIC:
					GameClient.getInstance().connection.sendCommand("::mvolume " + GameClient.musicVolume);
					break;
				case SOUND:
					GameClient.getInstance().connection.sendCommand("::svolume " + GameClient.soundVolume);
					break;
				case AREA_SOUND:
					GameClient.getInstance().connection.sendCommand("::asvolume " + GameClient.areaSoundVolume);
					break;
			}
		}
		// Only the button whose offset equals volume gets state 0, the rest 1; volume 2 sets id+2
		// to 0, and a volume outside 0-4 leaves all at 1.
		for (int i = 0; i < 5; i++) {
			Widget.setButtonState(id + i, i != volume ? 1 : 0);
		}
	}
}
