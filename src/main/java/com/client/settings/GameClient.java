package com.client.settings;

import com.client.settings.crypto.XorCipher;
import com.client.settings.net.Connection;
import com.client.settings.render.RenderBase;
import com.client.settings.ui.widget.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * The client: holds the state that the rest of the program reads and starts the program.
 */
public class GameClient {

	private static GameClient instance;
	private static SettingsManager settings;
	private static XorCipher cipher;
	private static PrayerHandler prayerHandler;

	/** Mask of the n low bits at index n, e.g. {@code bitMasks[3] == 7}. */
	public static final int[] bitMasks = new int[32];
	static {
		for (int i = 0; i < 32; i++) {
			bitMasks[i] = (1 << i) - 1;
		}
		bitMasks[31] = -1;
	}

	public static int loopCycle;
	public static boolean loggedIn;
	public static int musicVolume = 4;
	public static int soundVolume = 4;
	public static int areaSoundVolume = 4;
	public static boolean playbackAllowed = true;
	public static boolean playbackEnabled;
	public static boolean soundFlag;
	public static int volume;
	public static int saltBase;
	public static int seedOffset;
	public static int seedRange = 1;
	public static int[][] bodyColors = new int[5][1];
	public static int[] alternateColors = new int[1];
	public static final List<Integer> spellIds = new ArrayList<>();
	public static RenderBase renderer = new RenderBase();

	public final int[] configValues = new int[2000];
	public int openInterfaceId = -1;
	public Sprite font;
	public Connection connection;
	public ByteStream outStream;
	public Connection eventDispatcher;

	public static GameClient getInstance() {
		if (instance == null) {
			instance = new GameClient();
		}
		return instance;
	}

	public static SettingsManager getSettings() {
		if (settings == null) {
			settings = new SettingsManager();
		}
		return settings;
	}

	public static XorCipher getCipher() {
		if (cipher == null) {
			cipher = new XorCipher();
		}
		return cipher;
	}

	public static PrayerHandler getPrayerHandler() {
		if (prayerHandler == null) {
			prayerHandler = new PrayerHandler();
		}
		return prayerHandler;
	}

	public static void addChatMessage(String message) {
		// TODO Start
	}

	public static void cancelClick() {
		// TODO Start
	}

	public final void openInputDialog(int type) {
		// TODO Start
	}

	public final void closeInputDialog() {
		// TODO Start
	}

	public final int getInputDialogType() {
		return 0; // TODO Start
	}

	public static void main(String[] args) {
		// TODO Start
	}
}
