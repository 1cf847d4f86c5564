package com.game.client.data.anim;

import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;

/**
 * One animation frame. A frame id is {@code group << 16 | index} into {@link #frameGroups}. The frames of a
 * group share one skeleton: slot s has a transform type {@code types[s]} and acts on the model's vertex
 * groups (labels) {@code groups[s]}. A frame applies {@code count} transforms in order: transform i uses
 * slot {@code slots[i]} with values {@code dx[i], dy[i], dz[i]}. Types: 0 sets the origin to the mean of
 * the groups' vertices plus (dx, dy, dz); 1 moves the vertices by (dx, dy, dz); 2 turns them about the
 * origin by angles dx, dy, dz (2048 is a full turn), applied z, then x, then y; 3 scales them about the
 * origin by dx/128, dy/128, dz/128; 5 adds dx to the alpha of faces in the groups (face groups).
 */
public final class AnimUtil {

	/** Frames by group; a group with no frames is an empty array, never null. */
	public static AnimUtil[][] frameGroups = new AnimUtil[0][];
	public int[] types;
	public int[][] groups;
	public int count;
	public int[] slots;
	public int[] dx;
	public int[] dy;
	public int[] dz;

	/** The frame with this id, or null when there is none. */
	public static AnimUtil forId(int frame) {
		// Example: frame 0x00030005 is group 3, index 5. A negative frame gives a negative group
		// here.
		int group = frame >> 16;
		int index = frame & 0xFFFF;
		// frame < 0 is tested first, so a negative group never indexes the array.
		return frame < 0 || group >= frameGroups.length || index >= frameGroups[group].length ? null : frameGroups[group][index];
	}

	/** True when frame changes no face alpha (no such frame, or no type 5 transform), so a posed copy may share it. */
	public static boolean maskOf(int frame) {
		AnimUtil f = forId(frame);
		for (int i = 0; f != null && i < f.count; i++) {
			// Types are indexed by the skeleton slot, not by the transform's position.
			if (f.types[f.slots[i]] == 5) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads {@code Config/other/frames.dat}: group count, then per group its id, the
	 * skeleton (slot count byte; per slot its type byte, group count byte and group bytes) and the frames
	 * (frame count short; per frame its transform count byte, then per transform its slot byte and dx, dy,
	 * dz as signed shorts).
	 */
	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/frames.dat"));
		AnimUtil[][] loaded = new AnimUtil[0][];
		for (int count = stream.readUnsignedShort(); count > 0; count--) {
			int group = stream.readUnsignedShort();
			if (group >= loaded.length) {
				// Grows to the highest group id read. Gaps stay null until the pass below fills
				// them.
				loaded = java.util.Arrays.copyOf(loaded, group + 1);
			}
			int[] types = new int[stream.readUnsignedByte()];
			int[][] groups = new int[types.length][];
			for (int s = 0; s < types.length; s++) {
				types[s] = stream.readUnsignedByte();
				groups[s] = new int[stream.readUnsignedByte()];
				for (int i = 0; i < groups[s].length; i++) {
					groups[s][i] = stream.readUnsignedByte();
				}
			}
			// A repeated group id replaces the earlier group's frames.
			AnimUtil[] frames = loaded[group] = new AnimUtil[stream.readUnsignedShort()];
			for (int f = 0; f < frames.length; f++) {
				AnimUtil frame = frames[f] = new AnimUtil();
				// All frames of a group share these two arrays, so changing one frame's skeleton
				// changes them all.
				frame.types = types;
				frame.groups = groups;
				frame.count = stream.readUnsignedByte();
				frame.slots = new int[frame.count];
				frame.dx = new int[frame.count];
				frame.dy = new int[frame.count];
				frame.dz = new int[frame.count];
				for (int i = 0; i < frame.count; i++) {
					frame.slots[i] = stream.readUnsignedByte();
					// The short cast sign-extends: 0xFFFF reads as -1, 0x8000 as -32768.
					frame.dx[i] = (short) stream.readUnsignedShort();
					frame.dy[i] = (short) stream.readUnsignedShort();
					frame.dz[i] = (short) stream.readUnsignedShort();
				}
			}
		}
		// Empty gaps let forId read .length on any group below loaded.length.
		for (int group = 0; group < loaded.length; group++) {
			if (loaded[group] == null) {
				loaded[group] = new AnimUtil[0];
			}
		}
		// Published only after the whole file is read, so forId sees the old table or the complete
		// new one.
		frameGroups = loaded;
	}
}
