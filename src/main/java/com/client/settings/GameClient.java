package com.client.settings;

import com.c.a.model.AnimatedLocModel;
import com.c.a.model.FrameModel;
import com.c.a.model.LocModel;
import com.c.a.scene.SceneGraph;
import com.client.settings.crypto.XorCipher;
import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.definitions.npc.LightUtil;
import com.client.settings.definitions.npc.NpcDefinition;
import com.client.settings.graphics.PixelCanvas;
import com.client.settings.graphics.Rasterizer;
import com.client.settings.graphics.Texture;
import com.client.settings.io.CacheDirectory;
import com.client.settings.net.Connection;
import com.client.settings.presence.Launcher;
import com.client.settings.render.RenderBase;
import com.client.settings.ui.widget.SettingType;
import com.client.settings.ui.widget.Sprite;
import com.client.settings.ui.widget.Views;
import com.client.settings.ui.widget.Widget;
import com.client.settings.util.FunctionKeyBinds;
import com.client.settings.util.SidebarTab;
import com.client.settings.util.TextUtil;
import com.client.settings.util.XpDropManager;
import com.eldalio.widgets.ItemCategory;
import com.eldalio.widgets.ItemSearch;
import com.eldalio.widgets.ItemSearch2;
import com.eldalio.widgets.LeaderboardPanel;
import com.eldalio.widgets.ModelViewer;
import com.eldalio.widgets.Quantity;
import com.eldalio.widgets.ReelSpinner;
import com.eldalio.widgets.SmeltButton;
import com.eldalio.widgets.Smelting;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.FrameDef;
import com.game.client.data.anim.SeqType;
import com.game.client.graphics.models.IdentityKit;
import com.game.client.graphics.models.Model;
import com.game.client.search.ItemEntry;
import com.music.track.SoundQueue;
import com.music.track.SoundType;
import com.music.track.Track;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The client: holds the state that the rest of the program reads, starts the program and runs its loop.
 */
public final class GameClient {

	public static final int WIDTH = 1040, HEIGHT = 540;
	/** The scene's viewport and the sidebar's place in the window: its tab bar above, the tab's screen below. */
	static final int VIEW_W = 512, VIEW_H = 334, SIDEBAR_X = 520, SIDEBAR_Y = 112;
	/** The centre of the player's tile (52, 52) in scene units. */
	static final int PLAYER_POS = 52 * 128 + 64;

	private static GameClient instance;
	private static SettingsManager settings;
	private static XorCipher cipher;
	private static PrayerHandler prayerHandler;

