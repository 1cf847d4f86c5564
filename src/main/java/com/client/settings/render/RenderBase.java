package com.client.settings.render;

import com.client.settings.GameClient;
import com.client.settings.SettingsManager;

/**
 * The base of the client's renderers; holds whether the scene is shaded.
 */
public class RenderBase {

	/** True when the shading setting is on: the scene's tiles are drawn with graded corners. */
	public static boolean shading;

	/** Reads {@code SHADING_INDEX} again and lays the client's scene tiles anew with that shading. */
	public final void reloadShading() {
		// Any nonzero setting value counts as on.
		shading = GameClient.getSettings().getSetting(SettingsManager.SHADING_INDEX) != 0;
		if (GameClient.getInstance().scene != null) {
			// Without a scene there is nothing to rebuild; the flag is still updated.
			GameClient.getInstance().buildScene();
		}
	}
}
