package com.c.a.model;

import com.client.settings.graphics.EntityKind;
import com.game.client.graphics.models.Bounds;
import com.game.client.graphics.models.Model;

/**
 * Something the scene draws: it hands over a model, which is drawn at the given camera-relative
 * position.
 */
public class Renderable {

	/** Per-vertex normals kept for the scene's lighting pass; null once a model is lit. */
	public Bounds[] normals;
	/** Height of the last model drawn, for the scene's occlusion checks. */
	public int modelHeight = 1000;

	/**
	 * The model to draw now, or null for nothing.
	 */
	public Model getModel() {
		// This base class draws nothing; subclasses return their model, and render skips any that
		// still return null here.
		return null;
	}

	/**
	 * Draws {@link #getModel()} and keeps its height; nothing happens without a model.
	 */
	public void render(EntityKind kind, int orientation, int sinX, int cosX, int sinY, int cosY, int x, int y, int z, int uid) {
		Model model = getModel();
		if (model != null) {
			// Kept before drawing, so occlusion checks read the height of the model just drawn.
			modelHeight = model.modelHeight;
			model.render(kind, orientation, sinX, cosX, sinY, cosY, x, y, z, uid);
		}
	}
}
