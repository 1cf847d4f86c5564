package com.client.settings.render;

/**
 * The scene's shading: flat or smooth as the shading setting says.
 */
public class RenderBase {

	/** Reads {@code SHADING_INDEX} again and shades the scene by it. */
	public final void reloadShading() {
		// TODO Start
	}
}
