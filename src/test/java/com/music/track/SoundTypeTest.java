/*
 * Sets the sound level to 2. It expects the five level buttons 31515 to 31519 to mark only that
 * level with state 0, soundVolume to be 2, and the saved SOUND_VOLUME setting to be one higher at
 * 3.
 */
package com.music.track;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.client.settings.GameClient;
import com.client.settings.SettingsManager;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import org.junit.jupiter.api.Test;

class SoundTypeTest {

	@Test
	void volumeMarksOnlyTheChosenLevelAndSavesItPlusOne() {
		TestViews.build();
		SoundType.SOUND.setVolume(2);
		int[] states = new int[5];
		for (int i = 0; i < 5; i++) {
			states[i] = Widget.interfaceCache[31515 + i].state;
		}
		org.junit.jupiter.api.Assertions.assertArrayEquals(new int[] {1, 1, 0, 1, 1}, states);
		assertEquals(2, GameClient.soundVolume);
		assertEquals(3, GameClient.getSettings().getSetting(SettingsManager.SOUND_VOLUME));
	}
}