	/** Mask of the n + 1 low bits at index n, e.g. {@code bitMasks[2] == 7}: bits low..high take {@code bitMasks[high - low]}. */
	public static final int[] bitMasks = new int[32];
	static {
		for (int i = 0; i < 32; i++) {
			// The shift is done in long, so i = 31 gives (1L << 32) - 1, which casts to -1, all 32
			// bits set.
			bitMasks[i] = (int) ((1L << i + 1) - 1);
		}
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
	/** Per body part, the palette that the appearance's colour index picks from; index 0 is the model's own colour. */
	public static int[][] bodyColors = {
		{0x1f00, 0x2a40, 0x3580, 0x05c0},
		{0x2f40, 0x6a80, 0x9e40, 0xc8c0},
		{0x7e40, 0x4a80, 0x1640, 0xe2c0},
		{0x0c30, 0x1450, 0x2070},
		{0x09a0, 0x0fc0, 0x16e0, 0x1d20}
	};
	/** The second palette of part 0, applied beside {@link #bodyColors}. */
	public static int[] alternateColors = {0x2040, 0x3a80, 0x45c0, 0x1600};
	public static final List<Integer> spellIds = new ArrayList<>();
	public static RenderBase renderer = new RenderBase();
	/** The last chat lines, newest last. */
	public static final LinkedList<String> chatLines = new LinkedList<>();
	private static boolean clickCancelled;

	public final int[] configValues = new int[2000];
	public int openInterfaceId = -1;
	public Sprite font;
	public Connection connection;
	public final ByteStream outStream = new ByteStream(new byte[5000]);
	public Connection eventDispatcher;
	public ItemSearch itemSearch;
	public final XpDropManager xpDropManager = new XpDropManager();
	public SceneGraph scene;
	public final LocModel player = new LocModel();
	public final List<FrameModel> spotAnims = new ArrayList<>();
	/** The sidebar tab shown, as a {@link SidebarTab} tab id. */
	public int sidebarTab = 3;
	/** The screen each sidebar tab id shows, or -1. */
	final int[] tabInterfaceIds = new int[14];

	private int inputDialogType;
	/** The text typed into the open input dialog, or the chat line when none is open. */
	public String inputText = "";
	String username = "", password = "";
	private boolean passwordField;
	private String loginMessage = "";
	private PixelCanvas canvas;
	private Canvas window;
	private int cameraYaw;

	public static GameClient getInstance() {
		if (instance == null) {
			// Created on the first call; later calls return the same instance.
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

	/** Adds a line to the chat box; the oldest goes past 50 lines. */
	public static void addChatMessage(String message) {
		chatLines.add(message);
		// Keeps the chat at most 50 lines.
		if (chatLines.size() > 50) {
			chatLines.removeFirst();
		}
	}

	/** Drops the click being handled: it goes neither to the server nor to another handler. */
	public static void cancelClick() {
		// buttonClicked clears this flag first and checks it after its handlers have run.
		clickCancelled = true;
	}

	/** Opens an input dialog such as 34 (item search) or 36 (leaderboard search); typing goes to it. */
	public final void openInputDialog(int type) {
		inputDialogType = type;
		inputText = "";
	}

	public final void closeInputDialog() {
		inputDialogType = 0;
		inputText = "";
	}

	/** The open input dialog's type, 0 when none is open. */
	public final int getInputDialogType() {
		return inputDialogType;
	}

	/** The saved settings, applied: login, F-key binds, prayers, shading, drag delay, volumes and xp drops. */
	final void loadSettings() {
		SettingsManager settings = getSettings();
		getCipher();
		// Loaded before the username and password are read from settingStrings below.
		settings.loadLoginFile();
		FunctionKeyBinds.loadBinds();
		getPrayerHandler().refresh();
		renderer.reloadShading();
		xpDropManager.loadSprites();
		applySavedSettings(settings);
		if (settings.settingStrings[SettingsManager.USERNAME_INDEX] != null) {
			username = getCipher().decrypt(settings.settingStrings[SettingsManager.USERNAME_INDEX]);
			password = getCipher().decrypt(settings.settingStrings[SettingsManager.PASSWORD_INDEX]);
		}
	}

	/** Settings, cache and screens, in that order. */
	public final void load() {
		loadSettings();

		ItemDef.loadAll();
		VarBit.loadAll();
		NpcDefinition.client = this;
		AnimatedLocModel.dataSource = this;
		NpcDefinition.loadAll();
		IdentityKit.loadAll();
		SeqType.loadAll();
		AnimUtil.loadAll();
		FrameDef.loadAll();
		LightUtil.loadAll();
		Texture.load(0, FileUtils.readFile(CacheDirectory.getPath() + "Textures/0.dat"));

		font = Sprite.fonts()[1];
		itemSearch = new ItemSearch(this);
		Views.buildAll(itemSearch);
		itemSearch.loadItems();
		// Every tab shows no screen except the two set next.
		Arrays.fill(tabInterfaceIds, -1);
		tabInterfaceIds[SidebarTab.MAGIC_TAB.getTabId()] = 1151;
		tabInterfaceIds[SidebarTab.SETTINGS_TAB.getTabId()] = 31500;
		buildScene();
	}

	/**
	 * The saved item drag delay (saved plus 100), volumes (saved plus 1; 0 is never set) and xp drop settings, as
	 * their own code saved them.
	 */
	private void applySavedSettings(SettingsManager settings) {
		if (settings.getSetting(SettingsManager.ITEM_DRAG_INDEX) != 0) {
			// For example a stored 105 gives a delay of 5; a stored 0 leaves the default.
			Options.itemDragDelay = settings.getSetting(SettingsManager.ITEM_DRAG_INDEX) - 100;
		}
		if (settings.getSetting(SettingsManager.MUSIC_VOLUME) != 0) {
			musicVolume = settings.getSetting(SettingsManager.MUSIC_VOLUME) - 1;
			// A stored 5 gives volume 4 and a track volume of 256.
			Track.setVolume(musicVolume * 64);
		}
		if (settings.getSetting(SettingsManager.SOUND_VOLUME) != 0) {
			soundVolume = settings.getSetting(SettingsManager.SOUND_VOLUME) - 1;
		}
		if (settings.getSetting(SettingsManager.AREA_SOUND_VOLUME) != 0) {
			areaSoundVolume = settings.getSetting(SettingsManager.AREA_SOUND_VOLUME) - 1;
		}
		// read all four first: each parse saves all four
		String[] keys = {"pos", "size", "speed", "color"};
		String[] xpSettings = {settings.settingStrings[SettingsManager.XP_DROP_POSITION_INDEX], settings.settingStrings[SettingsManager.XP_DROP_SIZE_INDEX],
				settings.settingStrings[SettingsManager.XP_DROP_SPEED_INDEX], settings.settingStrings[SettingsManager.XP_DROP_COLOR_INDEX]};
		for (int i = 0; i < keys.length; i++) {
			if (xpSettings[i] != null) {
				// Each setting is passed as "xp:<key>:<value>".
				xpDropManager.parseSettings("xp:" + keys[i] + ":" + xpSettings[i]);
			}
		}
	}

	/** Lays a flat field of 21 x 21 tiles around the player's tile (52, 52), keeping what stands on it; with shading on, each tile is darker at one corner and lighter at the opposite one. */
	public final void buildScene() {
		if (scene == null) {
			// Four planes of 105 x 105 heights.
			scene = new SceneGraph(new int[4][105][105]);
			scene.setPlane(0);
			// Built only with the first scene; later calls only lay the tiles again.
			SceneGraph.buildVisibilityTable(0, 0, VIEW_W, VIEW_H, new int[] {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
		}
		// 42..62 is 21 tiles, ten on each side of tile 52.
		for (int x = 42; x <= 62; x++) {
			for (int y = 42; y <= 62; y++) {
				// A checkerboard: the shade follows the parity of x + y.
				int green = (x + y & 1) == 0 ? 0x3f7f2f : 0x377027;
				int shade = RenderBase.shading ? 0x0f1f0b : 0;
				// Each byte of shade is small enough that no channel borrows or carries: 0x3f7f2f
				// gives 0x306024 and 0x4e9e3a.
				scene.addTileShape(0, x, y, 0, 0, -1, 0, 0, 0, 0, 0, green - shade, green, green + shade, green, 0, 0, 0, 0, 1, 0, false);
			}
		}
	}

	public static void main(String[] args) {
		GameClient client = getInstance();
		// The cache loads before the window opens, and the window must exist before run, since
		// draw builds its canvas on it.
		client.load();
		Launcher.start();
		client.openWindow();
		client.run();
	}

	private void openWindow() {
		Frame frame = new Frame("Game client");
		window = new Canvas();
		window.setSize(WIDTH, HEIGHT);
		frame.add(window);
		frame.setResizable(false);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole process.
				System.exit(0);
			}
		});
		frame.setVisible(true);
		window.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Through handle, so input never runs in the middle of a tick or a draw.
				handle(() -> click(e.getX(), e.getY(), e.getButton() == MouseEvent.BUTTON3));
			}
		});
		window.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				Widget.mouseX = e.getX();
				Widget.mouseY = e.getY();
			}
		});
		window.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				handle(() -> GameClient.this.keyPressed(e.getKeyCode(), e.getKeyChar()));
			}
		});
		window.requestFocus();
	}

	/** Runs an input handler between two loop cycles; its errors are reported. */
	private synchronized void handle(Runnable input) {
		try {
			input.run();
		} catch (Exception e) {
			ErrorReporter.reportError(TextUtil.stackTraceToString(e));
		}
	}

	private void run() {
		while (true) {
			long start = System.currentTimeMillis();
			synchronized (this) {
				try {
					tick();
					draw();
				} catch (Exception e) {
					ErrorReporter.reportError(TextUtil.stackTraceToString(e));
				}
			}
			// null while the window cannot yet be drawn on; the frame is then skipped.
			Graphics g = window.getGraphics();
			if (g != null) {
				canvas.draw(0, g, 0);
				g.dispose();
			}
			// 20 ms per cycle, 50 per second; a cycle that ran longer starts the next one at once.
			long wait = 20 - (System.currentTimeMillis() - start);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					// An interrupt ends the loop.
					return;
				}
			}
		}
	}

	/** One cycle of the loop: the server's packets, the reel, the sound queue and spot animations. */
	final void tick() {
		loopCycle++;
		if (connection != null) {
			connection.readPackets(this);
		}
		ReelSpinner.update();
		SoundQueue.playNext();
		// Walked backwards, so remove(i) skips no entry.
		for (int i = spotAnims.size() - 1; i >= 0; i--) {
			FrameModel anim = spotAnims.get(i);
			anim.advanceFrame(1);
			if (anim.finished) {
				spotAnims.remove(i);
			}
		}
		xpDropManager.tick();
		// Flushed last, so what the tick queued goes out in the same cycle.
		if (connection != null) {
			connection.flush(outStream);
		}
	}

	/** The login screen until logged in, then the scene, the open screen, the sidebar, chat, xp drops and timers. */
	final void draw() {
		if (canvas == null) {
			canvas = new PixelCanvas(WIDTH, HEIGHT, window);
		}
		canvas.refresh();
		Rasterizer.clearPixels();
		Sprite big = Sprite.fonts()[2];
		if (!loggedIn) {
			big.drawText("Welcome", WIDTH / 2 - big.getTextWidth("Welcome") / 2, 160, 0xffff00, true);
			font.drawText("Username: " + username + (passwordField ? "" : "|"), 280, 220, 0xffffff, true);
			font.drawText("Password: " + "*".repeat(password.length()) + (passwordField ? "|" : ""), 280, 250, 0xffffff, true);
			font.drawText("Enter: next field / log in", 280, 290, 0x9f9f9f, true);
			font.drawText(loginMessage, 280, 320, 0xff981f, true);
			return;
		}
		// The scene is clipped to the viewport and the clip is reset right after.
		Rasterizer.setClip(VIEW_H, 0, VIEW_W, 0);
		scene.flushPendingSpans();
		if (player.loaded) {
			scene.tryPlaceLocationAt(0, 0, 0, 0, PLAYER_POS, 64, PLAYER_POS, player, false);
		}
		for (FrameModel anim : spotAnims) {
			scene.tryPlaceLocationAt(anim.plane, 0, -anim.height, 0, anim.y, 64, anim.x, anim, false);
		}
		// The camera sits 1000 units from the player's tile centre along the yaw, using the sine
		// and cosine tables shifted down 16 bits.
		scene.draw(PLAYER_POS + (Model.SINE[cameraYaw] * 1000 >> 16), PLAYER_POS - (Model.COSINE[cameraYaw] * 1000 >> 16), cameraYaw, -900, 0, 240);
		Rasterizer.resetClip();
		if (openInterfaceId != -1) {
			Widget.draw(openInterfaceId, 4, 4);
		}
		Widget.draw(25800, SIDEBAR_X, 4);
		int tabScreen = tabInterfaceIds[sidebarTab];
		if (tabScreen != -1) {
			Widget.draw(tabScreen, SIDEBAR_X, SIDEBAR_Y);
		} else if (sidebarTab == SidebarTab.PRAYER_TAB.getTabId()) {
			font.drawText("Raid prayers: set " + getPrayerHandler().raidPrayerMode, SIDEBAR_X + 20, SIDEBAR_Y + 30, 0xff981f, true);
		}
		int y = HEIGHT - 30;
		// Newest line lowest, 14 pixels per line upward, stopping 20 pixels below the viewport.
		for (int i = chatLines.size() - 1; i >= 0 && y > VIEW_H + 20; i--, y -= 14) {
			font.drawText(chatLines.get(i), 8, y, 0xffffff, false);
		}
		font.drawText((inputDialogType != 0 ? "Search: " : "") + inputText + "*", 8, HEIGHT - 12, 0x7fbfff, false);
		xpDropManager.draw(Sprite.fonts());
		if (menu != null) {
			// 160 wide, 14 pixels per row plus 2.
			Rasterizer.fillRectBlend(0x5d5447, menuY, 160, menu.size() * 14 + 2, 256, menuX);
			int row = 0;
			for (String option : menu.values()) {
				font.drawText(option, menuX + 4, menuY + row++ * 14, 0xffffff, false);
			}
		}
		if (getSettings().getSetting(SettingsManager.TIMERS_INDEX) != 0) {
			int timerY = 20;
			for (Object o : TimerRegistry.timers) {
				// Every registered timer must be a TimerType, or this cast throws
				// ClassCastException.
				TimerType timer = (TimerType) o;
				if (timer.isActive() && timer.getRemainingMillis() > 0) {
					font.drawText(timer.name() + " " + timer.getSecondsRemaining() + "s", 400, timerY, 0xffffff, true);
					timerY += 14;
				}
			}
		}
	}

	/** A click at (x, y): the right button opens the menu of the widget under it, the left picks from an open menu or presses that widget. */
	final void click(int x, int y, boolean right) {
		if (!loggedIn) {
			return;
		}
		if (menu != null) {
			int row = (y - menuY) / 14;
			if (!right && x >= menuX && x < menuX + 160 && y >= menuY && row < menu.size()) {
				// Options follow the map's iteration order, the same order draw lists the labels.
				int option = new ArrayList<>(menu.keySet()).get(row);
				if (menuSlot >= 0) {
					itemOption(menuTarget, menuSlot, option);
				} else {
					buttonClicked(menuTarget, option);
				}
			}
			// Any click while a menu is open closes it, whether it picked an option or not.
			menu = null;
			return;
		}
		Widget target = null;
		// The open screen is tried first, then the sidebar tab's screen, then the tab bar.
		if (openInterfaceId != -1) {
			target = Widget.at(openInterfaceId, 4, 4, x, y);
		}
		if (target == null && tabInterfaceIds[sidebarTab] != -1) {
			target = Widget.at(tabInterfaceIds[sidebarTab], SIDEBAR_X, SIDEBAR_Y, x, y);
		}
		if (target == null) {
			target = Widget.at(25800, SIDEBAR_X, 4, x, y);
		}
		if (target == null) {
			return;
		}
		int slot = target.type == 2 ? target.slotAt(x - Widget.atX, y - Widget.atY) : -1;
		// Empty slots (item id 0 or less) ignore clicks.
		if (target.type == 2 && (slot < 0 || target.itemIds[slot] <= 0)) {
			return;
		}
		if (right) {
			menu = target.menu();
			menuTarget = target.id;
			menuSlot = slot;
			// Keeps the whole menu inside the window.
			menuX = Math.min(x, WIDTH - 160);
			menuY = Math.min(y, HEIGHT - menu.size() * 14 - 2);
			return;
		}
		if (slot >= 0) {
			itemOption(target.id, slot, 0);
		} else {
			buttonClicked(target.id, 0);
		}
	}

	/** Option {@code option} on the item in {@code slot} of container {@code id}: the server hears which. */
	private void itemOption(int id, int slot, int option) {
		if (connection != null) {
			// Slots store the item id plus one, so the id sent is the stored value minus one.
			connection.sendItemOption(id, slot, Widget.interfaceCache[id].itemIds[slot] - 1, option);
		}
	}

	/** The input dialog that asks the amount for the smelting X quantity. */
	static final int AMOUNT_DIALOG = 1;

	/** The open right-click menu (option to label) of widget {@link #menuTarget} at (menuX, menuY), or null. */
	private Map<Integer, String> menu;
	private int menuTarget, menuX, menuY;
	/** The container slot whose item the menu is for, or -1. */
	private int menuSlot;

	/** A press of widget {@code id} (option 0) or its menu option. */
	final void buttonClicked(int id, int option) {
		clickCancelled = false;
		if (FunctionKeyBinds.isTabWidget(id)) {
			// Options 0 and 1 pick the tab; 2 and up set an F-key bind.
			if (option >= 2) {
				FunctionKeyBinds.setBind(id, option);
				if (!clickCancelled) {
					FunctionKeyBinds.refreshLabels();
				}
			} else {
				sidebarTab = SidebarTab.fromWidgetId(id).getTabId();
			}
			return;
		}
		if (id >= 37013 && id <= 37042) {
			ModelViewer.adjustCamera(id);
			ModelViewer.updateLabels();
			return;
		}
		if (id == 37043) {
			ModelViewer.printItemDef();
			return;
		}
		for (Quantity q : Quantity.values()) {
			if (q.getButtonId() == id) {
				Smelting.selectQuantity(q);
				if (q == Quantity.X) {
					openInputDialog(AMOUNT_DIALOG);
				}
				return;
			}
		}
		for (SmeltButton b : SmeltButton.values()) {
			if (b.getButton() != null && b.getButton().id == id) {
				Smelting.smeltItem(b.getPosition());
				return;
			}
		}
		if (id == 34508) {
			LeaderboardPanel.toggleSearch();
			return;
		}
		if (id == 34030) {
			ItemSearch2.setSearchMode(!ItemSearch2.searching);
			return;
		}
		for (ItemCategory cat : ItemCategory.values()) {
			if (cat.getButton() == id) {
				ItemSearch2.showCategory(cat);
				return;
			}
		}
		// Every fifth id from 32104 is one of 90 entries: 32109 picks entry 1.
		if (id >= 32104 && id < 32554 && (id - 32104) % 5 == 0) {
			if (connection != null) {
				connection.sendSearchPick(ItemSearch.mode, ((ItemEntry) itemSearch.getFilteredItems().get((id - 32104) / 5)).getId());
			}
			return;
		}
		if (id == 32007) {
			inputText = "";
			ItemSearch.updateInputField(inputText);
			itemSearch.filterItems(inputText);
			return;
		}
		if (id >= 31510 && id <= 31524) {
			// 31510..31514 set music, 31515..31519 sound and 31520..31524 area sound, at level
			// 0..4: 31517 sets sound to 2.
			SoundType type = id < 31515 ? SoundType.MUSIC : id < 31520 ? SoundType.SOUND : SoundType.AREA_SOUND;
			type.setVolume((id - 31510) % 5);
			return;
		}
		if (id == 31530 || id == 31531) {
			if (id == 31530) {
				FunctionKeyBinds.applyDefaultBinds();
			} else {
				FunctionKeyBinds.applyAlternateBinds();
			}
			return;
		}
		SettingType setting = SettingType.forWidget(id);
		if (setting != null) {
			getSettings().handleSettingToggle(setting);
			return;
		}
		// actionType 3 also closes the open screen; the press still goes to the server.
		if (Widget.interfaceCache[id] != null && Widget.interfaceCache[id].actionType == 3) {
			openInterfaceId = -1;
		}
		if (connection != null && !clickCancelled) {
			connection.sendButton(id, option);
		}
	}

	/** A key press: F-keys and ESC pick tabs; text goes to the login fields, the open dialog or screen, or the chat line. */
	final void keyPressed(int code, char c) {
		if (!loggedIn) {
			if (code == KeyEvent.VK_ENTER) {
				if (!passwordField) {
					passwordField = true;
				} else {
					login();
				}
			} else if (code == KeyEvent.VK_TAB) {
				passwordField = !passwordField;
			} else if (passwordField) {
				password = edit(password, code, c);
			} else {
				username = edit(username, code, c);
			}
			return;
		}
		// A bind outside 0..13 is ignored.
		if ((code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F12) || code == KeyEvent.VK_ESCAPE) {
			int tab = FunctionKeyBinds.getBind(code);
			if (tab >= 0 && tab < tabInterfaceIds.length) {
				sidebarTab = tab;
			}
			return;
		}
		if (code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT) {
			// 64 of 2048 units per press; & 0x7ff wraps, so 0 - 64 gives 1984.
			cameraYaw = cameraYaw + (code == KeyEvent.VK_LEFT ? 64 : -64) & 0x7ff;
			return;
		}
		// The amount dialog drops printable non-digits; Backspace and Enter still get through.
		if (inputDialogType == AMOUNT_DIALOG && c >= ' ' && c <= '~' && !Character.isDigit(c)) {
			return;
		}
		inputText = edit(inputText, code, c);
		if (inputDialogType == 34) {
			if (code == KeyEvent.VK_ENTER) {
				ItemSearch2.search(inputText);
			}
		} else if (inputDialogType == 36) {
			Widget.interfaceCache[34513].text = inputText + "*";
			LeaderboardPanel.applyFilter(inputText);
		} else if (inputDialogType == AMOUNT_DIALOG) {
			if (code == KeyEvent.VK_ENTER) {
				// Leading zeros, then at most nine significant digits, so parseInt never
				// overflows: "007" gives 7. Empty or all-zero input keeps the old amount, but X is
				// still selected and the dialog closes.
				if (inputText.matches("0*[1-9]\\d{0,8}")) {
					Smelting.xQuantity = Integer.parseInt(inputText);
				}
				Smelting.selectQuantity(Quantity.X);
				closeInputDialog();
			}
		} else if (openInterfaceId == 32000) {
			ItemSearch.updateInputField(inputText);
			itemSearch.filterItems(inputText);
		} else if (code == KeyEvent.VK_ENTER) {
			// Only lines starting with "::" are sent; every line is cleared on Enter.
			if (inputText.startsWith("::") && connection != null) {
				connection.sendCommand(inputText);
			}
			inputText = "";
		}
	}

	/** {@code text} after a key: backspace deletes, Enter changes nothing, printable characters are added. */
	private static String edit(String text, int code, char c) {
		if (code == KeyEvent.VK_BACK_SPACE) {
			return text.isEmpty() ? text : text.substring(0, text.length() - 1);
		}
		// Only printable ASCII is added, up to 80 characters.
		if (c >= ' ' && c <= '~' && text.length() < 80) {
			return text + c;
		}
		return text;
	}

	/** Logs in to the game server named by the settings {@code client.host} and {@code client.port}. */
	final void login() {
		try {
			// Defaults to localhost port 43594 when the properties are not set.
			connection = new Connection(System.getProperty("client.host", "localhost"), Integer.getInteger("client.port", 43594));
			if (!connection.login(username, password, MachineIdProvider.getMachineId())) {
				loginMessage = "Login refused.";
				// Cleared so tick does not use a refused connection.
				connection = null;
				return;
			}
		} catch (Exception e) {
			loginMessage = "Could not reach the game server.";
			addChatMessage(loginMessage);
			connection = null;
			return;
		}
		eventDispatcher = connection;
		loggedIn = true;
		// Saved only after a successful login.
		getSettings().setSettingString(SettingsManager.USERNAME_INDEX, getCipher().encrypt(username));
		getSettings().setSettingString(SettingsManager.PASSWORD_INDEX, getCipher().encrypt(password));
		Launcher.showInGameScreen();
		addChatMessage("Welcome.");
	}
}
