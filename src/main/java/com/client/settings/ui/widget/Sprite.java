package com.client.settings.ui.widget;

import com.client.settings.graphics.Rasterizer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A font: measures and draws text into {@link Rasterizer#pixels}. The glyphs come from an AWT font,
 * standing in for the missing glyph art. Colour codes switch the colour mid-line:
 * {@code <col=ff981f>} and {@code </col>} (back to the given colour), and {@code @gre@}-style codes.
 */
public final class Sprite {

	private static Sprite[] fonts;

	private final Font font;
	private final FontMetrics metrics;
	/** Pixels from the top of a line to its baseline. */
	public final int ascent;
	/** Pixels from one line to the next. */
	public final int lineHeight;

	public Sprite(int size, boolean bold) {
		font = new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, size);
		// The 1x1 image only supplies a Graphics2D to take font metrics from. It is disposed once
		// they are read.
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		metrics = g.getFontMetrics(font);
		g.dispose();
		ascent = metrics.getAscent();
		lineHeight = metrics.getHeight();
	}

	/** The client's four fonts: small, regular, bold and large. */
	public static Sprite[] fonts() {
		if (fonts == null) {
			// Callers pick fonts by index, so this order is fixed: 0 small, 1 regular, 2 bold, 3
			// large.
			fonts = new Sprite[] {new Sprite(10, false), new Sprite(12, false), new Sprite(12, true), new Sprite(16, true)};
		}
		return fonts;
	}

	/** Width in pixels of the text without its colour codes. */
	public final int getTextWidth(String text) {
		return text == null ? 0 : metrics.stringWidth(strip(text));
	}

	/** The text without colour codes, e.g. {@code "<col=ff0000>Hi @gre@you"} gives "Hi you". */
	public static String strip(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			int skip = codeLength(text, i);
			if (skip > 0) {
				// Jumps to the code's last character; the loop's own i++ then steps past it.
				i += skip - 1;
			} else {
				out.append(text.charAt(i));
			}
		}
		return out.toString();
	}

	/** Length of the colour code starting at i, or 0. */
	private static int codeLength(String text, int i) {
		// A "<col=" with no later '>' is not a code and stays in the text.
		if (text.startsWith("<col=", i) && text.indexOf('>', i) > 0) {
			return text.indexOf('>', i) - i + 1;
		}
		if (text.startsWith("</col>", i)) {
			return 6;
		}
		// An @ code is exactly five characters, with three known letters between the @s. For
		// example, "@gre@" is a code but "@abc@" stays as text.
		if (text.charAt(i) == '@' && i + 4 < text.length() && text.charAt(i + 4) == '@' && codeColor(text.substring(i + 1, i + 4)) >= 0) {
			return 5;
		}
		return 0;
	}

	private static int codeColor(String code) {
		switch (code) {
			case "red": return 0xff0000;
			case "gre": return 0x00ff00;
			case "blu": return 0x0000ff;
			case "yel": return 0xffff00;
			case "cya": return 0x00ffff;
			case "mag": return 0xff00ff;
			case "whi": return 0xffffff;
			case "bla": return 0x000000;
			case "lre": return 0xff9040;
			case "dre": return 0x800000;
			case "dbl": return 0x000080;
			case "or1": return 0xffb000;
			case "or2": return 0xff9000;
			case "or3": return 0xff7000;
			case "gr1": return 0xc0ff00;
			case "gr2": return 0x80ff00;
			case "gr3": return 0x40ff00;
			default: return -1;
		}
	}

	/**
	 * Draws one line with its left edge at x and its top at y; a shadow is the same text in black
	 * one pixel down and right.
	 */
	public final void drawText(String text, int x, int y, int color, boolean shadow) {
		if (text == null || text.isEmpty()) {
			return;
		}
		if (shadow) {
			// The shadow goes first, with codes stripped, so the coloured text overwrites it where
			// they overlap.
			draw(strip(text), x + 1, y + 1, 0);
		}
		int base = color;
		StringBuilder run = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			int skip = codeLength(text, i);
			if (skip == 0) {
				run.append(text.charAt(i));
				continue;
			}
			// Draws the text gathered before this code in the current colour, then moves x past
			// it.
			x += draw(run.toString(), x, y, color);
			run.setLength(0);
			String code = text.substring(i, i + skip);
			// For example, "<col=ff981f>" has skip 12 and substring(5, 11) gives "ff981f".
			// "</col>" returns to the colour the caller passed.
			color = code.startsWith("<col=") ? Integer.parseInt(code.substring(5, skip - 1), 16)
					: code.equals("</col>") ? base : codeColor(code.substring(1, 4));
			i += skip - 1;
		}
		draw(run.toString(), x, y, color);
	}

	/** Draws plain text and returns its width. */
	private int draw(String text, int x, int y, int color) {
		int w = metrics.stringWidth(text);
		// Width is still returned so x advances even when nothing is drawn.
		if (w == 0 || Rasterizer.pixels == null) {
			return w;
		}
		BufferedImage image = new BufferedImage(w, lineHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setFont(font);
		g.drawString(text, 0, ascent);
		g.dispose();
		for (int py = 0; py < lineHeight; py++) {
			int ry = y + py;
			if (ry < Rasterizer.clipTop || ry >= Rasterizer.clipBottom) {
				continue;
			}
			for (int px = 0; px < w; px++) {
				int rx = x + px;
				// Only pixels more than half opaque are copied, with no blending, so anti-aliased
				// edges come out hard. Pixels outside the clip rectangle are skipped.
				if (rx >= Rasterizer.clipLeft && rx < Rasterizer.clipRight && image.getRGB(px, py) >>> 24 > 127) {
					// pixels is row-major, with Rasterizer.width pixels per row.
					Rasterizer.pixels[rx + ry * Rasterizer.width] = color;
				}
			}
		}
		return w;
	}
}
