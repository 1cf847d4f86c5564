package com.c.a.scene;

/**
 * A whole tile of one floor: the colours of its four corners, a texture id (over 50 is none) and
 * the colour rgb that the map shows for it.
 */
public final class FlatTileShape {

	public final int colorSW;
	public final int colorSE;
	public final int colorNE;
	public final int colorNW;
	/**
	 * Values over 50 mean no texture, so the corner colours alone are drawn.
	 */
	public final int texture;
	public final int rgb;
	/** The four corners lie at one height. */
	public final boolean flat;

	/**
	 * The last argument is never stored.
	 */
	public FlatTileShape(int colorSW, int colorSE, int colorNE, int colorNW, int texture, int rgb, boolean flat, boolean ignored) {
		this.colorSW = colorSW;
		this.colorSE = colorSE;
		this.colorNE = colorNE;
		this.colorNW = colorNW;
		this.texture = texture;
		this.rgb = rgb;
		this.flat = flat;
	}
}
