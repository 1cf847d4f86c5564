/*
 * Runs the client's Connection against a GameServer on loopback. connect loads the client data,
 * starts the server, logs in, keeps the login line the server received, and sets the connection as
 * both the client's connection and its event dispatcher. Each test then either pushes a line with
 * server.send and polls with await, which calls readPackets until a condition holds, or triggers a
 * client action and reads the resulting line with server.nextPacket. State sits in static fields
 * and the shared GameClient, so tests clear or restore what they touch.
 */
package com.client.settings.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.c.a.model.AnimatedLocModel;
import com.c.a.scene.SceneGraph;
import com.client.settings.GameClient;
import com.client.settings.MachineIdProvider;
import com.client.settings.TimerRegistry;
import com.client.settings.definitions.npc.LightUtil;
import com.client.settings.ui.widget.TestViews;
import com.client.settings.ui.widget.Widget;
import com.eldalio.widgets.LeaderboardPanel;
import com.eldalio.widgets.Quantity;
import com.eldalio.widgets.ReelSpinner;
import com.eldalio.widgets.Smelting;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.FrameDef;
import com.game.client.data.anim.SeqType;
import com.game.client.graphics.models.IdentityKit;
import com.music.track.SoundQueue;
import com.music.track.SoundType;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import server.GameServer;

/** The client's packets over loopback to and from the server stand-in. */
class ConnectionTest {

	private static GameServer server;
	private static Connection connection;
	private static GameClient client;
	/**
	 * loginPacket is read only once, in connect, because the server receives the login only once.
	 */
	private static String machineId, loginPacket;

	@BeforeAll
	static void connect() throws Exception {
		TestViews.build();
		IdentityKit.loadAll();
		AnimUtil.loadAll();
		SeqType.loadAll();
		FrameDef.loadAll();
		LightUtil.loadAll();
		client = GameClient.getInstance();
		AnimatedLocModel.dataSource = client;
		client.itemSearch = TestViews.itemSearch;
		// The object and gfx packets in serverPacketsReachTheirCalls need a scene to land in; this
		// one is built from a 4 x 105 x 105 int array.
		client.scene = new SceneGraph(new int[4][105][105]);
		server = new GameServer(0).start();
		connection = new Connection("localhost", server.getPort());
		machineId = MachineIdProvider.getMachineId();
		assertTrue(connection.login("tester", "secret", machineId));
		// The login line is taken off straight away, so each later nextPacket call sees only the
		// lines sent by its own test.
		loginPacket = server.nextPacket(5000);
		// Client events go out over the same Connection that reads the server's packets.
		client.connection = client.eventDispatcher = connection;
	}

	@AfterAll
	static void disconnect() throws Exception {
		// The client is unhooked and marked logged out so that the closed connection does not
		// carry over into other test classes through shared state.
		client.connection = client.eventDispatcher = null;
		GameClient.loggedIn = false;
		server.close();
	}

