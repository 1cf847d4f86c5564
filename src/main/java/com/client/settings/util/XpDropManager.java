/*
 * Keeps the queue of xp drops and their display settings. addDrop filters and queues drops, tick
 * raises each drop and removes the finished ones, and draw paints what remains with the current
 * size, position and colour. loadSprites must run before draw can show skill icons, since both
 * sprite tables start as nulls. parseSettings changes one setting from a colon-separated string
 * and then stores all four.
 */
package com.client.settings.util;

import com.client.settings.GameClient;
import com.client.settings.Options;
import com.client.settings.SettingsManager;
import com.client.settings.SpriteRef;
import com.client.settings.ui.widget.Sprite;

import java.util.ArrayList;

public final class XpDropManager {
	
	private int totalXp;
	private int color = 0xFFFFFF;
	private ArrayList drops = new ArrayList();
	/**
	 * Indexed by skill id; only indices listed in spriteSlots get references, and the rest stay
	 * null.
	 */
	SpriteRef[] newSprites = new SpriteRef[25];
	SpriteRef[] sprites = new SpriteRef[25];
	
	/**
	 * Sprite indices that have xp drop sprites.
	 */
	private int[] spriteSlots = new int[] {2, 4, 6, 18, 14, 13, 7, 8, 9, 10, 11, 12, 15, 16, 17, 19, 20, 21, 22};
	
	private XpDropSize size = XpDropSize.MEDIUM;
	private XpDropPosition position = XpDropPosition.RIGHT;
	private XpDropSpeed speed = XpDropSpeed.NORMAL;
	
	public final void loadSprites() {
		for (int i = 0; i < newSprites.length; i++) {
			// Index i runs from 0 to 24, so every listed slot gets both a plain and a "new_"
			// sprite path.
			if (valueExists(spriteSlots, i)) {
				newSprites[i] = new SpriteRef("XpDropInterface/new_" + i);
				sprites[i] = new SpriteRef("XpDropInterface/" + i);
			}
		}
	}
	
	public final int getColor() {
		return this.color;
	}
	
	public final void setColor(int color) {
		this.color = color;
	}
	
	public final XpDropSize getSize() {
		return this.size;
	}
	
	public final void setSize(XpDropSize size) {
		this.size = size;
	}
	
	public final XpDropSpeed getSpeed() {
		return this.speed;
	}
	
	public final void setSpeed(XpDropSpeed speed) {
		this.speed = speed;
	}
	
	public final XpDropPosition getPosition() {
		return this.position;
	}
	
	public final void setPosition(XpDropPosition position) {
		this.position = position;
	}
	
	/**
	 * Returns the live list, so changes made through it are seen by tick and draw.
	 */
	public final ArrayList getDrops() {
		return this.drops;
	}

	public final int getTotalXp() {
		return this.totalXp;
	}
	
	public final void setTotalXp(int totalXp) {
		this.totalXp = totalXp;
	}
	
	public final void addXp(int xp) {
		this.totalXp += xp;
	}
	
	public final void addDrop(int skillId, int xp) {
		System.out.println("Adding xp drop: " + skillId + ", xp:" + xp);
		// Negative xp, and any drop while the option is off, is ignored.
		if(xp < 0)
			return;
		if(!Options.xpDropsEnabled)
			return;
		// skills 0-6 only show drops below 2000 xp
		if (skillId == 0 || skillId == 1 || skillId == 2 || skillId == 3 || skillId == 4 || skillId == 5 || skillId == 6) {
			if (xp >= 2000)
				return;
		}
		drops.add(new XpDrop(this, skillId, xp));
	}
	
