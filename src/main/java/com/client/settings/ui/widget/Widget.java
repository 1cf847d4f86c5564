package com.client.settings.ui.widget;

import com.client.settings.GameClient;
import com.client.settings.Options;
import com.client.settings.SettingsManager;
import com.client.settings.SpriteRef;
import com.client.settings.graphics.Rasterizer;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A part of a screen, kept by id in {@link #interfaceCache}. Types: 0 a layer of children (with
 * scroll), 2 an item container, 3 a rectangle, 4 text, 5 a sprite, 6 an item model.
 */
public class Widget implements Cloneable {

	/**
	 * Ids must be below 60000. create overwrites whatever widget already holds the id.
	 */
	public static Widget[] interfaceCache = new Widget[60000];

	/** The mouse in screen pixels, for hover looks; the client sets it. */
	public static int mouseX = -1, mouseY = -1;

	/** Where the widget that {@link #at} last found is drawn. */
	public static int atX, atY;

	/** Hovered layers lit during the current draw. */
	private static final Set<Integer> lit = new HashSet<>();

	public int id, parentId, type, actionType, contentType, hoverType = -1;
	public int x, y, width, height, scrollMax, scrollPosition;
	/** Text or rectangle colours: {@code secondaryColor} (when set) shows in a state other than 0. */
	public int textColor, secondaryColor, hoverColor, opacity = 256, transparency;
	public int clickMask, colorFlag, itemId, modelId, modelZoom, modelYOffset, scaleX, scaleY;
	public int linkedId = -1;
	/** Button state set by {@link #setButtonState}; picks the sprite given by {@link #setSprite}. */
	public int state;
	/** Container grid: slots per row and the gaps between 32-pixel slots. */
	public int columns = 1, padX, padY;
	public boolean hidden, filled, centerText, shadow, hoverable, toggled, selectable;
	/** Drawn only while a widget naming it in {@code hoverType} or {@code linkedId} is under the mouse. */
	public boolean hoverOnly;
	public String text, tooltip, name;
	public String[] actions;
	public Alignment alignment;
	public Sprite font;
	public SpriteRef spriteOff, spriteOn;
	/** Sprites of states 2 and up. */
	public SpriteRef[] moreSprites = {};
	public int[] childIds = {}, childX = {}, childY = {}, childOriginalX = {};
	public int[] itemIds = {}, itemAmounts = {};
	public int[] ids, types;
	public int[][] spriteIdSets;

	private static Widget create(int id, int type) {
		Widget w = new Widget();
		w.id = id;
		// Each widget starts as its own parent; createChild sets another.
		w.parentId = id;
		w.type = type;
		interfaceCache[id] = w;
		return w;
	}

	/** A new screen layer of 512x334 with no children. */
	public static Widget addInterface(int id) {
		Widget w = create(id, 0);
		w.width = 512;
		w.height = 334;
		return w;
	}

	public static Widget addText(int id, String text, int color, boolean center, boolean shadow, int hoverColor,
			Sprite[] fonts, int font) {
		Widget w = create(id, 4);
		w.text = text;
		w.textColor = color;
		w.centerText = center;
		w.alignment = center ? Alignment.CENTER : Alignment.LEFT;
		w.shadow = shadow;
		w.hoverColor = hoverColor;
		w.font = fonts[font];
		// Height follows the font's line height, while width stays 0 until a caller sets it.
		w.height = w.font.lineHeight;
		return w;
	}

	/** Sprite "{@code name index}", sized to the image. */
	public static Widget addSprite(int id, int index, String name) {
		Widget w = create(id, 5);
		w.spriteOff = new SpriteRef(name + " " + index);
		w.width = w.spriteOff.width;
		w.height = w.spriteOff.height;
		return w;
	}

	public static Widget addBackgroundSprite(int id, int index, String name) {
		return addSprite(id, index, name);
	}

	/** A sprite button that lights layer {@code hoverId} while the mouse is over it. */
	public static Widget addHoverButton(int id, String name, int index, int width, int height, String tooltip,
			int contentType, int hoverId, int actionType) {
		Widget w = addSprite(id, index, name);
		w.width = width;
		w.height = height;
		w.tooltip = tooltip;
		w.contentType = contentType;
		w.hoverType = hoverId;
		w.actionType = actionType;
		return w;
	}

	/** The hovered look: layer {@code id} holding sprite {@code spriteId} ("name index"). */
	public static Widget addHoveredButton(int id, String name, int index, int width, int height, int spriteId) {
		Widget w = create(id, 0);
		w.width = width;
		w.height = height;
		w.hoverOnly = true;
		w.setChildren(1);
		w.setChild(0, spriteId, 0, 0);
		addSprite(spriteId, index, name);
		return w;
	}

