/*
 * Checks each slayer unlock's icon path, icon size and line count. It also checks that
 * formatDescription turns the points token into a red points note.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SlayerTaskTest {

	@Test
	void iconFollowsFilledLinesAndLineCountDropsTheBareTag() {
		assertEquals("/SlayerInterface/unlock med", SlayerTask.LIKE_A_BOSS.getIconPath());
		// LIKE_A_BOSS and BIGGER_AND_BADDER both count 3 lines but expect different icons and
		// sizes. So the line count alone does not pick the icon.
		assertEquals(74, SlayerTask.LIKE_A_BOSS.getIconSize());
		assertEquals(3, SlayerTask.LIKE_A_BOSS.getLineCount());
		assertEquals("/SlayerInterface/unlock big", SlayerTask.BIGGER_AND_BADDER.getIconPath());
		assertEquals(84, SlayerTask.BIGGER_AND_BADDER.getIconSize());
		assertEquals(3, SlayerTask.BIGGER_AND_BADDER.getLineCount());
		assertEquals("/SlayerInterface/unlock small", SlayerTask.GET_SMASHED.getIconPath());
		assertEquals(2, SlayerTask.GET_SMASHED.getLineCount());
		assertEquals(64, SlayerTask.CANCEL_TASK.getIconSize());
		assertEquals(0, SlayerTask.CANCEL_TASK.getLineCount());
		assertEquals("x <col=fe0000>(150 points)", SlayerTask.BIGGER_AND_BADDER.formatDescription("x :POINT_AMOUNT:"));
	}
}
