package com.client.settings.definitions.npc;

import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;
import com.game.client.graphics.models.Model;

/**
 * An item definition. Body and head models are picked by palette seed: 0 takes the first of each
 * pair, any other seed the second.
 */
public final class ItemDef {

	/** Highest defined id plus one. */
	public static int totalItems;
	private static ItemDef[] defs = new ItemDef[0];
	public String name;
	public int inventoryModel = -1;
	public int zoom2d;
	public int modelRotationX;
	public int modelRotationY;
	public int modelOffsetX;
	public int modelOffsetY;
	public int value;
	/** 799 marks a noted item. */
	public int certTemplateId = -1;
	public int restrictionId;
	public int texture;
	private final int[] bodyModels = { -1, -1 };
	private final int[] headModels = { -1, -1 };

	/** The definition, or null for an id that has none. */
	public static ItemDef forId(int id) {
		// Gaps inside the table give null as well as ids past the end.
		return id >= 0 && id < totalItems ? defs[id] : null;
	}

	/**
	 * Reads {@code Config/other/obj.dat}: entry count, then per entry its id and opcodes up to
	 * 0: 1 inventory model, 2 name, 4 zoom, 5 and 6 rotation x and y, 7 and 8 offset x and y (signed), 12
	 * value (int), 23 and 25 body models, 90 and 91 head models, 97 cert template, 98 restriction id, 99
	 * texture; all shorts unless said.
	 */
	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/obj.dat"));
		// Reset first, so loading again drops every entry of the previous load.
		defs = new ItemDef[0];
		for (int count = stream.readUnsignedShort(); count > 0; count--) {
			int id = stream.readUnsignedShort();
			if (id >= defs.length) {
				// The table grows to the highest id seen plus one; ids the file skips stay null.
				defs = java.util.Arrays.copyOf(defs, id + 1);
			}
			ItemDef def = defs[id] = new ItemDef();
			for (int opcode; (opcode = stream.readUnsignedByte()) != 0;) {
				switch (opcode) {
					case 1 -> def.inventoryModel = stream.readUnsignedShort();
					case 2 -> def.name = stream.readString();
					case 4 -> def.zoom2d = stream.readUnsignedShort();
					case 5 -> def.modelRotationX = stream.readUnsignedShort();
					case 6 -> def.modelRotationY = stream.readUnsignedShort();
					// The short cast makes values from 32768 up negative, e.g. 65535 becomes -1.
					case 7 -> def.modelOffsetX = (short) stream.readUnsignedShort();
					case 8 -> def.modelOffsetY = (short) stream.readUnsignedShort();
					case 12 -> def.value = stream.readValue();
					case 23 -> def.bodyModels[0] = stream.readUnsignedShort();
					case 25 -> def.bodyModels[1] = stream.readUnsignedShort();
					case 90 -> def.headModels[0] = stream.readUnsignedShort();
					case 91 -> def.headModels[1] = stream.readUnsignedShort();
					case 97 -> def.certTemplateId = stream.readUnsignedShort();
					case 98 -> def.restrictionId = stream.readUnsignedShort();
					case 99 -> def.texture = stream.readUnsignedShort();
					// Unknown opcodes read nothing, so they are taken to carry no payload.
					default -> {
					}
				}
			}
		}
		// Set only after the loop, so forId returns null for every id until loadAll finishes.
		totalItems = defs.length;
	}

	/** True when the seed's body model is loaded or there is none. */
	public final boolean bodyModelReady(int paletteSeed) {
		// Seed 0 picks the first model; any other seed, negative ones too, picks the second.
		return ready(bodyModels[paletteSeed == 0 ? 0 : 1]);
	}

	public final boolean headModelReady(int paletteSeed) {
		return ready(headModels[paletteSeed == 0 ? 0 : 1]);
	}

	/** The seed's body model, or null when there is none. */
	public final Model getBodyModel(int paletteSeed) {
		return model(bodyModels[paletteSeed == 0 ? 0 : 1]);
	}

	public final Model getHeadModel(int paletteSeed) {
		return model(headModels[paletteSeed == 0 ? 0 : 1]);
	}

	private static boolean ready(int modelId) {
		// -1 means no model, which counts as ready so callers never wait on it.
		return modelId == -1 || Model.isCached(modelId);
	}

	private static Model model(int modelId) {
		// No model gives null without asking the model cache.
		return modelId == -1 ? null : Model.getModel(modelId);
	}
}