	public final void parseSettings(String settings) {
		// Needs at least three parts: for "x:size:large", part 0 is ignored, part 1 names the
		// setting and part 2 gives LARGE.
		String[] data = settings.split(":");
		if (data.length >= 3) {
			String key = data[1];
			String value = data[2];
			
			// Unknown keys or values leave the settings unchanged; each else binds to the nearest
			// if, so these chains work without braces.
			if (key.equalsIgnoreCase("pos"))
				if (value.equalsIgnoreCase("right"))
					position = XpDropPosition.RIGHT;
				else if (value.equalsIgnoreCase("center"))
					position = XpDropPosition.CENTER;
				else if (value.equalsIgnoreCase("left"))
					position = XpDropPosition.LEFT;

			if (key.equalsIgnoreCase("size"))
				if (value.equalsIgnoreCase("medium"))
					size = XpDropSize.MEDIUM;
				else if (value.equalsIgnoreCase("small"))
					size = XpDropSize.SMALL;
				else if (value.equalsIgnoreCase("large"))
						size = XpDropSize.LARGE;
			
			if (key.equalsIgnoreCase("speed"))
				if (value.equalsIgnoreCase("normal"))
					speed = XpDropSpeed.NORMAL;
				else if (value.equalsIgnoreCase("fast"))
					speed = XpDropSpeed.FAST;
				else if (value.equalsIgnoreCase("slow"))
					speed = XpDropSpeed.SLOW;
			
			if (key.equalsIgnoreCase("color")) {
				if (value.length() > 0) {
					try {
						// Parsed as decimal, so "16711680" gives 0xFF0000; a malformed number
						// keeps the old colour.
						color = Integer.parseInt(value);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			
			// Runs for any input with three or more parts, even when nothing changed.
			saveSettings();
		}
	}
	
	private void saveSettings() {
		// Enum values are stored by name, such as "RIGHT".
		GameClient.getSettings().setSettingString(SettingsManager.XP_DROP_POSITION_INDEX, position.toString());
		GameClient.getSettings().setSettingString(SettingsManager.XP_DROP_SIZE_INDEX, size.toString());
		GameClient.getSettings().setSettingString(SettingsManager.XP_DROP_SPEED_INDEX, speed.toString());
		GameClient.getSettings().setSettingString(SettingsManager.XP_DROP_COLOR_INDEX, String.valueOf(color));
	}
	
	/**
	 * Raises each drop by its speed (SLOW 1, NORMAL 2, FAST 4 pixels a cycle); a drop that has risen 100 pixels is
	 * removed.
	 */
	public final void tick() {
		int step = speed == XpDropSpeed.SLOW ? 1 : speed == XpDropSpeed.NORMAL ? 2 : 4;
		// Walking backwards lets remove(i) run without skipping a drop; a drop starting at rise 0
		// lasts 50 ticks at NORMAL.
		for (int i = drops.size() - 1; i >= 0; i--) {
			XpDrop drop = (XpDrop) drops.get(i);
			drop.rise += step;
			if (drop.rise >= 100) {
				drops.remove(i);
			}
		}
	}

	/**
	 * Draws the drops in the font that the size picks (SMALL 0, MEDIUM 1, LARGE 2), in the colour, at the
	 * position's column of the 512 pixel wide scene, rising from y 150; the skill's sprite stands left of the xp.
	 */
	public final void draw(Sprite[] fonts) {
		// Needs fonts to hold at least three entries, in SMALL, MEDIUM, LARGE order.
		Sprite font = fonts[size.ordinal()];
		for (Object o : drops) {
			XpDrop drop = (XpDrop) o;
			String text = TextUtil.formatNumber(drop.xp) + " xp";
			int width = font.getTextWidth(text);
			// For text 40 pixels wide, x is 236 when centred and 440 on the right, so the text
			// ends at 480.
			int x = position == XpDropPosition.LEFT ? 30 : position == XpDropPosition.CENTER ? 256 - width / 2 : 480 - width;
			int y = 150 - drop.rise;
			// A skill id outside the table, or one with no loaded sprite, draws the text alone.
			if (drop.skillId >= 0 && drop.skillId < sprites.length && sprites[drop.skillId] != null) {
				sprites[drop.skillId].draw(x - 24, y - 16);
			}
			font.drawText(text, x, y, color, true);
		}
	}

	private boolean valueExists(int[] slots, int value) {
		for (int slot : slots)
			if (slot == value) return true;
		return false;
	}

}
