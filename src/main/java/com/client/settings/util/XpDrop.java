package com.client.settings.util;

/**
 * One xp drop on screen: the skill, the xp and how far it has risen.
 */
public final class XpDrop {

	final int skillId;
	final int xp;
	int rise;

	/**
	 * Only skillId and xp are kept; rise starts at 0.
	 */
	public XpDrop(XpDropManager manager, int skillId, int xp) {
		this.skillId = skillId;
		this.xp = xp;
	}
}
