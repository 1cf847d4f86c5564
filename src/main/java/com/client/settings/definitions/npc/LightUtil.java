package com.client.settings.definitions.npc;

import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;
import com.game.client.data.anim.AnimUtil;
import com.game.client.graphics.models.Model;

/**
 * An object definition: its model parts, its lighting offset and its variants. A variant is chosen by
 * varbit varbitId, else by config value varpId (-1 for none), as an index into variantIds.
 */
public final class LightUtil {

	private static LightUtil[] defs = new LightUtil[0];
	private int[] modelIds;
	private int ambient;
	public int varbitId = -1;
	public int varpId = -1;
	public int[] variantIds;

	/** The definition, or null for an id that has none. */
	public static LightUtil forId(int id) {
		return id >= 0 && id < defs.length ? defs[id] : null;
	}

	/** The lighting offset of object id, 0 when it has no definition. */
	public static int lightOffset(int id) {
		LightUtil def = forId(id);
		return def == null ? 0 : def.ambient;
	}

	/**
	 * The model posed by frame (-1 for none), turned by rotation quarter turns, scaled by scale/128 (0 and
	 * 128 leave it), moved by (x, y, z) and lit with colorShift added to the lighting offset; null while a
	 * part is not loaded or with no parts.
	 */
	public final Model getModel(int x, int y, int z, int scale, int rotation, int colorShift, int frame) {
		if (modelIds == null) {
			return null;
		}
		Model[] parts = new Model[modelIds.length];
		for (int i = 0; i < parts.length; i++) {
			// The first part not yet cached makes the whole call return null; a later call tries
			// again.
			if (!Model.isCached(modelIds[i])) {
				return null;
			}
			parts[i] = Model.getModel(modelIds[i]);
		}
		// A single part is used as it is; several are merged into one model.
		Model base = parts.length == 1 ? parts[0] : new Model(parts.length, parts);
		Model model = new Model(true, AnimUtil.maskOf(frame), false, base);
		if (frame != -1) {
			model.prepareSkeleton();
			model.applyFrame(frame);
			model.vertexGroups = null;
			model.faceGroups = null;
		}
		// rotation & 3 keeps the count at 0 to 3, e.g. rotation 5 gives one quarter turn.
		for (int i = 0; i < (rotation & 3); i++) {
			model.rotate90();
		}
		// 128 is unit scale and 0 is taken as unset, so both skip scaling.
		if (scale != 0 && scale != 128) {
			model.scale(scale, scale, scale);
		}
		if (x != 0 || y != 0 || z != 0) {
			model.translate(x, y, z);
		}
		// The lighting base is 64 plus the definition's offset plus the caller's shift, e.g.
		// offset 10 and shift 5 give 79.
		model.light(64 + ambient + colorShift, 850, -30, -50, -30, true);
		return model;
	}

	/**
	 * Reads {@code Config/other/loc.dat}: entry count, then per entry its id and opcodes up to
	 * 0: 1 model count byte then model shorts, 29 lighting offset (signed byte), 106 variants (varbit, config,
	 * count byte, then count+1 ids; 65535 is -1).
	 */
	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/loc.dat"));
		defs = new LightUtil[0];
		for (int count = stream.readUnsignedShort(); count > 0; count--) {
			int id = stream.readUnsignedShort();
			if (id >= defs.length) {
				defs = java.util.Arrays.copyOf(defs, id + 1);
			}
			LightUtil def = defs[id] = new LightUtil();
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0;) {
				if (opcode == 1) {
					// Model ids are shorts, up to 65535, and the count byte allows at most 255
					// parts.
					def.modelIds = new int[stream.readUnsignedByte()];
					for (int i = 0; i < def.modelIds.length; i++) {
						def.modelIds[i] = stream.readUnsignedShort();
					}
				} else if (opcode == 29) {
					// Signed, so the offset runs from -128 to 127 and can darken as well as
					// brighten.
					def.ambient = stream.readSignedByte();
				} else if (opcode == 106) {
					def.varbitId = readId(stream);
					def.varpId = readId(stream);
					// The count byte is one less than the number of ids, so 0 still means one
					// variant.
					def.variantIds = new int[stream.readUnsignedByte() + 1];
					for (int i = 0; i < def.variantIds.length; i++) {
						def.variantIds[i] = readId(stream);
					}
				}
			}
		}
	}

	private static int readId(ByteStream stream) {
		int id = stream.readUnsignedShort();
		// 65535 is the unsigned form of -1 and marks no id.
		return id == 65535 ? -1 : id;
	}
}
