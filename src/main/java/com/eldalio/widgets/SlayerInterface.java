/*
 * Builds interface 46000 from every SlayerTask constant in declaration order: a title text and a
 * scroll list whose rows each hold the task's icon, title, four description lines and, for tasks
 * whose constant name starts with UNBLOCK_TASK, an Unblock button. After the rows are laid out,
 * the six static fields are pointed at the buttons of UNBLOCK_TASK_1 to UNBLOCK_TASK_6.
 */
package com.eldalio.widgets;

import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.Widget;

/**
 * The slayer rewards screen 46000: a scroll list with a row per {@link SlayerTask} (icon, title and
 * description lines) in which the six unblock tasks carry their unblock widgets.
 */
public final class SlayerInterface {

	/**
	 * Set only by build, so these stay null until build has run.
	 */
	public static Widget unblockTaskWidget1;
	public static Widget unblockTaskWidget2;
	public static Widget unblockTaskWidget3;
	public static Widget unblockTaskWidget4;
	public static Widget unblockTaskWidget5;
	public static Widget unblockTaskWidget6;

	private SlayerInterface() {
	}

	/** Row i uses ids 46010 + 10 * i (icon), + 1 (title), + 2 to + 5 (lines) and, for the unblock tasks, + 6 (the unblock widget). */
	public static void build(Sprite[] fonts) {
		Widget root = Widget.addInterface(46000);
		Widget.addText(46002, "Slayer Rewards", 0xff981f, true, true, 0, fonts, 2);
		Widget list = Widget.addInterface(46001);
		list.width = 480;
		list.height = 260;
		SlayerTask[] tasks = SlayerTask.values();
		// Each row takes six children (icon, title, four lines), and six more slots are left for
		// the Unblock buttons.
		list.setChildren(tasks.length * 6 + 6);
		int child = 0, y = 0;
		for (int i = 0; i < tasks.length; i++) {
			SlayerTask task = tasks[i];
			int base = 46010 + i * 10;
			Widget icon = Widget.addSprite(base, 0, task.getIconPath());
			Widget.setSprite(base, 0, task.getIconPath());
			icon.width = icon.height = task.getIconSize();
			list.setChild(child++, base, 0, y);
			Widget.addText(base + 1, task.title, 0xff981f, false, true, 0, fonts, 2);
			list.setChild(child++, base + 1, task.getIconSize() + 8, y);
			String[] lines = {task.descriptionLine1, task.descriptionLine2, task.descriptionLine3, task.descriptionLine4};
			for (int l = 0; l < 4; l++) {
				Widget.addText(base + 2 + l, task.formatDescription(lines[l]), 0xff981f, false, true, 0, fonts, 0);
				list.setChild(child++, base + 2 + l, task.getIconSize() + 8, y + 16 + l * 13);
			}
			if (task.name().startsWith("UNBLOCK_TASK")) {
				Widget.addTextButton(base + 6, "", "Unblock", fonts, 1, 0xffff00, 150, 16, false);
				list.setChild(child++, base + 6, 320, y);
			}
			// The next row starts the icon size plus 6 lower, e.g. 38 below for a 32-pixel icon.
			y += task.getIconSize() + 6;
		}
		// The list scrolls over the summed height of all rows.
		list.scrollMax = y;
		// Rebuilds the button ids from each constant's ordinal with the loop's formula, so it has
		// to run after the loop has made those widgets.
		unblockTaskWidget1 = Widget.interfaceCache[46010 + SlayerTask.UNBLOCK_TASK_1.ordinal() * 10 + 6];
		unblockTaskWidget2 = Widget.interfaceCache[46010 + SlayerTask.UNBLOCK_TASK_2.ordinal() * 10 + 6];
		unblockTaskWidget3 = Widget.interfaceCache[46010 + SlayerTask.UNBLOCK_TASK_3.ordinal() * 10 + 6];
		unblockTaskWidget4 = Widget.interfaceCache[46010 + SlayerTask.UNBLOCK_TASK_4.ordinal() * 10 + 6];
		unblockTaskWidget5 = Widget.interfaceCache[46010 + SlayerTask.UNBLOCK_TASK_5.ordinal() * 10 + 6];
		unblockTaskWidget6 = Widget.interfaceCache[46010 + SlayerTask.UNBLOCK_TASK_6.ordinal() * 10 + 6];
		root.setChildren(2);
		root.setChild(0, 46002, 256, 10);
		root.setChild(1, 46001, 16, 36);
	}
}