	/** Button {@code id} (sprite "name off"), its hovered layer id + 1 and that layer's sprite id + 2 ("name on"). */
	public static Widget addSpriteButton(int id, String tooltip, String name, int off, int on) {
		Widget w = addSprite(id, off, name);
		w.tooltip = tooltip;
		// A sprite button uses three ids: id, id + 1 (hovered layer) and id + 2 (its sprite). The
		// next widget id must be id + 3 or higher.
		w.hoverType = id + 1;
		w.actionType = 1;
		addHoveredButton(id + 1, name, on, w.width, w.height, id + 2);
		return w;
	}

	public static Widget addTextButton(int id, String text, String tooltip, Sprite[] fonts, int font, int color,
			int width, int height, boolean center) {
		Widget w = addText(id, text, color, center, false, 0, fonts, font);
		w.tooltip = tooltip;
		w.actionType = 1;
		w.width = width;
		w.height = height;
		return w;
	}

	/** A clickable area: a rectangle that shows only in its hover colour. */
	public static Widget addClickBox(int id, String text, String tooltip, Sprite[] fonts, int font, int color,
			int width, int height, boolean filled) {
		Widget w = addTextButton(id, text, tooltip, fonts, font, color, width, height, false);
		// Opacity 0 hides the rectangle except while hovered with a nonzero hoverColor, when
		// drawAt uses full opacity.
		w.type = 3;
		w.filled = filled;
		w.opacity = 0;
		return w;
	}

	public static Widget addContainer(int id) {
		Widget w = create(id, 2);
		w.width = 32;
		w.height = 32;
		return w;
	}

	/**
	 * Gives the container columns x rows empty slots, 32 pixels each plus the gaps; the actions are
	 * its right-click options (all null keeps none). The swap flag has no use in this client.
	 */
	public static void setupContainer(Widget w, int columns, int rows, int padX, int padY, boolean swappable,
			String action1, String action2, String action3, String action4, String action5) {
		w.columns = columns;
		w.padX = padX;
		w.padY = padY;
		w.itemIds = new int[columns * rows];
		w.itemAmounts = new int[columns * rows];
		String[] actions = {action1, action2, action3, action4, action5};
		for (String a : actions) {
			if (a != null) {
				// The five-slot array keeps the action positions. It is set only if some action is
				// non-null; otherwise actions is left as it was.
				w.actions = actions;
			}
		}
	}

	/** Gives widgets {@code from} to {@code to} these right-click options. */
	public static void setActions(int from, int to, String[] actions) {
		for (int id = from; id <= to; id++) {
			interfaceCache[id].actions = actions;
		}
	}

	/** The sprite widget {@code id} shows in button state {@code state}. */
	public static void setSprite(int id, int state, String name) {
		Widget w = interfaceCache[id];
		SpriteRef sprite = new SpriteRef(name);
		if (state == 0) {
			w.spriteOff = sprite;
		} else if (state == 1) {
			w.spriteOn = sprite;
		} else {
			if (w.moreSprites.length < state - 1) {
				// Grows so index state - 2 exists; for example, state 4 needs length 3.
				w.moreSprites = java.util.Arrays.copyOf(w.moreSprites, state - 1);
			}
			w.moreSprites[state - 2] = sprite;
		}
	}

	public static void setButtonState(int id, int state) {
		interfaceCache[id].state = state;
	}

	/** Sets how far the content of layer {@code id} reaches ({@code scrollMax}). */
	public static void setScrollHeight(int id, int height) {
		interfaceCache[id].scrollMax = height;
	}

	/** Position of {@code childId} among the children of {@code parentId}, or -1. */
	public static int childIndex(int parentId, int childId) {
		int[] children = interfaceCache[parentId].childIds;
		for (int i = 0; i < children.length; i++) {
			if (children[i] == childId) {
				return i;
			}
		}
		return -1;
	}

	/** Brings each settings toggle's state and text in line with the saved settings. */
	public static void refreshAll() {
		SettingsManager settings = GameClient.getSettings();
		for (SettingType t : SettingType.values()) {
			Widget w = interfaceCache[t.widgetId];
			if (w != null) {
				int value = settings.getSetting(t.settingIndex);
				// Any nonzero value counts as on.
				w.state = value == 0 ? 0 : 1;
				// Item drag shows Options.itemDragDelay, raid prayers the raw value, and every
				// other toggle Off or On.
				w.text = t.label + ": " + (t == SettingType.ITEM_DRAG_SETTING ? String.valueOf(Options.itemDragDelay)
						: t == SettingType.SWAP_RAID_PRAYERS_SETTING ? String.valueOf(value) : value == 0 ? "Off" : "On");
			}
		}
	}