	/** Reads packets until the condition holds, for at most 5 seconds. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 5 ms, and each round reads whatever packets have arrived into the client
		// before it tests the condition.
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			connection.readPackets(client);
			if (condition.getAsBoolean()) {
				return;
			}
		}
		// After the deadline the condition is checked one last time, so a timeout fails with this
		// message instead of returning silently.
		assertTrue(condition.getAsBoolean(), "not reached in 5 seconds");
	}

	@Test
	void loginSendsTheMachineId() {
		assertFalse(machineId.isEmpty());
		// In the line the server records, the password is masked while the machine id is sent
		// unchanged.
		assertEquals("login tester password ****** machine " + machineId, loginPacket);
	}

	@Test
	void smeltingSendsEachQuantityWithTheSlotsItem() throws Exception {
		// The smelt line opens interface 37500, and await waits for that.
		server.send("smelt 2349:200 2351:200");
		await(() -> client.openInterfaceId == 37500);
		Smelting.xQuantity = 7;
		// Resetting the offset drops whatever was queued earlier, so each flush carries only the
		// packet that was just built.
		client.outStream.currentOffset = 0;
		// The expected amounts are indexed by Quantity ordinal. The fourth is the X amount of 7
		// set just above.
		int[] amounts = {1, 5, 10, 7, 1000};
		for (Quantity q : Quantity.values()) {
			// Slots alternate 2, 1, 2, 1, 2 by ordinal. Slot 1 is item 2349 and slot 2 is item
			// 2351, in the order the smelt line listed them.
			int slot = q.ordinal() % 2 + 1;
			Smelting.selectQuantity(q);
			Smelting.smeltItem(slot);
			connection.flush(client.outStream);
			assertEquals("smelt amount " + amounts[q.ordinal()] + " item " + (slot == 1 ? 2349 : 2351), server.nextPacket(5000));
		}
		// Leaves ALL selected once the loop is done.
		Smelting.selectQuantity(Quantity.ALL);
	}

	@Test
	void volumeCommandsAreSentOnlyWhenLoggedIn() throws Exception {
		// This change happens while logged out, so it must send nothing, and the first line the
		// server sees is the volume 3 command.
		GameClient.loggedIn = false;
		SoundType.MUSIC.setVolume(2);
		GameClient.loggedIn = true;
		SoundType.MUSIC.setVolume(3);
		SoundType.SOUND.setVolume(1);
		SoundType.AREA_SOUND.setVolume(0);
		GameClient.loggedIn = false;
		assertEquals("command ::mvolume 3", server.nextPacket(5000));
		assertEquals("command ::svolume 1", server.nextPacket(5000));
		assertEquals("command ::asvolume 0", server.nextPacket(5000));
		// Puts the three shared volume fields back to 4 for the tests that follow.
		GameClient.musicVolume = GameClient.soundVolume = GameClient.areaSoundVolume = 4;
	}

	@Test
	void serverPacketsReachTheirCalls() throws Exception {
		// Each step sends one server line and then waits for its effect to show in the client's
		// state.
		int drops = client.xpDropManager.getDrops().size();
		server.send("xp 3 500");
		await(() -> client.xpDropManager.getDrops().size() == drops + 1);

		server.send("timer 2 50");
		await(() -> TimerRegistry.findTimerById(2).isActive());

		// The queue is cleared first, so the entry removed below is the one this sound line added.
		SoundQueue.queue.clear();
		server.send("sound 0 1 0 8");
		await(() -> !SoundQueue.queue.isEmpty());
		assertEquals(SoundType.AREA_SOUND, SoundQueue.queue.remove(0).type);

		// With the entries cleared, the first name in the rank line lands in widget 34602.
		LeaderboardPanel.getEntries().clear();
		server.send("rank Alice 1.5 Spartans Bob 2.0 X");
		await(() -> "Alice".equals(Widget.interfaceCache[34602].text));
		assertFalse(Widget.interfaceCache[34602].hidden);

		server.send("look Tester");
		await(() -> "Tester".equals(client.player.displayName));
		// Equipment slot 3 holds the item id plus 512.
		assertEquals(4151 + 512, client.player.equipment[3]);

		server.send("object 1 54 52");
		// A non-zero getSpanId at plane 0, tile 54, 52 shows that the object reached the scene.
		await(() -> client.scene.getSpanId(0, 54, 52) != 0);
		int anims = client.spotAnims.size();
		// The gfx line at the next tile adds exactly one spot animation, and the list is cleared
		// afterwards.
		server.send("gfx 0 53 52 0 100");
		await(() -> client.spotAnims.size() == anims + 1);
		client.spotAnims.clear();
	}

	@Test
	void aPacketSplitAcrossReadsWaitsForItsEnd() throws Exception {
		// A plain ServerSocket lets the test write raw bytes to the Connection in two separate
		// parts.
		try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Connection split = new Connection("localhost", raw.getLocalPort());
			OutputStream out = raw.accept().getOutputStream();
			// The first write holds back the final byte, which is sent later, so readPackets must
			// not post the chat text yet; the sleep gives these bytes time to arrive.
			out.write(new byte[] {25, 'h', 'i'});
			Thread.sleep(50);
			split.readPackets(client);
			assertNotEquals("hi", GameClient.chatLines.peekLast());
			out.write(new byte[] {'!', 10});
			// Polls for up to 5 seconds until the completed text is the last chat line.
			for (long end = System.currentTimeMillis() + 5000; !"hi!".equals(GameClient.chatLines.peekLast()) && System.currentTimeMillis() < end; Thread.sleep(5)) {
				split.readPackets(client);
			}
			assertEquals("hi!", GameClient.chatLines.peekLast());
		}
	}

	@Test
	void reelItemsFromTheServerAndTheRevealSendsEvent11() throws Exception {
		// The forty reel entries cycle through this pool of ten ids, with amounts 1 to 40.
		int[] pool = {560, 1051, 2349, 2351, 4151, 5610, 5698, 10000, 11936, 13174};
		StringBuilder line = new StringBuilder("reel");
		for (int i = 0; i < 40; i++) {
			line.append(' ').append(pool[i % pool.length]).append(':').append(i + 1);
		}
		server.send(line.toString());
		server.send("reelstart");
		await(() -> {
			// The reel counts as started once a call to update moves its offset.
			int offset = ReelSpinner.offset;
			ReelSpinner.update();
			return ReelSpinner.offset != offset;
		});
		// The first slot of widget 33011 holds 561, which is the first pool id plus one.
		assertEquals(561, Widget.interfaceCache[33011].itemIds[0]);
		// Steps the spinner up to 20000 times until widget 33029 is shown; that reveal is what
		// sends event 11.
		for (int tick = 0; tick < 20000 && Widget.interfaceCache[33029].hidden; tick++) {
			ReelSpinner.update();
		}
		assertEquals("event 11", server.nextPacket(5000));
		ReelSpinner.stop();
	}
}
