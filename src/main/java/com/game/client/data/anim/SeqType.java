package com.game.client.data.anim;

import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;

/**
 * An animation sequence: frame ids (group in the upper 16 bits, frame in the lower; see {@link AnimUtil})
 * and how many cycles each frame lasts.
 */
public final class SeqType {

	public static SeqType[] types = new SeqType[0];
	public int frameCount;
	/**
	 * Null, with frameCount 0, until opcode 1 is read.
	 */
	public int[] frameIds;
	public int[] frameDurations;
	/** Frames stepped back after the last one; -1 plays once. */
	public int loopOffset = -1;
	/** Item ids that replace the shield and weapon slots while playing; -1 for none. */
	public int shieldOverride = -1;
	public int weaponOverride = -1;
	/** The skeleton slots that this sequence moves when a movement pose is interleaved with it. */
	public int[] interleaveOrder;

	/** Cycles of frame i, at least 1. */
	public final int getFrameLength(int i) {
		// A stored duration of 0 still lasts one cycle.
		return Math.max(1, frameDurations[i]);
	}

	/**
	 * Reads {@code Config/other/seq.dat}: entry count, then per entry its id and opcodes up to
	 * 0: 1 frame count byte then per frame its id (int) and duration (short), 2 loop offset, 3 interleave
	 * count byte then its slots (bytes), 4 shield override, 5 weapon override.
	 */
	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/seq.dat"));
		// Reset first, so a reload drops old ids. Reload this before FrameDef, which resolves its
		// sequences from this array.
		types = new SeqType[0];
		for (int count = stream.readUnsignedShort(); count > 0; count--) {
			int id = stream.readUnsignedShort();
			if (id >= types.length) {
				types = java.util.Arrays.copyOf(types, id + 1);
			}
			SeqType seq = types[id] = new SeqType();
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0;) {
				if (opcode == 1) {
					// A byte count, so at most 255 frames.
					seq.frameCount = stream.readUnsignedByte();
					seq.frameIds = new int[seq.frameCount];
					seq.frameDurations = new int[seq.frameCount];
					for (int i = 0; i < seq.frameCount; i++) {
						seq.frameIds[i] = stream.readValue();
						seq.frameDurations[i] = stream.readUnsignedShort();
					}
				} else if (opcode == 2) {
					seq.loopOffset = stream.readUnsignedShort();
				} else if (opcode == 3) {
					seq.interleaveOrder = new int[stream.readUnsignedByte()];
					for (int i = 0; i < seq.interleaveOrder.length; i++) {
						seq.interleaveOrder[i] = stream.readUnsignedByte();
					}
				} else if (opcode == 4) {
					seq.shieldOverride = stream.readUnsignedShort();
				} else if (opcode == 5) {
					// Opcodes above 5 are skipped without reading any bytes.
					seq.weaponOverride = stream.readUnsignedShort();
				}
			}
		}
	}
}
