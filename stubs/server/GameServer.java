// Stands in for the game server: accepts one client on this machine, answers its login, prints each packet it
// receives and sends the packets typed at its console, one a line (`help` lists them).
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class GameServer {

	static final String HELP = String.join("\n",
			"interface <id> | close                      open or close a screen",
			"mode <0-3>                                  item search: spawn, price check, kit add, kit edit",
			"xp <skill> <xp> | xpset <x:key:value>       xp drop; xp drop setting, e.g. xpset xp:size:large",
			"timer <id 1-7> <ticks>                      start a timer",
			"sound <id> [type] [delay ms] [volume]       queue a sound (defaults 0 0 8)",
			"rank <name> <top%> <clan> <alt> <alt top%> <alt clan> | unrank <name> | rename <old> <new> <new alt>",
			"smelt <item>:<capacity> ...                 smelting choice, e.g. smelt 2349:200 2351:200",
			"reel <item>:<amount> ... | reelstart | reelstop",
			"items <container> <item>:<amount> ...       fill a container, e.g. items 19760 4151:1 560:100",
			"config <id> <value> | chat <text>",
			"look [name] [weapon item] | look npc <id>   the player's appearance, or an npc's form",
			"object <id> <x> <y> [sequence]              an object on tile (x, y), e.g. object 1 54 52",
			"gfx <id> <x> <y> [height] [duration]        a spot animation, e.g. gfx 0 53 52");

	private final ServerSocket listener;
	private final CountDownLatch connected = new CountDownLatch(1);
	private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
	private OutputStream out;

	/** Listens on localhost:port; port 0 picks a free one. */
	public GameServer(int port) throws IOException {
		listener = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
	}

	public final int getPort() {
		return listener.getLocalPort();
	}

	/** Accepts one client on a background thread, which then prints each packet the client sends. */
	public final GameServer start() {
		Thread thread = new Thread(this::serve, "game-server");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	/** The next packet received, as printed, or null after waiting {@code millis}. */
	public final String nextPacket(long millis) throws InterruptedException {
		return received.poll(millis, TimeUnit.MILLISECONDS);
	}

	public final void close() throws IOException {
		listener.close();
	}

	private void serve() {
		try (Socket socket = listener.accept()) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			synchronized (this) {
				out = socket.getOutputStream();
			}
			connected.countDown();
			System.out.println("client connected");
			for (int opcode; (opcode = in.read()) != -1;) {
				String packet = read(opcode, in);
				System.out.println("< " + packet);
				received.add(packet);
			}
			System.out.println("client left");
		} catch (IOException e) {
			System.out.println("connection closed: " + e.getMessage());
		}
	}

	private String read(int opcode, DataInputStream in) throws IOException {
		switch (opcode) {
			case 1: {
				String name = readString(in), password = readString(in), machineId = readString(in);
				synchronized (this) {
					out.write(2);
					out.flush();
				}
				return "login " + name + " password " + "*".repeat(password.length()) + " machine " + machineId;
			}
			case 2:
				return "command " + readString(in);
			case 3: {
				int id = in.readUnsignedShort(), option = in.readUnsignedByte();
				return "button " + id + (option != 0 ? " option " + option : "");
			}
			case 4:
				return "event " + in.readUnsignedShort();
			case 5:
				return "search " + readString(in) + " item " + in.readUnsignedShort();
			case 6:
				return "container " + in.readUnsignedShort() + " slot " + in.readUnsignedShort() + " item " + in.readUnsignedShort()
						+ " option " + in.readUnsignedByte();
			case 123:
				return "smelt amount " + in.readInt() + " item " + in.readUnsignedShort();
			default:
				return "unknown opcode " + opcode;
		}
	}

	private static String readString(DataInputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != 10;) {
			if (b == -1) {
				throw new IOException("end of stream in a string");
			}
			bytes.write(b);
		}
		return bytes.toString(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Sends the packet a console line names, e.g. {@code xp 3 500}; waits up to 5 seconds for the client.
	 * Returns what was sent; throws IllegalArgumentException for a line it does not know.
	 */
	public final String send(String line) throws IOException, InterruptedException {
		String[] a = line.trim().split("\\s+");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(bytes);
		switch (a[0]) {
			case "help" -> {
				return HELP;
			}
			case "interface" -> { p.write(10); p.writeShort(num(a, 1)); }
			case "close" -> { p.write(10); p.writeShort(65535); }
			case "mode" -> { p.write(12); p.write(Math.floorMod(num(a, 1), 4)); }
			case "xp" -> { p.write(13); p.write(num(a, 1)); p.writeInt(num(a, 2)); }
			case "xpset" -> { p.write(14); string(p, a[1]); }
			case "timer" -> { p.write(15); p.write(num(a, 1)); p.writeShort(num(a, 2)); }
			case "sound" -> {
				p.write(16);
				p.writeShort(num(a, 1));
				p.write(a.length > 2 ? num(a, 2) : 0);
				p.writeShort(a.length > 3 ? num(a, 3) : 0);
				p.write(a.length > 4 ? num(a, 4) : 8);
			}
			case "rank" -> {
				Double.parseDouble(a[2]);
				Double.parseDouble(a[5]);
				p.write(17);
				for (int i = 1; i <= 6; i++) {
					string(p, a[i]);
				}
			}
			case "unrank" -> { p.write(18); string(p, a[1]); }
			case "rename" -> { p.write(19); string(p, a[1]); string(p, a[2]); string(p, a[3]); }
			case "smelt", "reel", "items" -> {
				boolean smelt = a[0].equals("smelt"), items = a[0].equals("items");
				p.write(smelt ? 20 : items ? 29 : 21);
				if (items) {
					p.writeShort(num(a, 1));
				}
				int first = items ? 2 : 1;
				p.write(a.length - first);
				for (int i = first; i < a.length; i++) {
					String[] pair = a[i].split(":");
					int item = Integer.parseInt(pair[0]), n = Integer.parseInt(pair[1]);
					if (smelt) {
						p.writeShort(item);
						p.writeShort(n);
					} else {
						// containers hold an item as its id plus one
						p.writeShort(item + 1);
						p.writeInt(n);
					}
				}
			}
			case "reelstart" -> p.write(22);
			case "reelstop" -> p.write(23);
			case "config" -> { p.write(24); p.writeShort(num(a, 1)); p.writeInt(num(a, 2)); }
			case "chat" -> { p.write(25); string(p, line.trim().substring(4).trim()); }
			case "look" -> {
				boolean npc = a.length > 1 && a[1].equals("npc");
				byte[] block = npc ? appearance("Player", 0, num(a, 2)) : appearance(a.length > 1 ? a[1] : "Player", a.length > 2 ? num(a, 2) : 4151, -1);
				p.write(26);
				p.write(block.length);
				p.write(block);
			}
			case "object" -> {
				p.write(27);
				p.writeShort(num(a, 1));
				p.write(num(a, 2));
				p.write(num(a, 3));
				p.writeShort(a.length > 4 ? num(a, 4) : 65535);
			}
			case "gfx" -> {
				p.write(28);
				p.writeShort(num(a, 1));
				p.write(num(a, 2));
				p.write(num(a, 3));
				p.writeShort(a.length > 4 ? num(a, 4) : 0);
				p.writeShort(a.length > 5 ? num(a, 5) : 100);
			}
			default -> throw new IllegalArgumentException("unknown command " + a[0] + "; type help");
		}
		if (!connected.await(5, TimeUnit.SECONDS)) {
			throw new IllegalStateException("no client connected");
		}
		synchronized (this) {
			out.write(bytes.toByteArray());
			out.flush();
		}
		return "> " + line.trim();
	}

	/**
	 * Kits 0 and 1 in the first two slots, the item in the weapon slot (none for 0), standing sequence 0; or, for
	 * an npc id of 0 and up, 65535 and that id in place of the slots.
	 */
	private static byte[] appearance(String name, int item, int npc) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream b = new DataOutputStream(bytes);
		b.write(new byte[3]);
		if (npc >= 0) {
			b.writeShort(65535);
			b.writeShort(npc);
		} else {
			b.writeShort(256);
			b.writeShort(257);
			b.write(0);
			if (item > 0) {
				b.writeShort(512 + item);
			} else {
				b.write(0);
			}
			b.write(new byte[8]);
		}
		b.write(new byte[5]);
		b.writeShort(0);
		for (int i = 0; i < 6; i++) {
			b.writeShort(65535);
		}
		string(b, name);
		b.write(0);
		b.writeShort(0);
		return bytes.toByteArray();
	}

	private static int num(String[] a, int i) {
		if (i >= a.length) {
			throw new IllegalArgumentException(a[0] + " needs more numbers; type help");
		}
		return Integer.parseInt(a[i]);
	}

	private static void string(DataOutputStream p, String s) throws IOException {
		p.write(s.getBytes(StandardCharsets.ISO_8859_1));
		p.write(10);
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(Integer.getInteger("client.port", 43594)).start();
		System.out.println("game server stand-in on localhost:" + server.getPort() + "; type help");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			if (line.isBlank()) {
				continue;
			}
			try {
				System.out.println(server.send(line));
			} catch (IOException | RuntimeException e) {
				System.out.println("? " + e.getMessage());
			}
		}
	}
}
