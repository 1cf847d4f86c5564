package com.client.settings.net;

import com.c.a.model.AnimatedLocModel;
import com.c.a.model.FrameModel;
import com.client.settings.ByteStream;
import com.client.settings.GameClient;
import com.client.settings.TimerRegistry;
import com.client.settings.ui.widget.Widget;
import com.eldalio.widgets.ItemSlot;
import com.eldalio.widgets.LeaderboardPanel;
import com.eldalio.widgets.RankEntry;
import com.eldalio.widgets.ReelSpinner;
import com.eldalio.widgets.SearchMode;
import com.eldalio.widgets.SmeltButton;
import com.eldalio.widgets.Smelting;
import com.music.track.SoundEvent;
import com.music.track.SoundQueue;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The client's side of the link to the game server. A packet is an opcode byte and a payload that the
 * opcode fixes; numbers are big-endian and strings end with byte 10. See {@link #readPackets} for what
 * the server sends.
 */
public final class Connection {

	/**
	 * Opcode bytes of the packets the client sends; each is the first byte that login or send
	 * writes.
	 */
	private static final int LOGIN = 1, COMMAND = 2, BUTTON = 3, EVENT = 4, SEARCH_PICK = 5, ITEM_OPTION = 6;
	/** Status byte answering an accepted login. */
	private static final int LOGIN_OK = 2;

	private final Socket socket;
	private final InputStream in;
	private final DataOutputStream out;
	/** Bytes received and not yet handled: a packet waits here until all of it has arrived. */
	private byte[] pending = new byte[0];

	/** Connects to the game server at host:port. */
	public Connection(String host, int port) throws IOException {
		socket = new Socket(host, port);
		// Turns off Nagle's algorithm so small packets go out at once instead of waiting to be
		// grouped.
		socket.setTcpNoDelay(true);
		in = socket.getInputStream();
		// Buffered, so nothing leaves until a flush; every send flushes its own packet.
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/** Sends the login; true when the server accepts it. Waits up to 10 seconds for the answer. */
	public final boolean login(String name, String password, String machineId) throws IOException {
		out.write(LOGIN);
		writeString(name);
		writeString(password);
		writeString(machineId);
		out.flush();
		// The limit covers only the status read; a timeout throws SocketTimeoutException, and end
		// of stream reads -1, which counts as refused.
		socket.setSoTimeout(10000);
		int status = in.read();
		// 0 restores blocking reads with no limit for the rest of the connection.
		socket.setSoTimeout(0);
		return status == LOGIN_OK;
	}

	/** Sends a chat command such as {@code ::mvolume 3}. */
	public final void sendCommand(String command) {
		send(COMMAND, out -> writeString(command));
	}

	/** Sends a client event with the given id. */
	public final void dispatch(int eventId) {
		send(EVENT, out -> out.writeShort(eventId));
	}

	/** Sends a click on a widget that the client does not handle itself, with its menu option (0 for a left click). */
	public final void sendButton(int widgetId, int option) {
		send(BUTTON, out -> {
			out.writeShort(widgetId);
			// Written as one byte, so only the low 8 bits of option reach the server.
			out.write(option);
		});
	}

	/** Sends the item picked from the item search's results with the search's mode, e.g. SPAWN_ITEM and 4151. */
	public final void sendSearchPick(SearchMode mode, int itemId) {
		send(SEARCH_PICK, out -> {
			writeString(mode.name());
			// writeShort sends the low 16 bits, so ids up to 65535 arrive whole.
			out.writeShort(itemId);
		});
	}

	/** Sends the menu option picked on the item in a container's slot: container, slot, item id and option. */
	public final void sendItemOption(int containerId, int slot, int itemId, int option) {
		send(ITEM_OPTION, out -> {
			out.writeShort(containerId);
			out.writeShort(slot);
			out.writeShort(itemId);
			out.write(option);
		});
	}

	/** Sends what was written to {@code stream} and empties it. */
	public final void flush(ByteStream stream) {
		// Nothing written means nothing to send and no flush.
		if (stream.currentOffset == 0) {
			return;
		}
		try {
			out.write(stream.buffer, 0, stream.currentOffset);
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			// Reset in finally, so a failed write still empties the stream and its bytes are lost.
			stream.currentOffset = 0;
		}
	}

	/** Handles every packet that has arrived, without waiting; a packet not yet whole waits for the next call. */
	public final void readPackets(GameClient client) {
		try {
			int available = in.available();
			if (available > 0) {
				int old = pending.length;
				// Grows pending by what is available, then trims it to what read returned, which
				// can be fewer bytes.
				pending = Arrays.copyOf(pending, old + available);
				pending = Arrays.copyOf(pending, old + in.read(pending, old, available));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ByteStream stream = new ByteStream(pending);
		while (stream.currentOffset < pending.length) {
			Runnable handler;
			try {
				// Reading past the end of pending is taken to mean the packet is not yet whole; it
				// stays in pending for the next call.
				handler = parse(stream.readUnsignedByte(), stream, client);
			} catch (ArrayIndexOutOfBoundsException partial) {
				break;
			}
			// The packet leaves pending before its handler runs, so a handler that throws never
			// makes it replay.
			pending = Arrays.copyOfRange(pending, stream.currentOffset, pending.length);
			// A fresh stream starts at offset 0 of the trimmed bytes.
			stream = new ByteStream(pending);
			handler.run();
		}
	}

	/**
	 * Reads the payload of one server packet and returns its handler. Opcodes: 10 screen (short, 65535
	 * closes), 12 item search mode (byte), 13 xp drop (skill byte, xp int), 14 xp drop settings (string),
	 * 15 timer (id byte, duration short), 16 sound (id short, type byte, delay short, volume byte), 17
	 * leaderboard add (name, top percent, clan, alt name, alt top percent, alt clan: strings), 18
	 * leaderboard remove (name), 19 leaderboard rename (old, new, new alt), 20 smelting items (count
	 * byte, then item and capacity shorts), 21 reel items (count byte, then stored item id short and
	 * amount int), 22 reel start, 23 reel stop, 24 config (id short, value int), 25 chat (string), 26
	 * appearance (length byte, block), 27 object (id short, x byte, y byte, sequence short, 65535 for
	 * none), 28 spot animation (id short, x byte, y byte, height short, duration short), 29 container items
	 * (container short, count byte, then stored item id short and amount int; the other slots empty).
	 */
	private static Runnable parse(int opcode, ByteStream in, GameClient client) {
		switch (opcode) {
			case 10: {
				int id = in.readUnsignedShort();
				// 65535 closes the screen by setting -1.
				return () -> client.openInterfaceId = id == 65535 ? -1 : id;
			}
			case 12: {
				int mode = in.readUnsignedByte();
				// The byte is a SearchMode ordinal; one past the last constant throws when the
				// handler runs.
				return () -> client.itemSearch.setMode(SearchMode.values()[mode]);
			}
			case 13: {
				int skill = in.readUnsignedByte();
				int xp = in.readValue();
				return () -> client.xpDropManager.addDrop(skill, xp);
			}
			case 14: {
				String settings = in.readString();
				return () -> client.xpDropManager.parseSettings(settings);
			}
			case 15: {
				int id = in.readUnsignedByte();
				int duration = in.readUnsignedShort();
				return () -> TimerRegistry.findTimerById(id).start(true, duration);
			}
			case 16: {
				// Java evaluates arguments left to right, so the reads follow the wire order id,
				// type, delay, volume.
				SoundEvent sound = new SoundEvent(in.readUnsignedShort(), in.readUnsignedByte(), in.readUnsignedShort(), in.readUnsignedByte());
				return () -> SoundQueue.queue.add(sound);
			}
			case 17: {
				// Array initializers run left to right, so the six strings are read in wire order.
				String[] row = {in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString()};
				return () -> {
					// The percents are parsed in the handler, so a malformed one throws after the
					// packet is already consumed.
					LeaderboardPanel.getEntries().add(new RankEntry(row[0], Double.parseDouble(row[1]), row[2], row[3], Double.parseDouble(row[4]), row[5]));
					LeaderboardPanel.refresh();
				};
			}
			case 18: {
				String name = in.readString();
				return () -> LeaderboardPanel.removeEntry(name);
			}
			case 19: {
				String oldName = in.readString(), newName = in.readString(), newAltName = in.readString();
				return () -> LeaderboardPanel.renameEntry(oldName, newName, newAltName);
			}
			case 20: {
				// The count is one byte, so at most 255 items.
				ItemSlot[] items = new ItemSlot[in.readUnsignedByte()];
				for (int i = 0; i < items.length; i++) {
					items[i] = new ItemSlot(in.readUnsignedShort(), in.readUnsignedShort());
				}
				return () -> {
					for (SmeltButton button : SmeltButton.values()) {
						button.setHidden(true);
					}
					Smelting.selectedItems.clear();
					Smelting.selectedItems.addAll(Arrays.asList(items));
					Smelting.updateSmeltingSlots();
					client.openInterfaceId = 37500;
				};
			}
			case 21: {
				int[] slots = readSlots(in);
				return () -> {
					ReelSpinner.clear();
					// slots holds item and amount pairs, so i steps by two.
					for (int i = 0; i < slots.length; i += 2) {
						ReelSpinner.addSlot(slots[i], slots[i + 1]);
					}
					ReelSpinner.init();
				};
			}
			case 22:
				return ReelSpinner::start;
			case 23:
				return ReelSpinner::stop;
			case 24: {
				int id = in.readUnsignedShort();
				int value = in.readValue();
				return () -> client.configValues[id] = value;
			}
			case 25: {
				String message = in.readString();
				return () -> GameClient.addChatMessage(message);
			}
			case 26: {
				byte[] block = new byte[in.readUnsignedByte()];
				// Copied out now, because pending is replaced before the handler runs; a block cut
				// short throws ArrayIndexOutOfBoundsException and waits like any partial packet.
				System.arraycopy(in.buffer, in.currentOffset, block, 0, block.length);
				// arraycopy does not move the stream, so the offset is advanced by hand.
				in.currentOffset += block.length;
				return () -> client.player.decode(new ByteStream(block));
			}
			case 27: {
				int id = in.readUnsignedShort(), x = in.readUnsignedByte(), y = in.readUnsignedByte();
				// The short cast turns 65535 into -1, meaning no sequence.
				int seq = (short) in.readUnsignedShort();
				// The key packs x from bit 0, y from bit 7, id from bit 14 and 2 at bit 29, e.g. x
				// 3, y 5, id 1 give 1073758851.
				return () -> client.scene.tryPlaceLocation(x + (y << 7) + (id << 14) + (2 << 29), (byte) 10, 0, 1,
						new AnimatedLocModel(id, 0, 0, 0, 0, 0, 0, seq, true), 1, 0, 0, y, x, -1);
			}
			case 28: {
				int id = in.readUnsignedShort(), x = in.readUnsignedByte(), y = in.readUnsignedByte();
				int height = in.readUnsignedShort(), duration = in.readUnsignedShort();
				// Tiles become fine units at the tile's centre, 128 per tile plus 64, e.g. tile 3
				// gives 448.
				return () -> client.spotAnims.add(new FrameModel(0, GameClient.loopCycle, duration, id, x * 128 + 64, height, y * 128 + 64));
			}
			case 29: {
				int id = in.readUnsignedShort();
				int[] slots = readSlots(in);
				return () -> {
					Widget container = Widget.interfaceCache[id];
					for (int i = 0; i < container.itemIds.length; i++) {
						// Slots past the sent count are emptied with item 0 and amount 0.
						container.itemIds[i] = i * 2 < slots.length ? slots[i * 2] : 0;
						container.itemAmounts[i] = i * 2 < slots.length ? slots[i * 2 + 1] : 0;
					}
				};
			}
			default:
				// An unknown opcode has no known length, so everything after it in pending is
				// dropped; the handler then throws to report it.
				in.currentOffset = in.buffer.length;
				return () -> {
					throw new IllegalStateException("Unknown packet " + opcode + ": the bytes after it were dropped");
				};
		}
	}

	/** A count byte, then that many stored item ids (short) and amounts (int), as item, amount, item, amount... */
	private static int[] readSlots(ByteStream in) {
		// Two entries per slot, so a count of 0 gives an empty array.
		int[] slots = new int[in.readUnsignedByte() * 2];
		for (int i = 0; i < slots.length; i += 2) {
			slots[i] = in.readUnsignedShort();
			slots[i + 1] = in.readValue();
		}
		return slots;
	}

	/** Writes the payload that a packet of {@code opcode} carries. */
	private interface Payload {
		void write(DataOutputStream out) throws IOException;
	}

	private void send(int opcode, Payload payload) {
		try {
			out.write(opcode);
			payload.write(out);
			// Each packet is flushed on its own because the output is buffered.
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void writeString(String s) throws IOException {
		// ISO-8859-1 writes one byte per character and turns characters it cannot map into '?';
		// byte 10 ends the string, so it must not hold a newline.
		out.write(s.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
	}
}
