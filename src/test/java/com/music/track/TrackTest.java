/*
 * Checks that enablePlayback turns playback on only when playbackAllowed is set, and that
 * disablePlayback turns it off. It also checks that music level 3 sets the client volume to 192,
 * which is 64 per level.
 */
package com.music.track;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.GameClient;
import com.client.settings.ui.widget.TestViews;
import org.junit.jupiter.api.Test;

class TrackTest {

	@Test
	void playbackTurnsOnOnlyWhenAllowedAndAlwaysOff() {
		GameClient.playbackEnabled = false;
		GameClient.playbackAllowed = false;
		Track.enablePlayback();
		assertFalse(GameClient.playbackEnabled);
		GameClient.playbackAllowed = true;
		Track.enablePlayback();
		assertTrue(GameClient.playbackEnabled);
		Track.disablePlayback();
		assertFalse(GameClient.playbackEnabled);
	}

	@Test
	void musicLevelSetsTheClientVolumeTimes64() {
		TestViews.build();
		SoundType.MUSIC.setVolume(3);
		assertEquals(192, GameClient.volume);
		// The music level is set back to 4, since the volume it changes is static client state.
		SoundType.MUSIC.setVolume(4);
	}
}
