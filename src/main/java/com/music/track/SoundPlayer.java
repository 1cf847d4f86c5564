package com.music.track;

import com.client.settings.Options;
import com.client.settings.io.CacheDirectory;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;

// used for playing sounds with a SoundEvent
public final class SoundPlayer implements Runnable {
	private Thread thread;
	private SoundEvent event;
	private AudioInputStream stream;
	private Clip clip;

	/**
	 * At volume 0 no thread starts and event stays null.
	 */
	public SoundPlayer(SoundEvent event) {
		if (event.type.getVolume() > 0) {
			this.event = event;

			thread = new Thread(this);
			thread.start();
		}
	}

	@Override
	public final void run() {
		try {
			System.out.println("Running Thread: " + event.soundId);

			// Delay is in milliseconds, as Thread.sleep takes.
			if (event.delay > 0)
				Thread.sleep(event.delay);

			clip = (Clip) AudioSystem.getLine(new Line.Info(Clip.class));
			// The path is plain concatenation, so the cache directory string must end with a
			// separator.
			stream = AudioSystem.getAudioInputStream(new File(CacheDirectory.getPath() + "Sounds/" + event.soundId + ".wav"));
			clip.open(stream);
			// The clip holds the whole sound once open, so the file is closed here.
			stream.close();

			// We need the gain control to change the sound's volume
			FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
			// Base gain from the client's volume setting for this sound type
			float volume = 0;
			int eventVolume = event.volume;

			// Levels 1 to 4 give base gains of -21, -14, -7 and 0; any other level leaves 0.
			switch (event.type.getVolume()) {
				case 1:
					volume = -21;
					break;
				case 2:
					volume = -14;
					break;
				case 3:
					volume = -7;
					break;
				case 4:
					volume = 0;
					break;
			}

			// Event volume 8 keeps the base gain; each step below takes off 4 and each step above
			// adds 4. For example, level 2 with event volume 5 gives -14 - 12 = -26. Values 0 or
			// less change nothing.
			if (eventVolume > 8)
				volume += (eventVolume - 8) << 2; // multiply by 4
			else if (eventVolume == 7)
				// Event values, from 1 to 8.
				volume -= 4;
			else if (eventVolume == 6)
				volume -= 8;
			else if (eventVolume == 5)
				volume -= 12;
			else if (eventVolume == 4)
				volume -= 16;
			else if (eventVolume == 3)
				volume -= 20;
			else if (eventVolume == 2)
				volume -= 24;
			else if (eventVolume == 1)
				volume -= 28;


			// Clamp the gain to the range between -80 and 6
			if (volume > 6)
				volume = 6;
			else if (volume < -80)
				volume = -80;

			gainControl.setValue(volume);

			clip.start();
			// Without full sounds the clip stops 20 ms before its end. Either way the thread waits
			// 30 seconds before closing it.
			if (!Options.playFullSounds) {
				Thread.sleep((clip.getMicrosecondLength() / 1000) - 20);
				clip.stop();
			}
			Thread.sleep(30000);
			clip.stop();
			clip.close();
			thread.interrupt();
		} catch (Exception e) {
			if (clip != null) {
				clip.close();
			}
			thread.interrupt();
			e.printStackTrace();
		}
	}
}
