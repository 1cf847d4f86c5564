/*
 * Tests SoundQueue.playNext, which plays on another thread. The results are seen only from
 * outside: a newly opened clip that has started, its master gain, and what gets printed to
 * System.err. Each test captures System.err and empties the static queue first. Afterwards
 * System.err and the sound level are restored.
 */
package com.music.track;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.client.settings.GameClient;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plays on the null sound device; the player's thread is watched through the open lines and System.err. */
class SoundQueueTest {

	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream realErr;

	@BeforeEach
	void captureErr() {
		realErr = System.err;
		System.setErr(new PrintStream(err, true));
		SoundQueue.queue.clear();
	}

	@AfterEach
	void restore() {
		System.setErr(realErr);
		// soundVolume is static and the tests here change it, so it is set back to 4 after each
		// one.
		GameClient.soundVolume = 4;
	}

	@Test
	void queuedEventPlaysItsCacheSoundAtItsGain() throws Exception {
		// Lines already open are recorded, so the search below accepts only a clip this playNext
		// opened.
		Set<Line> before = openLines();
		GameClient.soundVolume = 2;
		SoundQueue.queue.add(new SoundEvent(0, 0, 0, 5));
		SoundQueue.playNext();
		assertTrue(SoundQueue.queue.isEmpty());
		Clip clip = null;
		// Polls every 10 ms for about 5 seconds, until a new clip's frame position has moved past
		// 0.
		for (int i = 0; i < 500 && clip == null; i++) {
			Thread.sleep(10);
			for (Line line : openLines()) {
				if (line instanceof Clip c && !before.contains(c) && c.getFramePosition() > 0) {
					clip = c;
				}
			}
		}
		assertNotNull(clip, "no clip played");
		// At sound level 2 with event volume 5, the clip's master gain is expected to be -26 dB,
		// within 0.01.
		assertEquals(-26f, ((FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN)).getValue(), 0.01f);
		// Empty error output means the player thread printed no error.
		assertEquals("", err.toString());
	}

	@Test
	void missingSoundIsReportedAndTheQueueMovesOn() throws Exception {
		SoundEvent next = new SoundEvent(0, 1, 0, 8);
		// Sound 999 has no file. playNext takes only the head of the queue, so the second event
		// must stay queued.
		SoundQueue.queue.add(new SoundEvent(999, 0, 0, 8));
		SoundQueue.queue.add(next);
		SoundQueue.playNext();
		assertEquals(List.of(next), SoundQueue.queue);
		// The file error is printed from the player thread, so the test waits for the file name to
		// appear before checking the message.
		for (int i = 0; i < 500 && !err.toString().contains("999.wav"); i++) {
			Thread.sleep(10);
		}
		assertTrue(err.toString().contains("java.io.FileNotFoundException"), err.toString());
		assertTrue(err.toString().contains("Sounds/999.wav"), err.toString());
	}

	@Test
	void levelZeroStartsNoPlayer() {
		GameClient.soundVolume = 0;
		// The threads alive before and after playNext are compared. At level 0, the queue must
		// still be emptied, but no new thread may start.
		Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
		SoundQueue.queue.add(new SoundEvent(0, 0, 1000, 8));
		SoundQueue.playNext();
		assertTrue(SoundQueue.queue.isEmpty());
		Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
		started.removeAll(threads);
		assertEquals(Set.of(), started);
	}

	private static Set<Line> openLines() {
		Set<Line> lines = new HashSet<>();
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			lines.addAll(List.of(AudioSystem.getMixer(info).getSourceLines()));
		}
		return lines;
	}
}
