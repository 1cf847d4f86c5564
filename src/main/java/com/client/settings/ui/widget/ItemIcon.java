package com.client.settings.ui.widget;

import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.graphics.Rasterizer;
import com.client.settings.graphics.Rasterizer2;
import com.game.client.graphics.models.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws an item's 32x32 icon: its inventory model turned, moved and zoomed as its definition says.
 */
final class ItemIcon {

	private static final Map<Integer, Model> models = new HashMap<>();

	private ItemIcon() {
	}

	private static Model load(int id) {
		Model model = Model.getModel(id);
		if (model != null) {
			model.calculateBounds();
		}
		return model;
	}

	/**
	 * Draws item {@code itemId} (a definition id) in the 32x32 box at (x, y); zoom 0 takes the
	 * definition's. An item without a model draws nothing.
	 */
	static void draw(int itemId, int x, int y, int zoom) {
		ItemDef def = ItemDef.forId(itemId);
		// Cached by model id; computeIfAbsent stores nothing for a null result, so a missing model
		// is tried again on every draw.
		Model model = def == null ? null : models.computeIfAbsent(def.inventoryModel, ItemIcon::load);
		if (model == null) {
			return;
		}
		zoom = zoom > 0 ? zoom : def.zoom2d;
		// The clip and centre are saved so they can be restored once the icon is drawn.
		int left = Rasterizer.clipLeft, top = Rasterizer.clipTop, right = Rasterizer.clipRight, bottom = Rasterizer.clipBottom;
		int centerX = Rasterizer2.centerX, centerY = Rasterizer2.centerY;
		// The 32x32 box cut to the current clip; setClip takes bottom, left, right, top.
		Rasterizer.setClip(Math.min(bottom, y + 32), Math.max(left, x), Math.min(right, x + 32), Math.max(top, y));
		Rasterizer2.centerX = x + 16;
		Rasterizer2.centerY = y + 16;
		// & 2047 keeps the pitch in 0 to 2047 as an index into the sine and cosine tables, e.g.
		// 2050 gives 2.
		int pitch = def.modelRotationX & 2047;
		// An empty clip means the box lies outside the current clip, so nothing renders.
		if (Rasterizer.clipLeft < Rasterizer.clipRight && Rasterizer.clipTop < Rasterizer.clipBottom) {
			model.render(null, def.modelRotationY, Model.SINE[pitch], Model.COSINE[pitch], 0, 65536, def.modelOffsetX,
					(Model.SINE[pitch] * zoom >> 16) + model.modelHeight / 2 + def.modelOffsetY,
					(Model.COSINE[pitch] * zoom >> 16) + def.modelOffsetY, 0);
		}
		// Restored even when nothing rendered, so later drawing sees the old clip and centre.
		Rasterizer2.centerX = centerX;
		Rasterizer2.centerY = centerY;
		Rasterizer.setClip(bottom, left, right, top);
	}
}
