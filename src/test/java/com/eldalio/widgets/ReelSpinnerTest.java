/*
 * Runs a full spin of the reel spinner. A local server socket gives the client's event dispatcher
 * a connection. The reel and the item widget 33040 are filled from a pool of ten items. update is
 * then ticked until the reward widget shows. The reward must be the item in the last visible slot,
 * with its name shown, and the reel's first child must end at its original x minus the final
 * offset.
 */
package com.eldalio.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.client.settings.GameClient;
import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.net.Connection;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.jupiter.api.Test;

class ReelSpinnerTest {

	@Test
	void reelSpinsSlowsAndRevealsTheItemUnderTheStop() throws Exception {
		TestViews.build();
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		GameClient.getInstance().eventDispatcher = new Connection("localhost", server.getLocalPort());
		int[] pool = {560, 1051, 2349, 2351, 4151, 5610, 5698, 10000, 11936, 13174};
		ReelSpinner.clear();
		for (int i = 0; i < 40; i++) {
			// Slots hold an item id plus one. So the slot at index 40 reads pool item 560 as 561
			// after init, and the name lookup below subtracts one.
			ReelSpinner.addSlot(pool[i % pool.length] + 1, i + 1);
		}
		for (int i = 0; i < Widget.interfaceCache[33040].itemIds.length; i++) {
			Widget.interfaceCache[33040].itemIds[i] = pool[i % pool.length] + 1;
		}
		ReelSpinner.init();
		assertEquals(561, Widget.interfaceCache[33011].itemIds[40]);
		ReelSpinner.start();
		// The 20000-tick cap stops a reel that never settles from looping forever; the assert
		// below then fails.
		for (int tick = 0; tick < 20000 && Widget.interfaceCache[33029].hidden; tick++) {
			ReelSpinner.update();
		}
		assertFalse(Widget.interfaceCache[33029].hidden);
		int reward = Widget.interfaceCache[33029].itemIds[0];
		assertEquals(Widget.interfaceCache[33011].itemIds[ReelSpinner.visibleSlots - 1], reward);
		assertEquals(ItemDef.forId(reward - 1).name, Widget.interfaceCache[33030].text);
		assertEquals(Widget.interfaceCache[33010].childOriginalX[0] - ReelSpinner.offset, Widget.interfaceCache[33010].childX[0]);
		ReelSpinner.stop();
		server.close();
	}
}