	/** Empties the child list and makes room for {@code count} children. */
	public void setChildren(int count) {
		childIds = new int[count];
		childX = new int[count];
		childY = new int[count];
		childOriginalX = new int[count];
	}

	public void setChild(int index, int id, int x, int y) {
		childIds[index] = id;
		childX[index] = x;
		childOriginalX[index] = x;
		childY[index] = y;
	}

	public void setChildY(int childId, int y) {
		// Searches this widget's own children and does nothing if childId is not among them.
		int index = childIndex(id, childId);
		if (index >= 0) {
			childY[index] = y;
		}
	}

	public int getSlotCount() {
		return itemIds.length;
	}

	/** A copy of this widget as {@code newId}, a child of {@code parentId}. */
	public Widget createChild(int newId, int parentId) {
		Widget w;
		try {
			// clone is shallow, so the arrays are copied next; otherwise the copy would share
			// children and slots with its template. actions, moreSprites and spriteIdSets stay
			// shared.
			w = (Widget) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		w.id = newId;
		w.parentId = parentId;
		w.childIds = childIds.clone();
		w.childX = childX.clone();
		w.childY = childY.clone();
		w.childOriginalX = childOriginalX.clone();
		w.itemIds = itemIds.clone();
		w.itemAmounts = itemAmounts.clone();
		w.ids = ids == null ? null : ids.clone();
		w.types = types == null ? null : types.clone();
		interfaceCache[newId] = w;
		return w;
	}

	/** The right-click menu: option index to label; the tooltip is option 0 unless action 0 is set. */
	public final Map<Integer, String> menu() {
		Map<Integer, String> menu = new LinkedHashMap<>();
		// The tooltip is option 0 only while action 0 is free. The LinkedHashMap keeps options in
		// index order.
		if (tooltip != null && (actions == null || actions.length == 0 || actions[0] == null)) {
			menu.put(0, tooltip);
		}
		for (int i = 0; actions != null && i < actions.length; i++) {
			if (actions[i] != null) {
				menu.put(i, actions[i]);
			}
		}
		return menu;
	}

	/**
	 * The topmost shown widget of screen {@code id} (drawn at x, y) under the point (mx, my) that has
	 * a tooltip or actions, or null.
	 */
	public static Widget at(int id, int x, int y, int mx, int my) {
		Widget w = interfaceCache[id];
		return w == null ? null : w.find(x, y, mx, my);
	}

	private Widget find(int x, int y, int mx, int my) {
		// Only non-layers can be hits, and only with a tooltip or actions.
		if (type != 0) {
			if ((tooltip != null || actions != null) && contains(x, y, mx, my)) {
				atX = x;
				atY = y;
				return this;
			}
			return null;
		}
		Widget found = null;
		// No child is searched when the point is outside the layer. A later hit replaces an
		// earlier one, matching draw order, where later children are on top.
		for (int i = 0; contains(x, y, mx, my) && i < childIds.length; i++) {
			Widget c = interfaceCache[childIds[i]];
			Widget f = c == null || c.hidden || c.hoverOnly ? null : c.find(x + childX[i], y + childY[i] - scrollPosition, mx, my);
			found = f != null ? f : found;
		}
		return found;
	}

	/** The container slot at (x, y) from the container's top left, or -1 in a gap; e.g. with padX 10, x 42 is slot 1. */
	public final int slotAt(int x, int y) {
		// For example, with padX 10, x 42 is column 1 and 42 % 42 = 0 < 32, so slot 1; x 35 falls
		// in the gap, giving -1.
		int column = x / (32 + padX), slot = y / (32 + padY) * columns + column;
		return x % (32 + padX) < 32 && y % (32 + padY) < 32 && column < columns && slot < itemIds.length ? slot : -1;
	}

	private boolean contains(int x, int y, int mx, int my) {
		return mx >= x && my >= y && mx < x + width && my < y + height;
	}

	/** Draws screen {@code id} with its top left at (x, y) into {@link Rasterizer#pixels}. */
	public static void draw(int id, int x, int y) {
		Widget w = interfaceCache[id];
		if (w != null && !w.hidden && Rasterizer.pixels != null) {
			// Cleared on each top-level draw so hover lights do not carry over from the last
			// frame.
			lit.clear();
			w.drawAt(x, y);
		}
	}

	private void drawAt(int x, int y) {
		boolean hover = contains(x, y, mouseX, mouseY);
		switch (type) {
			case 0 -> drawLayer(x, y);
			case 2 -> drawItems(x, y);
			case 3 -> {
				// Hovering with a nonzero hoverColor forces full opacity, which is how click boxes
				// appear.
				int alpha = hover && hoverColor != 0 ? 256 : opacity, color = color(hover);
				if (alpha > 0 && filled) {
					Rasterizer.fillRectBlend(color, y, width, height, alpha, x);
				} else if (alpha > 0) {
					// fillRectBlend takes (color, y, width, height, alpha, x). The outline is the
					// top and bottom rows, then the sides between them.
					Rasterizer.fillRectBlend(color, y, width, 1, alpha, x);
					Rasterizer.fillRectBlend(color, y + height - 1, width, 1, alpha, x);
					Rasterizer.fillRectBlend(color, y + 1, 1, height - 2, alpha, x);
					Rasterizer.fillRectBlend(color, y + 1, 1, height - 2, alpha, x + width - 1);
				}
			}
			case 4 -> {
				if (font != null && text != null) {
					int w = font.getTextWidth(text);
					Alignment a = alignment != null ? alignment : centerText ? Alignment.CENTER : Alignment.LEFT;
					// For example, width 512 and text width 100 centre the text at x + 206.
					int tx = a == Alignment.CENTER ? x + width / 2 - w / 2 : a == Alignment.RIGHT ? x + width - w : x;
					font.drawText(text, tx, y, color(hover), shadow);
				}
			}
			case 5 -> {
				// Sprite choice: state 2 and up uses moreSprites[state - 2], state 1 uses
				// spriteOn, and anything missing falls back to spriteOff.
				SpriteRef s = state >= 2 && state - 2 < moreSprites.length && moreSprites[state - 2] != null
						? moreSprites[state - 2] : state == 1 && spriteOn != null ? spriteOn : spriteOff;
				if (s != null) {
					s.draw(x, y);
				}
			}
			case 6 -> ItemIcon.draw(itemId, x, y, modelZoom);
			default -> { }
		}
	}

	private int color(boolean hover) {
		// 0 means unset, so black can never be a hover or secondary colour.
		return hover && hoverColor != 0 ? hoverColor : state != 0 && secondaryColor != 0 ? secondaryColor : textColor;
	}

	private void drawLayer(int x, int y) {
		int left = Rasterizer.clipLeft, top = Rasterizer.clipTop, right = Rasterizer.clipRight, bottom = Rasterizer.clipBottom;
		// setClip takes (bottom, left, right, top). The clip becomes the overlap of the current
		// clip and this layer, and is restored at the end for siblings.
		Rasterizer.setClip(Math.min(bottom, y + height), Math.max(left, x), Math.min(right, x + width), Math.max(top, y));
		for (int i = 0; i < childIds.length; i++) {
			Widget c = interfaceCache[childIds[i]];
			if (c == null || c.hidden || c.hoverOnly && !lit.contains(c.id)) {
				continue;
			}
			int cx = x + childX[i], cy = y + childY[i] - scrollPosition;
			if (c.contains(cx, cy, mouseX, mouseY)) {
				// Lights the layers named by hoverType and linkedId for children drawn after this
				// one.
				lit.add(c.hoverType);
				lit.add(c.linkedId);
			}
			c.drawAt(cx, cy);
		}
		if (scrollMax > height && height > 0) {
			// For example, height 250 and scrollMax 500 give a 125-pixel thumb. At scrollPosition
			// 250 (the end) the thumb sits at y + 125. The thumb is at least 8 pixels.
			int thumb = Math.max(8, height * height / scrollMax);
			Rasterizer.fillRectBlend(0x3e3529, y, 8, height, 256, x + width - 8);
			Rasterizer.fillRectBlend(0x8a7a5f, y + scrollPosition * (height - thumb) / (scrollMax - height), 8, thumb, 256, x + width - 8);
		}
		Rasterizer.setClip(bottom, left, right, top);
	}

	private void drawItems(int x, int y) {
		for (int i = 0; i < itemIds.length; i++) {
			// 0 is an empty slot; a stored value is the item id + 1.
			if (itemIds[i] > 0) {
				int ix = x + i % columns * (32 + padX), iy = y + i / columns * (32 + padY);
				ItemIcon.draw(itemIds[i] - 1, ix, iy, 0);
				// Amounts show only above 1, in the small font with a shadow.
				if (itemAmounts[i] > 1) {
					Sprite.fonts()[0].drawText(String.valueOf(itemAmounts[i]), ix, iy, 0xffff00, true);
				}
			}
		}
	}
}
