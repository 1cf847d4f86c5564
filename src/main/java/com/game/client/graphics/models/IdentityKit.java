/*
 * Loads every identity kit from one config file into the static kits array, and turns a kit's
 * model ids into one recoloured Model, for either the body or the head. loadAll must run first.
 * Each kit is decoded from opcode records until a zero byte. modelsReady and headModelsReady
 * report whether Model.isCached holds every id that the matching build method will fetch with
 * Model.getModel.
 */
package com.game.client.graphics.models;

import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.io.CacheDirectory;

public final class IdentityKit {

	public static int count;
	public static IdentityKit[] kits;
	private int[] modelIds;
	public int type;
	private final int[] headModelIds;
	private final int[] recolorFrom;
	private final int[] recolorTo;
	public boolean notSelectable;

	public static void loadAll() {
		ByteStream stream = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/idk.dat"));
		// The count comes from the first unsigned short. The array is allocated only on the first
		// load; on later loads the existing kit objects are reused and decoded again.
		count = stream.readUnsignedShort();
		if (kits == null) {
			kits = new IdentityKit[count];
		}
		for (int i = 0; i < count; i++) {
			if (kits[i] == null) {
				kits[i] = new IdentityKit();
			}
			// decode runs first, so the fixed pair written next replaces any index-0 recolour read
			// from the file; because it is non-zero, both build methods apply at least this pair
			// whenever they build a model.
			kits[i].decode(stream);
			// every kit starts with the same default recolour
			kits[i].recolorFrom[0] = 55232;
			kits[i].recolorTo[0] = 6798;
		}
	}

	private void decode(ByteStream stream) {
		int opcode;
		// Each record is an opcode byte followed by its data, and opcode 0 ends the kit. Opcode 2
		// carries a byte count and then that many unsigned shorts. The 40, 50 and 60 ranges pick
		// an array index by subtracting the range start, so opcode 42 writes recolorFrom[2].
		while ((opcode = stream.readUnsignedByte()) != 0) {
			if (opcode == 1) {
				type = stream.readUnsignedByte();
			} else if (opcode == 2) {
				int length = stream.readUnsignedByte();
				modelIds = new int[length];
				for (int i = 0; i < length; i++) {
					modelIds[i] = stream.readUnsignedShort();
				}
			} else if (opcode == 3) {
				notSelectable = true;
			} else if (opcode >= 40 && opcode < 50) {
				recolorFrom[opcode - 40] = stream.readUnsignedShort();
			} else if (opcode >= 50 && opcode < 60) {
				recolorTo[opcode - 50] = stream.readUnsignedShort();
			} else if (opcode >= 60 && opcode < 70) {
				headModelIds[opcode - 60] = stream.readUnsignedShort();
			} else {
				System.out.println("Error unrecognised config code: " + opcode);
			}
		}
	}

	public final boolean modelsReady() {
		// A kit with no body models counts as ready; buildModel returns null for the same case.
		if (modelIds == null) {
			return true;
		}
		boolean ready = true;
		// Every id is checked; the loop does not stop early.
		for (int i = 0; i < modelIds.length; i++) {
			if (!Model.isCached(modelIds[i])) {
				ready = false;
			}
		}
		return ready;
	}

	public final Model buildModel() {
		if (modelIds == null) {
			return null;
		}
		Model[] models = new Model[modelIds.length];
		for (int i = 0; i < modelIds.length; i++) {
			models[i] = Model.getModel(modelIds[i]);
		}
		Model model;
		// A single part is used as it is, while several parts are combined through the
		// Model(count, parts) constructor.
		if (models.length == 1) {
			model = models[0];
		} else {
			model = new Model(models.length, models);
		}
		// Pairs are applied in order until the first zero source colour, so sources {a, b, 0, …}
		// apply two pairs.
		for (int i = 0; i < 6; i++) {
			if (recolorFrom[i] == 0) {
				break;
			}
			model.recolor(recolorFrom[i], recolorTo[i]);
		}
		return model;
	}

	public final boolean headModelsReady() {
		boolean ready = true;
		for (int i = 0; i < 5; i++) {
			// -1 marks an empty head slot, which is not checked.
			if (headModelIds[i] != -1 && !Model.isCached(headModelIds[i])) {
				ready = false;
			}
		}
		return ready;
	}

	/**
	 * Slots holding -1 are skipped, so the models array is filled from the front and partCount is
	 * the number of parts used.
	 */
	public final Model buildHeadModel() {
		Model[] models = new Model[5];
		int partCount = 0;
		for (int j = 0; j < 5; j++) {
			if (headModelIds[j] != -1) {
				models[partCount++] = Model.getModel(headModelIds[j]);
			}
		}
		// A new merged Model is built even when there is only one part, unlike buildModel.
		Model model = new Model(partCount, models);
		for (int j = 0; j < 6; j++) {
			if (recolorFrom[j] == 0) {
				break;
			}
			model.recolor(recolorFrom[j], recolorTo[j]);
		}
		return model;
	}

	private IdentityKit() {
		// type -1 and head ids of -1 mean unset. The recolour arrays start as six zeros, so the
		// build loops stop at once unless a source colour has been set.
		type = -1;
		headModelIds = new int[] {
			-1, -1, -1, -1, -1
		};
		recolorFrom = new int[6];
		recolorTo = new int[6];
		notSelectable = false;
	}
}
