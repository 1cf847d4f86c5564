package com.music.track;

// holds data about a sound. it's played by the SoundPlayer thread
public final class SoundEvent {
	public int soundId;
	public int delay;
	public int volume;
	public SoundType type;
	
	public SoundEvent(int id, int type, int delay, int volume) {
		this.soundId = id;
		this.delay = delay;
		this.volume = volume;
		// Only 0 maps to SOUND; every other value becomes AREA_SOUND, never MUSIC.
		this.type = type == 0 ? SoundType.SOUND : SoundType.AREA_SOUND;
	}
}
