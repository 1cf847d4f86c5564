package com.game.client.data.anim;

import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;
import com.game.client.graphics.models.Model;

/**
 * A spot animation: a model played through a sequence, scaled by scaleXY and scaleZ (128 is unscaled),
 * turned by rotation degrees (0, 90, 180, 270) and lit with the ambient and contrast offsets.
 */
public final class FrameDef {

	public static FrameDef[] defs = new FrameDef[0];
	private int modelId = -1;
	public SeqType seq;
	public int scaleXY = 128;
	public int scaleZ = 128;
	public int rotation;
	public int ambient;
	public int contrast;

	/** The model, or null when it has none or it can't be loaded. */
	public final Model getModel() {
		// modelId stays -1 when opcode 1 is absent.
		return modelId == -1 ? null : Model.getModel(modelId);
	}

	/**
	 * Reads {@code Config/other/spotanim.dat} after {@link SeqType#loadAll()}: entry count, then
	 * per entry its id and opcodes up to 0: 1 model, 2 sequence, 4 scale xy, 5 scale z, 6 rotation (shorts),
	 * 7 ambient, 8 contrast (bytes).
	 */
	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/spotanim.dat"));
		// Reset first, so ids from an earlier load do not survive a reload.
		defs = new FrameDef[0];
		for (int count = stream.readUnsignedShort(); count > 0; count--) {
			int id = stream.readUnsignedShort();
			if (id >= defs.length) {
				// Grows to the highest id read. Missing ids stay null, and a repeated id replaces
				// the earlier entry.
				defs = java.util.Arrays.copyOf(defs, id + 1);
			}
			FrameDef def = defs[id] = new FrameDef();
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0;) {
				switch (opcode) {
					case 1 -> def.modelId = stream.readUnsignedShort();
					// Needs SeqType.types loaded first. An id past its end throws, and an unloaded
					// id gives null.
					case 2 -> def.seq = SeqType.types[stream.readUnsignedShort()];
					case 4 -> def.scaleXY = stream.readUnsignedShort();
					case 5 -> def.scaleZ = stream.readUnsignedShort();
					case 6 -> def.rotation = stream.readUnsignedShort();
					case 7 -> def.ambient = stream.readUnsignedByte();
					case 8 -> def.contrast = stream.readUnsignedByte();
					// Unknown opcodes consume no bytes, so any data they carry is read as further
					// opcodes.
					default -> {
					}
				}
			}
		}
	}
}
