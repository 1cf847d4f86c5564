/*
 * Keeps a four-plane grid of 104 by 104 tiles, each holding floor shapes, a wall, wall and floor
 * decorations, a ground item stack and up to five multi-tile spans, and draws them in
 * back-to-front order. The add, remove and get methods edit tiles, creating them on demand and
 * usually also on every plane below. applyLighting merges vertex normals between touching models
 * and lights them after a scene is built. Drawing needs buildVisibilityTable to have filled the
 * static visibility maps first. draw then clamps the camera, picks a map, chooses occluders, marks
 * visible tiles and walks them through renderTile, which culls with isPointOccluded. Camera,
 * occluder and queue state is static, so every instance shares it.
 */
package com.c.a.scene;

import com.client.settings.definitions.npc.LightUtil;
import com.c.a.model.Renderable;
import com.game.client.graphics.models.Bounds;
import com.game.client.graphics.models.Model;
import com.client.settings.graphics.EntityKind;
import com.client.settings.graphics.Rasterizer;
import com.client.settings.graphics.Rasterizer2;
import com.c.a.util.NodeQueue;

/** Manages the portion of a game world that is to be displayed to the player.
*  A scene is host to many different types of objects including walls, floors, objects, and height data.
*  Each scene is made up of different planes and each plane is made up of many homogenous tiles.
*/
public final class SceneGraph {
	/** Used for determining if a scene has been initialised. */
	private boolean initialised;

	/** Whether the game is being optimised for low memory usage. */
	public static boolean lowMemory = true;

	/** The amount of levels, or depth, of the scene. */
	private final int planeCount;

	/** The amount of Tiles along the X coordinate of the scene. */
	private final int sizeX;

	/** The amount of Tiles along the Y coordinate of the scene. */
	private final int sizeY;

	/** Heightmap of the planes. */
	private final int[][][] tileHeights;

	/** The array of <code>Tile</code> objects that make up the scene technically providing width, breadth, and height coordinates. */
	private final Tile[][][] tiles;

	/** The lowest plane that is drawn. */
	private int plane;

	/** The amount of temporary spans in the scene. */
	private int spanCount;

	/** The temporary spans of the scene, removed again by flushPendingSpans. */
	private final SceneSpan[] spans;

	/** Cached occlusion state of tiles for the current frame. */
	private final int[][][] visibilityCache;

	/** The amount of tiles left to be drawn in the current frame. */
	private static int pendingTiles;

	/**
	 * The level passed to draw; it picks which plane's occluders are considered this frame.
	 */
	private static int drawPlane;
	/**
	 * Frame counter raised once per draw. It stamps span cycles and visibilityCache entries, so
	 * those caches never need clearing: a stamp from an older frame simply stops matching.
	 */
	private static int ticks;
	/**
	 * Tile window of the current frame: the camera tile plus or minus 25, clamped to the scene.
	 * Minimums are inclusive and maximums exclusive.
	 */
	private static int minTileX;
	private static int maxTileX;
	private static int minTileY;
	private static int maxTileY;
	/**
	 * Camera position in tiles, that is, the world position divided by 128.
	 */
	private static int cXPos;
	private static int cYPos;
	/**
	 * Camera position in world units. cY is the height and cZ the world y axis.
	 */
	private static int cX;
	private static int cY;
	private static int cZ;
	/**
	 * Sine and cosine of the pitch (X) and yaw (Y), taken from the Model tables. Products with
	 * them are shifted right by 16.
	 */
	private static int cameraSinX;
	private static int cameraCosX;
	private static int cameraSinY;
	private static int cameraCosY;
	/**
	 * Holds the undrawn spans of one tile while renderTile orders them by distance.
	 */
	private static SceneSpan[] spanBuffer = new SceneSpan[100];
	/**
	 * Position offsets added to a wall decoration's 0x100 half, indexed by the decoration's
	 * rotation 0 to 3.
	 */
	private static final int[] wallOffsetX = {
		53, -53, -53, 53
	};
	private static final int[] wallOffsetZ = {
		-53, -53, 53, 53
	};
	/**
	 * Offsets used for the 0x200 half of a wall decoration, indexed by rotation.
	 */
	private static final int[] wallOffset2X = {
		-45, 45, 45, -45
	};
	private static final int[] wallOffset2Z = {
		45, 45, -45, -45
	};
	/**
	 * Set by setPickPoint and cleared when draw ends, so a pick point is tested during one frame
	 * only. pickedTileX and pickedTileZ stay -1 when no floor triangle under the mouse was drawn.
	 */
	private static boolean picking;
	private static int mouseX;
	private static int mouseY;
	public static int pickedTileX = -1;
	public static int pickedTileZ = -1;
	private static final int planeLimit = 4;
	/**
	 * Occluders per plane, filled by addOccluder. Each plane has 500 slots and addOccluder does
	 * not check the count.
	 */
	private static int[] occluderCounts = new int[4];
	private static Occluder[][] occluders = new Occluder[4][500];
	/**
	 * Number of entries in activeOccluders that draw filled for the current frame.
	 */
	private static int activeOccluderCount;
	/**
	 * Filled by draw from the current plane's occluders. Its 500 slots match the per-plane cap.
	 */
	private static final Occluder[] activeOccluders = new Occluder[500];
	/**
	 * Work queue of renderTile. Tiles are pushed when a neighbour, the tile above or a span's tile
	 * may now be able to proceed.
	 */
	private static NodeQueue tileQueue = new NodeQueue();
	/**
	 * Indexed by cameraCell, the 3 by 3 position of the camera around a tile. Its bits are matched
	 * against wall and decoration orientations to choose what draws before the tile's spans.
	 */
	private static final int[] directionBits = {
		19, 55, 38, 155, 255, 110, 137, 205, 76
	};
	/**
	 * wallFlagsA is indexed by cameraCell and picks the wall orientations that are held back until
	 * spans are drawn. wallFlagsB becomes the tile's wallDrawFlags for the last stage.
	 */
	private static final int[] wallFlagsA = {
		160, 192, 80, 96, 0, 144, 80, 48, 160
	};
	private static final int[] wallFlagsB = {
		76, 8, 137, 4, 0, 1, 38, 2, 19
	};
	/**
	 * wallFlagsC to wallFlagsF give the span-mask value that lets a held-back wall draw, for
	 * orientation 16, 32, 64 and any other orientation in that order.
	 */
	private static final int[] wallFlagsC = {
		0, 0, 2, 0, 0, 2, 1, 1, 0
	};
	private static final int[] wallFlagsD = {
		2, 0, 0, 2, 0, 0, 0, 4, 4
	};
	private static final int[] wallFlagsE = {
		0, 4, 4, 8, 0, 0, 8, 0, 0
	};
	private static final int[] wallFlagsF = {
		1, 1, 0, 0, 0, 8, 0, 0, 8
	};
	/**
	 * Low-memory colour for each texture id from 0 to 50. adjustBrightness combines it with a
	 * vertex colour.
	 */
	private static final int[] textureIndex = {
		41, 39248, 41, 4643, 41, 41, 41, 41, 41, 41, 41, 41, 41, 41, 41, 43086, 41, 41, 41, 41, 41, 41,
		41, 8602, 41, 28992, 41, 41, 41, 41, 41, 5056, 41, 41, 41, 7079, 41, 41, 41, 41, 41, 41, 41, 41, 41, 41,
		3131, 41, 41, 41, 41
	};
	/**
	 * Both hold the mergeStamp of the last merge that matched each vertex, for the model and for
	 * the other model. Raising mergeStamp makes every older entry stale.
	 */
	private final int[] vertexStamps;
	private final int[] otherVertexStamps;
	private int mergeStamp;
	/**
	 * Minimap masks for 13 tile shapes. Each holds 16 cells of a 4 by 4 block in row order, and 1
	 * marks an overlay cell.
	 */
	private final int[][] wallLayouts;
	/**
	 * Cell permutations for rotations 0 to 3. fillTileShading reads layout cell
	 * wallRotations[rotation][cell].
	 */
	private final int[][] wallRotations;
	/**
	 * Indexed by pitch step, yaw step and tile offset plus 25 from the camera tile.
	 * buildVisibilityTable sets offsets 0 to 49, so index 50 stays false.
	 */
	private static boolean[][][][] visibilityMaps = new boolean[8][32][51][51];
	/**
	 * The slice of visibilityMaps for the current pitch and yaw, chosen in draw.
	 */
	private static boolean[][] visibleTiles;
	private static int viewportCenterX;
	private static int viewportCenterY;
	private static int viewportLeft;
	private static int viewportTop;
	private static int viewportWidth;
	private static int viewportHeight;
	/**
	 * Projection scale: screen = centre + (view << precisionShift) / depth, so 9 multiplies by
	 * 512.
	 */
	public static int precisionShift = 9;

	/**
	 * Drops the static buffers. reset, addOccluder and draw dereference them, so call this only
	 * when no scene will be used again.
	 */
	public static void release() {
		spanBuffer = null;
		occluderCounts = null;
		occluders = null;
		tileQueue = null;
		visibilityMaps = null;
		visibleTiles = null;
	}

	/** Initializes the scene with all the sizes of each array.
	 * @param tileHeights The height map.
	 */
	public SceneGraph(int[][][] tileHeights) {
		// Builds the 13 shape masks. Shape 0 is all underlay and shape 1 all overlay.
		wallLayouts = new int[13][];
		wallLayouts[0] = new int[16];
		wallLayouts[1] = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		wallLayouts[2] = new int[16];
		wallLayouts[2][0] = 1;
		wallLayouts[2][4] = 1;
		wallLayouts[2][5] = 1;
		wallLayouts[2][8] = 1;
		wallLayouts[2][9] = 1;
		wallLayouts[2][10] = 1;
		wallLayouts[2][12] = 1;
		wallLayouts[2][13] = 1;
		wallLayouts[2][14] = 1;
		wallLayouts[2][15] = 1;
		wallLayouts[3] = new int[16];
		wallLayouts[3][0] = 1;
		wallLayouts[3][1] = 1;
		wallLayouts[3][4] = 1;
		wallLayouts[3][5] = 1;
		wallLayouts[3][8] = 1;
		wallLayouts[3][12] = 1;
		wallLayouts[4] = new int[16];
		wallLayouts[4][2] = 1;
		wallLayouts[4][3] = 1;
		wallLayouts[4][6] = 1;
		wallLayouts[4][7] = 1;
		wallLayouts[4][11] = 1;
		wallLayouts[4][15] = 1;
		wallLayouts[5] = new int[16];
		wallLayouts[5][1] = 1;
		wallLayouts[5][2] = 1;
		wallLayouts[5][3] = 1;
		wallLayouts[5][5] = 1;
		wallLayouts[5][6] = 1;
		wallLayouts[5][7] = 1;
		wallLayouts[5][8] = 1;
		wallLayouts[5][9] = 1;
		wallLayouts[5][10] = 1;
		wallLayouts[5][11] = 1;
		wallLayouts[5][12] = 1;
		wallLayouts[5][13] = 1;
		wallLayouts[5][14] = 1;
		wallLayouts[5][15] = 1;
		wallLayouts[6] = new int[16];
		wallLayouts[6][0] = 1;
		wallLayouts[6][1] = 1;
		wallLayouts[6][2] = 1;
		wallLayouts[6][4] = 1;
		wallLayouts[6][5] = 1;
		wallLayouts[6][6] = 1;
		wallLayouts[6][8] = 1;
		wallLayouts[6][9] = 1;
		wallLayouts[6][10] = 1;
		wallLayouts[6][11] = 1;
		wallLayouts[6][12] = 1;
		wallLayouts[6][13] = 1;
		wallLayouts[6][14] = 1;
		wallLayouts[6][15] = 1;
		wallLayouts[7] = new int[16];
		wallLayouts[7][0] = 1;
		wallLayouts[7][1] = 1;
		wallLayouts[7][4] = 1;
		wallLayouts[7][5] = 1;
		wallLayouts[7][8] = 1;
		wallLayouts[7][9] = 1;
		wallLayouts[7][12] = 1;
		wallLayouts[7][13] = 1;
		wallLayouts[8] = new int[16];
		wallLayouts[8][8] = 1;
		wallLayouts[8][12] = 1;
		wallLayouts[8][13] = 1;
		wallLayouts[9] = new int[16];
		wallLayouts[9][0] = 1;
		wallLayouts[9][1] = 1;
		wallLayouts[9][2] = 1;
		wallLayouts[9][3] = 1;
		wallLayouts[9][4] = 1;
		wallLayouts[9][5] = 1;
		wallLayouts[9][6] = 1;
		wallLayouts[9][7] = 1;
		wallLayouts[9][9] = 1;
		wallLayouts[9][10] = 1;
		wallLayouts[9][11] = 1;
		wallLayouts[9][14] = 1;
		wallLayouts[9][15] = 1;
		wallLayouts[10] = new int[16];
		wallLayouts[10][0] = 1;
		wallLayouts[10][1] = 1;
		wallLayouts[10][2] = 1;
		wallLayouts[10][3] = 1;
		wallLayouts[10][4] = 1;
		wallLayouts[10][5] = 1;
		wallLayouts[10][8] = 1;
		wallLayouts[10][12] = 1;
		wallLayouts[11] = new int[16];
		wallLayouts[11][6] = 1;
		wallLayouts[11][7] = 1;
		wallLayouts[11][9] = 1;
		wallLayouts[11][10] = 1;
		wallLayouts[11][11] = 1;
		wallLayouts[11][13] = 1;
		wallLayouts[11][14] = 1;
		wallLayouts[11][15] = 1;
		wallLayouts[12] = new int[16];
		wallLayouts[12][9] = 1;
		wallLayouts[12][10] = 1;
		wallLayouts[12][12] = 1;
		wallLayouts[12][13] = 1;
		wallLayouts[12][14] = 1;
		wallLayouts[12][15] = 1;
		// Rotation 0 is the identity and rotation 2 reverses the order. Rotation 1 reads cell 12
		// for cell 0, so the block turns by a quarter.
		wallRotations = new int[4][];
		wallRotations[0] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
		wallRotations[1] = new int[]{12, 8, 4, 0, 13, 9, 5, 1, 14, 10, 6, 2, 15, 11, 7, 3};
		wallRotations[2] = new int[]{15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
		wallRotations[3] = new int[]{3, 7, 11, 15, 2, 6, 10, 14, 1, 5, 9, 13, 0, 4, 8, 12};
		initialised = true;
		// Room for 5000 temporary spans from tryPlaceLocationAt and tryPlaceLocationBox.
		// flushPendingSpans takes them out again.
		spans = new SceneSpan[5000];
		vertexStamps = new int[10000];
		otherVertexStamps = new int[10000];
		// Sizes are fixed. tileHeights must have at least 105 entries per axis, because corner
		// lookups read x + 1 and y + 1.
		this.planeCount = 4;
		this.sizeX = 104;
		this.sizeY = 104;
		tiles = new Tile[4][104][104];
		// Holds ticks for a tile found occluded this frame and -ticks for one found visible.
		visibilityCache = new int[4][105][105];
		this.tileHeights = tileHeights;
		// Clears tiles, occluders and span lists. It does not touch tileHeights.
		reset();
	}

	/** Resets the scene to their default values. */
	public final void reset() {
		// Occluders and spanBuffer are static, so resetting one scene clears them for every
		// scene.
		for (int i = 0; i < planeCount; i++) {
			// Every tile becomes null; setPlane or the add methods create them again.
			for (int j = 0; j < sizeX; j++) {
				for (int k = 0; k < sizeY; k++)
					tiles[i][j][k] = null;
			}
		}
		for (int i = 0; i < planeCount; i++) {
			for (int j = 0; j < occluderCounts[i]; j++)
				occluders[i][j] = null;
			occluderCounts[i] = 0;
		}
		// Only the temporary spans recorded in spans are cleared. The tiles holding them were
		// already dropped above.
		for (int i = 0; i < spanCount; i++)
			spans[i] = null;
		spanCount = 0;
		// spanBuffer is cleared over its full length, because its entries are not counted here.
		for (int i = 0; i < spanBuffer.length; i++)
			spanBuffer[i] = null;
	}

	/** Sets the level so that tiles may be altered.
	 *
	 * @param level The level to be set.
	 */
	public final void setPlane(int level) {
		// Sets the lowest plane that draw walks and fills every empty tile of that level, so later
		// calls on that plane find tiles.
		plane = level;
		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				if (tiles[level][x][y] == null)
					tiles[level][x][y] = new Tile(level, x, y);
			}
		}
	}

	/**
	 * Moves planes 1..3 of one column down by one. The old plane 0 tile becomes the bridge of the
	 * new plane 0 tile, and plane 3 is emptied. Spans with uid bits 29..30 equal to 2 whose origin
	 * is this tile also have their plane lowered.
	 */
	public final void applyBridge(int y, int x) {
		// Keeps the old plane 0 tile, which becomes the bridge under the new plane 0 tile.
		Tile tile = tiles[0][x][y];
		for (int i = 0; i < 3; i++) {
			// Each of planes 1 to 3 moves down one step. Its tile's plane number and its origin
			// spans' planes are lowered to match.
			Tile above = tiles[i][x][y] = tiles[i + 1][x][y];
			if (above != null) {
				above.plane--;
				for (int n = 0; n < above.spanCount; n++) {
					SceneSpan span = above.spans[n];
					if (((span.uid >> 29) & 0x3) == 2 && span.minX == x && span.minY == y)
						span.plane--;
				}
			}
		}
		// The old plane 1 may have been empty, so a fresh plane 0 tile is made to hold the bridge.
		if (tiles[0][x][y] == null)
			tiles[0][x][y] = new Tile(0, x, y);
		tiles[0][x][y].bridge = tile;
		// Plane 3 was moved down and has no source above it, so it is left empty.
		tiles[3][x][y] = null;
	}

	/**
	 * Stores world bounds and tile bounds, one tile being 128 units; minX 640 gives tile 5. Note
	 * that maxY comes second and minY sixth. draw handles types 1, 2 and 4, which means an
	 * x-facing plane, a z-facing plane and a flat plane.
	 */
	public static void addOccluder(int plane, int minX, int maxY, int maxX, int maxZ, int minY, int minZ, int type) {
		Occluder occluder = new Occluder();
		occluder.minTileX = minX / 128;
		occluder.maxTileX = maxX / 128;
		occluder.minTileZ = minZ / 128;
		occluder.maxTileZ = maxZ / 128;
		occluder.type = type;
		occluder.minX = minX;
		occluder.maxX = maxX;
		occluder.minZ = minZ;
		occluder.maxZ = maxZ;
		occluder.minY = minY;
		occluder.maxY = maxY;
		occluders[plane][occluderCounts[plane]++] = occluder;
	}

	/**
	 * draw skips a tile whose minLevel is greater than the level it is given.
	 */
	public final void setTileFlags(int level, int x, int y, int minLevel) {
		Tile tile;
		if ((tile = tiles[level][x][y]) != null)
			tile.minLevel = minLevel;
	}

	/**
	 * Shape 0 builds a FlatTileShape from the underlay colours, shape 1 from the overlay colours,
	 * and any other shape a WallShape. Tiles are created down to plane 0 so lower tiles exist for
	 * renderTile's checks.
	 */
	public final void addTileShape(int plane, int x, int y, int shape, int rotation, int texture, int reservedValue, int heightSW, int heightSE, int heightNE, int heightNW, int underlaySW, int underlaySE, int underlayNE, int underlayNW, int overlaySW, int overlaySE, int overlayNE, int overlayNW, int underlayRgb, int overlayRgb, boolean flag) {
		if (shape == 0) {
			FlatTileShape flatShape = new FlatTileShape(underlaySW, underlaySE, underlayNE, underlayNW, 154, underlayRgb, false, flag);
			for (int plane_ = plane; plane_ >= 0; plane_--) {
				if (tiles[plane_][x][y] == null)
					tiles[plane_][x][y] = new Tile(plane_, x, y);
			}
			tiles[plane][x][y].flatShape = flatShape;
		} else if (shape == 1) {
			// The overlay shape is flat only when all four corner heights are equal.
			FlatTileShape flatShape = new FlatTileShape(overlaySW, overlaySE, overlayNE, overlayNW, texture, overlayRgb, heightSW == heightSE && heightSW == heightNE && heightSW == heightNW, flag);
			for (int plane_ = plane; plane_ >= 0; plane_--) {
				if (tiles[plane_][x][y] == null)
					tiles[plane_][x][y] = new Tile(plane_, x, y);
			}
			tiles[plane][x][y].flatShape = flatShape;
		} else {
			WallShape complexShape = new WallShape(y, overlaySW, underlayNW, heightNE, texture, 154, overlayNE, rotation, underlaySW, underlayRgb, underlayNE, heightNW, heightSE, heightSW, shape, overlayNW, overlaySE, underlaySE, x, overlayRgb, flag);
			for (int plane_ = plane; plane_ >= 0; plane_--) {
				if (tiles[plane_][x][y] == null)
					tiles[plane_][x][y] = new Tile(plane_, x, y);
			}
			tiles[plane][x][y].complexShape = complexShape;
		}
	}

	/**
	 * A null node places nothing and returns null. The decoration sits at the tile centre, so tile
	 * 3 gives 3 * 128 + 64 = 448. Only the tile on this plane is created.
	 */
	public final FloorDecoration addFloorDecoration(int plane, int height, int y, Renderable node, byte config, int id, int x) {
		if (node == null)
			return null;
		FloorDecoration decoration = new FloorDecoration();
		decoration.node = node;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.height = height;
		decoration.uid = id;
		decoration.config = config;
		if (tiles[plane][x][y] == null)
			tiles[plane][x][y] = new Tile(plane, x, y);
		tiles[plane][x][y].floorDecoration = decoration;
		return decoration;
	}

	/**
	 * Builds a ground item stack at the tile centre. It replaces any stack already on the tile.
	 */
	public final void addGroundDecoration(int x, int uid, Renderable bottom, int height, Renderable middle, Renderable top, int plane, int y) {
		GroundDecoration ground = new GroundDecoration();
		ground.top = top;
		ground.x = x * 128 + 64;
		ground.y = y * 128 + 64;
		ground.height = height;
		ground.uid = uid;
		ground.bottom = bottom;
		ground.middle = middle;
		// itemHeight becomes the greatest topHeight of the Model spans already on the tile. When
		// it is nonzero, renderTile draws the stack raised by that amount after the spans.
		int itemHeight = 0;
		Tile tile;
		if ((tile = tiles[plane][x][y]) != null) {
			for (int n = 0; n < tile.spanCount; n++)
				if (tile.spans[n].node instanceof Model) {
					int h;
					if ((h = ((Model) tile.spans[n].node).topHeight) > itemHeight)
						itemHeight = h;
				}
		}
		ground.itemHeight = itemHeight;
		if (tiles[plane][x][y] == null)
			tiles[plane][x][y] = new Tile(plane, x, y);
		tiles[plane][x][y].groundDecoration = ground;
	}

	/**
	 * Returns null when both nodes are null. Otherwise it replaces the tile's wall and creates
	 * tiles down to plane 0.
	 */
	public final Wall addWall(int orientation, Renderable node, int id, int y, byte configID, int x, Renderable secondNode, int height, int orientation2, int plane) {
		if (node == null && secondNode == null)
			return null;
		Wall wall = new Wall();
		wall.uid = id;
		wall.config = configID;
		wall.x = x * 128 + 64;
		wall.y = y * 128 + 64;
		wall.height = height;
		wall.primary = node;
		wall.secondary = secondNode;
		wall.orientation = orientation;
		wall.orientation2 = orientation2;
		for (int plane_ = plane; plane_ >= 0; plane_--) {
			if (tiles[plane_][x][y] == null)
				tiles[plane_][x][y] = new Tile(plane_, x, y);
		}
		tiles[plane][x][y].wall = wall;
		return wall;
	}

	/**
	 * A null node places nothing. localX and localY move the decoration from the tile centre, and
	 * shiftWallDecoration can scale that offset later.
	 */
	public final void addWallDecoration(int uid, int y, int rotation, int plane, int localX, int height, Renderable node, int x, byte configID, int localY, int orientation) {
		if (node == null)
			return;
		WallDecoration decoration = new WallDecoration();
		decoration.uid = uid;
		decoration.config = configID;
		decoration.x = x * 128 + 64 + localX;
		decoration.y = y * 128 + 64 + localY;
		decoration.height = height;
		decoration.node = node;
		decoration.orientation = orientation;
		decoration.rotation = rotation;
		for (int plane_ = plane; plane_ >= 0; plane_--) {
			if (tiles[plane_][x][y] == null)
				tiles[plane_][x][y] = new Tile(plane_, x, y);
		}
		tiles[plane][x][y].wallDecoration = decoration;
	}

	/**
	 * A null node counts as success with nothing placed. The world position is the footprint
	 * centre: x 10 with width 2 gives 1280 + 128 = 1408. The span is permanent.
	 */
	public final boolean tryPlaceLocation(int id, byte config, int height, int length, Renderable node, int width, int plane, int orientation, int y, int x, int lightingKey) {
		if (node == null)
			return true;
		int worldX = (x << 7) + width * 64;
		int worldY = (y << 7) + length * 64;
		return placeSpan(plane, x, y, width, length, worldX, worldY, height, node, orientation, false, id, config, lightingKey);
	}

	/**
	 * x and y are world coordinates and size is half the extent. When flag is set, yaw ranges
	 * widen the box by one tile on the matching side; yaw 1000 only raises maxY. With x 300 and
	 * size 64, tiles 1 to 2 are covered, so the width is 2. The span is temporary.
	 */
	public final boolean tryPlaceLocationAt(int plane, int yaw, int height, int id, int y, int size, int x, Renderable node, boolean flag) {
		if (node == null)
			return true;
		int minX = x - size;
		int minY = y - size;
		int maxX = x + size;
		int maxY = y + size;
		if (flag) {
			if (yaw > 640 && yaw < 1408)
				maxY += 128;
			if (yaw > 1152 && yaw < 1920)
				maxX += 128;
			if (yaw > 1664 || yaw < 384)
				minY -= 128;
			if (yaw > 128 && yaw < 896)
				minX -= 128;
		}
		// Division truncates toward zero, and placeSpan rejects a box that still has a negative
		// tile.
		minX /= 128;
		minY /= 128;
		return placeSpan(plane, minX, minY, maxX / 128 - minX + 1, maxY / 128 - minY + 1, x, y, height, node, yaw, true, id, (byte) 0, -1);
	}

	/**
	 * Takes a tile box directly and places a temporary span. A null node counts as success.
	 */
	public final boolean tryPlaceLocationBox(int plane, int y, Renderable node, int orientation, int maxY, int x, int height, int minX, int maxX, int id, int minY) {
		if (node != null && !placeSpan(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, node, orientation, true, id, (byte) 0, -1))
			return false;
		return true;
	}

	/**
	 * The first loop checks every footprint tile before anything changes: out of bounds or five
	 * spans on a tile fails, and a failed call leaves the scene as it was.
	 */
	private boolean placeSpan(int plane, int x, int y, int w, int l, int worldX, int worldY, int height, Renderable node, int orientation, boolean temporary, int id, byte config, int lightingKey) {
		for (int x_ = x; x_ < x + w; x_++) {
			for (int y_ = y; y_ < y + l; y_++) {
				if (x_ < 0 || y_ < 0 || x_ >= sizeX || y_ >= sizeY)
					return false;
				Tile tile;
				if ((tile = tiles[plane][x_][y_]) != null && tile.spanCount >= 5)
					return false;
			}
		}
		SceneSpan object = new SceneSpan();
		object.uid = id;
		object.config = config;
		object.plane = plane;
		object.worldX = worldX;
		object.worldY = worldY;
		object.height = height;
		object.node = node;
		object.orientation = orientation;
		object.minX = x;
		object.minY = y;
		object.maxX = x + w - 1;
		object.maxY = y + l - 1;
		object.lightingKey = lightingKey;
		for (int x_ = x; x_ < x + w; x_++) {
			for (int y_ = y; y_ < y + l; y_++) {
				// mask marks which neighbours belong to the same span: 1 for x - 1, 4 for x + 1, 8
				// for y - 1 and 2 for y + 1. In a 2 by 1 span the left tile gets 4 and the right
				// tile gets 1. renderTile reads these masks.
				int mask = 0;
				if (x_ > x)
					mask++;
				if (x_ < x + w - 1)
					mask += 4;
				if (y_ > y)
					mask += 8;
				if (y_ < y + l - 1)
					mask += 2;
				for (int plane_ = plane; plane_ >= 0; plane_--) {
					if (tiles[plane_][x_][y_] == null)
						tiles[plane_][x_][y_] = new Tile(plane_, x_, y_);
				}
				Tile tile;
				(tile = tiles[plane][x_][y_]).spans[tile.spanCount] = object;
				tile.spanMasks[tile.spanCount] = mask;
				// spanMask is the union of all span masks on the tile. removeSpan rebuilds it,
				// because a removal cannot be undone with OR.
				tile.spanMask |= mask;
				tile.spanCount++;
			}
		}
		// Temporary spans are also recorded so flushPendingSpans can take them out; there are 5000
		// slots.
		if (temporary)
			spans[spanCount++] = object;
		return true;
	}

	/**
	 * Takes every temporary span out of its tiles and empties the list.
	 */
	public final void flushPendingSpans() {
		for (int i = 0; i < spanCount; i++) {
			SceneSpan span = spans[i];
			removeSpan(span);
			spans[i] = null;
		}
		spanCount = 0;
	}

	/**
	 * Finds the span in each footprint tile by identity and shifts the later entries down, keeping
	 * masks aligned with spans. Tiles that no longer exist are skipped.
	 */
	private void removeSpan(SceneSpan span) {
		for (int x = span.minX; x <= span.maxX; x++) {
			for (int y = span.minY; y <= span.maxY; y++) {
				Tile tile;
				if ((tile = tiles[span.plane][x][y]) != null) {
					for (int i = 0; i < tile.spanCount; i++) {
						if (tile.spans[i] == span) {
							tile.spanCount--;
							for (int j = i; j < tile.spanCount; j++) {
								tile.spans[j] = tile.spans[j + 1];
								tile.spanMasks[j] = tile.spanMasks[j + 1];
							}
							tile.spans[tile.spanCount] = null;
							break;
						}
					}
					// spanMask is rebuilt from the remaining per-span masks.
					tile.spanMask = 0;
					for (int i = 0; i < tile.spanCount; i++)
						tile.spanMask |= tile.spanMasks[i];
				}
			}
		}
	}

	/**
	 * Scales a wall decoration's offset from the tile centre by scale / 16; scale 8 turns an offset
	 * of 32 into 16.
	 */
	public final void shiftWallDecoration(int y, int scale, int x, int plane) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return;
		WallDecoration decoration;
		if ((decoration = tile.wallDecoration) != null) {
			int centreX = x * 128 + 64;
			int centreY = y * 128 + 64;
			decoration.x = centreX + ((decoration.x - centreX) * scale) / 16;
			decoration.y = centreY + ((decoration.y - centreY) * scale) / 16;
		}
	}

	public final void removeWall(int x, int plane, int y, byte ignored) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) != null)
			tile.wall = null;
	}

	public final void removeWallDecoration(int y, int plane, int x) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) != null)
			tile.wallDecoration = null;
	}

	/**
	 * Removes the first span whose uid type bits 29 to 30 equal 2 and whose origin tile is this
	 * one. A span that only covers the tile is not matched.
	 */
	public final void removeSpanAt(int plane, int x, int y) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return;
		for (int j = 0; j < tile.spanCount; j++) {
			SceneSpan span = tile.spans[j];
			if (((span.uid >> 29) & 0x3) == 2 && span.minX == x && span.minY == y) {
				removeSpan(span);
				return;
			}
		}
	}

	public final void removeFloorDecoration(int plane, int y, int x) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return;
		tile.floorDecoration = null;
	}

	public final void removeGroundDecoration(int plane, int x, int y) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) != null)
			tile.groundDecoration = null;
	}

	public final Wall getWall(int level, int tileX, int tileY) {
		Tile tile;
		if ((tile = tiles[level][tileX][tileY]) == null)
			return null;
		return tile.wall;
	}

	public final WallDecoration getWallDecoration(int x, int y, int plane) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return null;
		return tile.wallDecoration;
	}

	/**
	 * Same matching as removeSpanAt, but returns the span, or null when there is none.
	 */
	public final SceneSpan getSpanAt(int x, int y, int plane) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return null;
		for (int j = 0; j < tile.spanCount; j++) {
			SceneSpan span = tile.spans[j];
			if (((span.uid >> 29) & 0x3) == 2 && span.minX == x && span.minY == y)
				return span;
		}
		return null;
	}

	public final FloorDecoration getFloorDecoration(int y, int x, int plane) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null || tile.floorDecoration == null)
			return null;
		return tile.floorDecoration;
	}

	/**
	 * Returns 0 when there is no tile or no wall.
	 */
	public final int getWallId(int plane, int x, int y) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null || tile.wall == null)
			return 0;
		return tile.wall.uid;
	}

	public final int getWallDecorationId(int plane, int x, int y) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null || tile.wallDecoration == null)
			return 0;
		return tile.wallDecoration.uid;
	}

	public final int getSpanId(int plane, int tileX, int tileY) {
		Tile tile;
		if ((tile = tiles[plane][tileX][tileY]) == null)
			return 0;
		for (int j = 0; j < tile.spanCount; j++) {
			SceneSpan span = tile.spans[j];
			if (((span.uid >> 29) & 0x3) == 2 && span.minX == tileX && span.minY == tileY)
				return span.uid;
		}
		return 0;
	}

	public final int getFloorDecorationId(int plane, int x, int y) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null || tile.floorDecoration == null)
			return 0;
		return tile.floorDecoration.uid;
	}

	/**
	 * Looks through wall, wall decoration, floor decoration, then spans, and returns the config of
	 * the first uid match as 0 to 255; config byte -1 gives 255. Ground stacks are not searched.
	 * Returns -1 when nothing matches.
	 */
	public final int getEntityConfig(int plane, int x, int y, int id) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return -1;
		if (tile.wall != null && tile.wall.uid == id)
			return tile.wall.config & 0xff;
		if (tile.wallDecoration != null && tile.wallDecoration.uid == id)
			return tile.wallDecoration.config & 0xff;
		if (tile.floorDecoration != null && tile.floorDecoration.uid == id)
			return tile.floorDecoration.config & 0xff;
		for (int j = 0; j < tile.spanCount; j++) {
			if (tile.spans[j].uid == id)
				return tile.spans[j].config & 0xff;
		}
		return -1;
	}

	public final void applyLighting(int i, int j, int k) {
		// The light vector (-50, -10, -50) has length sqrt(5100), truncated to 71. 71 * 768 >> 8
		// gives 213, the magnitude passed to every light call.
		int magnitude = (int) Math.sqrt(5100D);
		int lightMagnitude = magnitude * 768 >> 8;
		for (int plane = 0; plane < planeCount; plane++) {
			for (int x = 0; x < sizeX; x++) {
				for (int y = 0; y < sizeY; y++) {
					Tile tile;
					if ((tile = tiles[plane][x][y]) != null) {
						Wall wall;
						// A wall first merges normals with touching models around its tile. A
						// secondary part then merges with the primary at zero offset before the
						// secondary and the primary are lit.
						if ((wall = tile.wall) != null && wall.primary != null && wall.primary.normals != null) {
							mergeNormals(plane, 1, 1, x, y, (Model) wall.primary);
							if (wall.secondary != null && wall.secondary.normals != null) {
								mergeNormals(plane, 1, 1, x, y, (Model) wall.secondary);
								mergeNormals((Model) wall.primary, (Model) wall.secondary, 0, 0, 0, false);
								((Model) wall.secondary).light(64 + LightUtil.lightOffset(wall.lightingKey), lightMagnitude, -50, -10, -50);
							}
							((Model) wall.primary).light(64 + LightUtil.lightOffset(wall.lightingKey), lightMagnitude, -50, -10, -50);
						}
						// A span listed on several tiles is found once for each tile it covers.
						for (int index = 0; index < tile.spanCount; index++) {
							SceneSpan span;
							if ((span = tile.spans[index]) != null && span.node != null && span.node.normals != null) {
								int width = span.maxX - span.minX + 1;
								int length = span.maxY - span.minY + 1;
								mergeNormals(plane, width, length, x, y, (Model) span.node);
								((Model) span.node).light(64 + LightUtil.lightOffset(span.lightingKey), lightMagnitude, -50, -10, -50);
							}
						}
						FloorDecoration floor;
						// Floor decorations merge only with the east, north, north-east and
						// south-east neighbours, at offsets of one tile (128). Tiles to the west
						// and south reach this one when they are visited.
						if ((floor = tile.floorDecoration) != null && floor.node.normals != null) {
							Model m = (Model) floor.node;
							// merge normals with the floor decorations of neighbouring tiles
							if (x + 1 < sizeX) {
								Tile neighbour = tiles[plane][x + 1][y];
								if (neighbour != null && neighbour.floorDecoration != null && neighbour.floorDecoration.node.normals != null)
									mergeNormals(m, (Model) neighbour.floorDecoration.node, 128, 0, 0, true);
							}
							if (y + 1 < sizeY) {
								Tile neighbour = tiles[plane][x][y + 1];
								if (neighbour != null && neighbour.floorDecoration != null && neighbour.floorDecoration.node.normals != null)
									mergeNormals(m, (Model) neighbour.floorDecoration.node, 0, 0, 128, true);
							}
							if (x + 1 < sizeX && y + 1 < sizeY) {
								Tile neighbour = tiles[plane][x + 1][y + 1];
								if (neighbour != null && neighbour.floorDecoration != null && neighbour.floorDecoration.node.normals != null)
									mergeNormals(m, (Model) neighbour.floorDecoration.node, 128, 0, 128, true);
							}
							if (x + 1 < sizeX && y > 0) {
								Tile neighbour = tiles[plane][x + 1][y - 1];
								if (neighbour != null && neighbour.floorDecoration != null && neighbour.floorDecoration.node.normals != null)
									mergeNormals(m, (Model) neighbour.floorDecoration.node, 128, 0, -128, true);
							}
							((Model) floor.node).light(64 + LightUtil.lightOffset(floor.lightingKey), lightMagnitude, -50, -10, -50);
						}
					}
				}
			}
		}
	}

	/**
	 * The model's footprint is width by length tiles at (x, y). Tiles from x to x + width and from
	 * y - 1 to y + length are scanned on this plane and the one above, and every model found there
	 * merges with it.
	 */
	private void mergeNormals(int plane, int width, int length, int x, int y, Model model) {
		boolean first = true;
		int minX = x;
		int maxX = x + width;
		int minY = y - 1;
		int maxY = y + length;
		// The plane above is skipped at the top plane. After the first plane minX drops by one, so
		// the upper plane also covers the column to the west.
		for (int level = plane; level <= plane + 1; level++) {
			if (level == planeCount)
				continue;
			for (int tileX = minX; tileX <= maxX; tileX++) {
				if (tileX < 0 || tileX >= sizeX)
					continue;
				for (int tileY = minY; tileY <= maxY; tileY++) {
					Tile tile;
					if (tileY < 0 || tileY >= sizeY)
						continue;
					// On the model's own plane, tiles inside the footprint and the tile at (x, y -
					// 1) are skipped, which leaves the east column, the north row and the rest of
					// the south row.
					if (first && tileX < maxX && tileY < maxY && (tileY >= y || tileX == x))
						continue;
					if ((tile = tiles[level][tileX][tileY]) == null)
						continue;
					// Average corner height of the scanned tile minus that of the model's tile. It
					// is passed as the y offset, so vertices compare at world height.
					int heightDiff = (tileHeights[level][tileX][tileY] + tileHeights[level][tileX + 1][tileY] + tileHeights[level][tileX][tileY + 1] + tileHeights[level][tileX + 1][tileY + 1]) / 4 - (tileHeights[plane][x][y] + tileHeights[plane][x + 1][y] + tileHeights[plane][x][y + 1] + tileHeights[plane][x + 1][y + 1]) / 4;
					Wall wall;
					// Offset from the model's centre to the other model's centre. A 1-wide model
					// at x and a 1-wide wall at x + 2 are 256 apart; (1 - width) * 64 corrects for
					// a wider model.
					if ((wall = tile.wall) != null && wall.primary != null && wall.primary.normals != null)
						mergeNormals(model, (Model) wall.primary, (tileX - x) * 128 + (1 - width) * 64, heightDiff, (tileY - y) * 128 + (1 - length) * 64, first);
					if (wall != null && wall.secondary != null && wall.secondary.normals != null)
						mergeNormals(model, (Model) wall.secondary, (tileX - x) * 128 + (1 - width) * 64, heightDiff, (tileY - y) * 128 + (1 - length) * 64, first);
					for (int index = 0; index < tile.spanCount; index++) {
						SceneSpan object;
						if ((object = tile.spans[index]) != null && object.node != null && object.node.normals != null) {
							int spanWidth = object.maxX - object.minX + 1;
							int spanLength = object.maxY - object.minY + 1;
							// For a span the offset uses its origin and size. A model 2 wide at x
							// 10 and a 1-wide span at 12 give 2 * 128 + (1 - 2) * 64 = 192, the
							// distance between centres 1408 and 1600.
							mergeNormals(model, (Model) object.node, (object.minX - x) * 128 + (spanWidth - width) * 64, heightDiff, (object.minY - y) * 128 + (spanLength - length) * 64, first);
						}
					}
				}

			}
			minX--;
			first = false;
		}
	}

	/**
	 * For each vertex of model inside other's bounds after the offset, vertices of other at the
	 * same position add their base normal into the model's normal, and the model's base normal
	 * into theirs. Base normals with a zero bottom are ignored. vertexStamps and otherVertexStamps
	 * hold 10000 entries, so neither model may have more vertices.
	 */
	private void mergeNormals(Model model, Model other, int offsetX, int offsetY, int offsetZ, boolean flag) {
		// A new stamp per call makes stamps left by older calls stale.
		mergeStamp++;
		int merged = 0;
		int[] otherVerticesX = other.verticesX;
		int otherVertexCount = other.vertexCount;
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			Bounds vertexNormal = model.normals[vertex];
			Bounds baseNormal;
			int dy;
			int dx;
			int dz;
			// A cheap bounds check against the other model comes first, so the inner loop over all
			// of other's vertices runs only for vertices near it. Only the upper y bound is
			// tested.
			if ((baseNormal = model.baseNormals[vertex]).count != 0 && (dy = model.verticesY[vertex] - offsetY) <= other.maxY
					&& (dx = model.verticesX[vertex] - offsetX) >= other.minX && dx <= other.maxX
					&& (dz = model.verticesZ[vertex] - offsetZ) >= other.minZ && dz <= other.maxZ) {
				for (int otherVertex = 0; otherVertex < otherVertexCount; otherVertex++) {
					Bounds otherNormal = other.normals[otherVertex];
					Bounds otherBaseNormal = other.baseNormals[otherVertex];
					// Vertices match only on exact equal integer coordinates after the offset.
					if (dx == otherVerticesX[otherVertex] && dz == other.verticesZ[otherVertex] && dy == other.verticesY[otherVertex] && otherBaseNormal.count != 0) {
						vertexNormal.x += otherBaseNormal.x;
						vertexNormal.y += otherBaseNormal.y;
						vertexNormal.z += otherBaseNormal.z;
						vertexNormal.count += otherBaseNormal.count;
						otherNormal.x += baseNormal.x;
						otherNormal.y += baseNormal.y;
						otherNormal.z += baseNormal.z;
						otherNormal.count += baseNormal.count;
						merged++;
						vertexStamps[vertex] = mergeStamp;
						otherVertexStamps[otherVertex] = mergeStamp;
					}
				}
			}
		}

		if (merged >= 3 && flag)
			return;
	}

	/**
	 * Writes a 4 by 4 block into a pixel array 512 wide, starting at offset, its top-left pixel. A
	 * flat tile with colour 0 leaves the pixels as they were.
	 */
	public final void fillTileShading(int[] pixels, int offset, int plane, int x, int y) {
		Tile tile;
		if ((tile = tiles[plane][x][y]) == null)
			return;
		FlatTileShape flatShape;
		if ((flatShape = tile.flatShape) != null) {
			int color;
			if ((color = flatShape.rgb) == 0)
				return;
			for (int row = 0; row < 4; row++) {
				pixels[offset] = color;
				pixels[offset + 1] = color;
				pixels[offset + 2] = color;
				pixels[offset + 3] = color;
				offset += 512;
			}
			return;
		}
		WallShape complexShape;
		if ((complexShape = tile.complexShape) == null)
			return;
		int shape = complexShape.shape;
		int rotation = complexShape.rotation;
		int underlay = complexShape.underlayColor;
		int overlay = complexShape.overlayColor;
		// cell counts 0 to 15 in row order, and the rotation table maps it to the shape's layout
		// cell. With rotation 1, cell 0 reads layout cell 12.
		int[] shapeMask = wallLayouts[shape];
		int[] rotationToApply = wallRotations[rotation];
		int cell = 0;
		// With an underlay colour every pixel is painted. Without one only overlay cells are
		// written and the rest keep their old colour.
		if (underlay != 0) {
			for (int row = 0; row < 4; row++) {
				pixels[offset] = shapeMask[rotationToApply[cell++]] != 0 ? overlay : underlay;
				pixels[offset + 1] = shapeMask[rotationToApply[cell++]] != 0 ? overlay : underlay;
				pixels[offset + 2] = shapeMask[rotationToApply[cell++]] != 0 ? overlay : underlay;
				pixels[offset + 3] = shapeMask[rotationToApply[cell++]] != 0 ? overlay : underlay;
				offset += 512;
			}
			return;
		}
		for (int row = 0; row < 4; row++) {
			if (shapeMask[rotationToApply[cell++]] != 0)
				pixels[offset] = overlay;
			if (shapeMask[rotationToApply[cell++]] != 0)
				pixels[offset + 1] = overlay;
			if (shapeMask[rotationToApply[cell++]] != 0)
				pixels[offset + 2] = overlay;
			if (shapeMask[rotationToApply[cell++]] != 0)
				pixels[offset + 3] = overlay;
			offset += 512;
		}
	}

	/**
	 * Precomputes which tiles of the window around the camera tile can reach the screen, for each
	 * of 8 pitch steps and 32 yaw steps. width and height are the viewport's size.
	 * cameraHeights is indexed by pitch sample and needs at least 9 entries.
	 */
	public static void buildVisibilityTable(int pitchOffset, int yaw, int width, int height, int[] cameraHeights) {
		viewportLeft = 0;
		viewportTop = 0;
		viewportWidth = width;
		viewportHeight = height;
		viewportCenterX = width / 2;
		viewportCenterY = height / 2;
		// Nine pitch samples are needed because the second pass also reads pitchIndex + 1. The 53
		// by 53 border leaves room for neighbour reads at offset plus or minus 26.
		boolean[][][][] visible = new boolean[9][32][53][53];
		// Pitch runs 128 to 384 in steps of 32 (nine samples) and yaw 0 to 2047 in steps of 64 (32
		// samples). pitch 160 gives pitchIndex 1.
		for (int pitchOff = 128; pitchOff <= 384; pitchOff += 32) {
			for (int yawOff = 0; yawOff < 2048; yawOff += 64) {
				cameraSinX = Model.SINE[pitchOff];
				cameraCosX = Model.COSINE[pitchOff];
				cameraSinY = Model.SINE[yawOff];
				cameraCosY = Model.COSINE[yawOff];
				int pitchIndex = (pitchOff - 128) / 32;
				int yawIndex = yawOff / 64;
				for (int x = -26; x <= 26; x++) {
					for (int y = -26; y <= 26; y++) {
						int worldX = x << 7;
						int worldZ = y << 7;
						boolean found = false;
						// A tile counts as visible if any height from -500 to 800 in steps of 128,
						// added to the pitch's cameraHeights value, projects inside the viewport at a
						// depth between 50 and 3500.
						for (int worldHeight = -500; worldHeight <= 800; worldHeight += 128) {
							int cameraY = cameraHeights[pitchIndex] + worldHeight;
							// Rotates by yaw, then by pitch, as draw does for each vertex. viewX
							// and viewY are screen-plane coordinates before the divide by depth.
							int viewX = worldZ * cameraSinY + worldX * cameraCosY >> 16;
							int rotatedZ = worldZ * cameraCosY - worldX * cameraSinY >> 16;
							int depth = cameraY * cameraSinX + rotatedZ * cameraCosX >> 16;
							int viewY = cameraY * cameraCosX - rotatedZ * cameraSinX >> 16;
							if (depth < 50 || depth > 3500)
								continue;
							int screenX = viewportCenterX + (viewX << precisionShift) / depth;
							int screenY = viewportCenterY + (viewY << precisionShift) / depth;
							if (screenX < 0 || screenX > viewportWidth || screenY < 0 || screenY > viewportHeight)
								continue;
							found = true;
							break;
						}

						// The tile offset plus 26 keeps a one-entry border for the neighbour
						// reads.
						visible[pitchIndex][yawIndex][x + 25 + 1][y + 25 + 1] = found;
					}

				}

			}

		}

		// A tile is marked visible when any tile of its 3 by 3 neighbourhood was visible at this
		// sample, the next yaw sample or the next pitch sample. The map therefore stays valid for
		// angles between samples.
		for (int pitchIndex = 0; pitchIndex < 8; pitchIndex++) {
			for (int yawIndex = 0; yawIndex < 32; yawIndex++) {
				for (int x = -25; x < 25; x++) {
					for (int y = -25; y < 25; y++) {
						boolean found = false;
						neighbours: for (int dx = -1; dx <= 1; dx++) {
							for (int dy = -1; dy <= 1; dy++) {
								if (visible[pitchIndex][yawIndex][x + dx + 25 + 1][y + dy + 25 + 1]) {
									found = true;
									break neighbours;
								}
								// The yaw index wraps, so yawIndex 31 also reads sample 0.
								if (visible[pitchIndex][(yawIndex + 1) % 32][x + dx + 25 + 1][y + dy + 25 + 1]) {
									found = true;
									break neighbours;
								}
								if (visible[pitchIndex + 1][yawIndex][x + dx + 25 + 1][y + dy + 25 + 1]) {
									found = true;
									break neighbours;
								}
								if (visible[pitchIndex + 1][(yawIndex + 1) % 32][x + dx + 25 + 1][y + dy + 25 + 1]) {
									found = true;
									break neighbours;
								}
							}

						}

						visibilityMaps[pitchIndex][yawIndex][x + 25][y + 25] = found;
					}

				}

			}

		}
	}

	/**
	 * Note the argument order: y comes first. Starts a pick for the next draw and clears the
	 * previous result.
	 */
	public static void setPickPoint(int y, int x) {
		picking = true;
		mouseX = x;
		mouseY = y;
		pickedTileX = -1;
		pickedTileZ = -1;
	}

	public final void draw(int cameraX, int cameraZ, int yaw, int cameraY, int level, int pitch) {
		// Lets Rasterizer2 prepare for the frame before any triangle is drawn.
		Rasterizer2.beginFrame();
		// The camera is clamped to the scene's 104 * 128 world units, so cXPos and cYPos stay
		// within 0 to 103.
		if (cameraX < 0)
			cameraX = 0;
		else if (cameraX >= 13312)
			cameraX = 13311;
		if (cameraZ < 0)
			cameraZ = 0;
		else if (cameraZ >= 13312)
			cameraZ = 13311;
		// A new ticks value makes the previous frame's span cycles and visibilityCache entries
		// stale.
		ticks++;
		cameraSinX = Model.SINE[pitch];
		cameraCosX = Model.COSINE[pitch];
		cameraSinY = Model.SINE[yaw];
		cameraCosY = Model.COSINE[yaw];
		// The map is picked by pitch step and yaw step. pitch must lie in 128 to 383 and yaw in 0
		// to 2047 or the index leaves the table; pitch 200 with yaw 1000 gives map [2][15].
		visibleTiles = visibilityMaps[(pitch - 128) / 32][yaw / 64];
		cX = cameraX;
		cY = cameraY;
		cZ = cameraZ;
		cXPos = cameraX / 128;
		cYPos = cameraZ / 128;
		drawPlane = level;
		if ((minTileX = cXPos - 25) < 0)
			minTileX = 0;
		if ((minTileY = cYPos - 25) < 0)
			minTileY = 0;
		if ((maxTileX = cXPos + 25) > sizeX)
			maxTileX = sizeX;
		if ((maxTileY = cYPos + 25) > sizeY)
			maxTileY = sizeY;
		// Only occluders of the draw level are considered. Each one that covers a visible tile of
		// the window and is far enough from the camera gets a direction and slopes, and joins
		// activeOccluders.
		int count = occluderCounts[drawPlane];
		Occluder[] planeOccluders = occluders[drawPlane];
		activeOccluderCount = 0;
		Occluder data;
		for (int i = 0; i < count; i++) {
			// Type 1 lies at a fixed x. Its tile column must be inside the window, and one of its
			// z tiles must be visible.
			if ((data = planeOccluders[i]).type == 1) {
				int dx = data.minTileX - cXPos + 25;
				if (dx < 0 || dx > 50) {
					continue;
				}
				int minDepth = data.minTileZ - cYPos + 25;
				if (minDepth < 0) {
					minDepth = 0;
				}
				int maxDepth = data.maxTileZ - cYPos + 25;
				if (maxDepth > 50) {
					maxDepth = 50;
				}
				boolean found = false;
				for (int depth = minDepth; depth <= maxDepth; depth++) {
					if (!visibleTiles[dx][depth]) {
						continue;
					}
					found = true;
					break;
				}

				// The camera must be more than 32 units to one side of the plane. Direction 1
				// means the camera is on the larger x side and 2 means the smaller one; diffX is
				// made positive.
				if (found) {
					int diffX = cX - data.minX;
					if (diffX > 32) {
						data.direction = 1;
					} else {
						if (diffX < -32) {
							data.direction = 2;
							diffX = -diffX;
						} else {
							continue;
						}
					}
					// Slopes are boundary offset over distance in 8-bit fixed point. minZ 1000, cZ
					// 488 and diffX 256 give (512 << 8) / 256 = 512, so the z bound grows 2 units
					// for each unit beyond the plane.
					data.minSlopeZ = (data.minZ - cZ << 8) / diffX;
					data.maxSlopeZ = (data.maxZ - cZ << 8) / diffX;
					data.minSlopeY = (data.minY - cY << 8) / diffX;
					data.maxSlopeY = (data.maxY - cY << 8) / diffX;
					activeOccluders[activeOccluderCount++] = data;
				}
			} else if (data.type == 2) {
				// Type 2 lies at a fixed z and is handled like type 1 with x and z swapped.
				// Direction 3 is the camera on the larger z side and 4 the smaller.
				int depth = data.minTileZ - cYPos + 25;
				if (depth < 0 || depth > 50) {
					continue;
				}
				int minRow = data.minTileX - cXPos + 25;
				if (minRow < 0) {
					minRow = 0;
				}
				int maxRow = data.maxTileX - cXPos + 25;
				if (maxRow > 50) {
					maxRow = 50;
				}
				boolean found = false;
				for (int row = minRow; row <= maxRow; row++) {
					if (!visibleTiles[row][depth]) {
						continue;
					}
					found = true;
					break;
				}

				if (found) {
					int diffZ = cZ - data.minZ;
					if (diffZ > 32) {
						data.direction = 3;
					} else {
						if (diffZ < -32) {
							data.direction = 4;
							diffZ = -diffZ;
						} else {
							continue;
						}
					}
					data.minSlopeX = (data.minX - cX << 8) / diffZ;
					data.maxSlopeX = (data.maxX - cX << 8) / diffZ;
					data.minSlopeY = (data.minY - cY << 8) / diffZ;
					data.maxSlopeY = (data.maxY - cY << 8) / diffZ;
					activeOccluders[activeOccluderCount++] = data;
				}
			}
			else if (data.type == 4) {
				// Type 4 is flat. It is used only when its minY exceeds the camera height by more
				// than 128 and a tile under it is visible. Its slopes in x and z use that height
				// difference.
				int distY = data.minY - cY;
				if (distY > 128) {
					int minDepth = data.minTileZ - cYPos + 25;
					if (minDepth < 0) {
						minDepth = 0;
					}
					int maxDepth = data.maxTileZ - cYPos + 25;
					if (maxDepth > 50) {
						maxDepth = 50;
					}
					if (minDepth <= maxDepth) {
						int minRow = data.minTileX - cXPos + 25;
						if (minRow < 0) {
							minRow = 0;
						}
						int maxRow = data.maxTileX - cXPos + 25;
						if (maxRow > 50) {
							maxRow = 50;
						}
						boolean found = false;
						rows: for (int row = minRow; row <= maxRow; row++) {
							for (int depth = minDepth; depth <= maxDepth; depth++) {
								if (!visibleTiles[row][depth]) {
									continue;
								}
								found = true;
								break rows;
							}
						}
						if (found) {
							data.direction = 5;
							data.minSlopeX = (data.minX - cX << 8) / distY;
							data.maxSlopeX = (data.maxX - cX << 8) / distY;
							data.minSlopeZ = (data.minZ - cZ << 8) / distY;
							data.maxSlopeZ = (data.maxZ - cZ << 8) / distY;
							activeOccluders[activeOccluderCount++] = data;
						}
					}
				}
			}
		}
		// Counts tiles still to finish. renderTile lowers it, and draw stops as soon as it reaches
		// 0.
		pendingTiles = 0;
		for (int plane = this.plane; plane < planeCount; plane++) {
			Tile[][] planeTiles = tiles[plane];
			for (int x = minTileX; x < maxTileX; x++) {
				for (int y = minTileY; y < maxTileY; y++) {
					Tile tile;
					if ((tile = planeTiles[x][y]) == null)
						continue;
					// A tile is drawn when its minLevel allows it and it is either visible in the
					// map or its height minus cameraY is at least 20000. Other tiles have their
					// flags cleared so neighbours do not wait on them.
					if (tile.minLevel <= level && (visibleTiles[x - cXPos + 25][y - cYPos + 25] || tileHeights[plane][x][y] - cameraY >= 20000)) {
						tile.draw = true;
						tile.visible = true;
						// drawSpans starts true only when the tile has spans.
						tile.drawSpans = tile.spanCount > 0;
						pendingTiles++;
					} else {
						tile.draw = false;
						tile.visible = false;
						tile.wallCullDirection = 0;
					}
				}
			}
		}
		// Walks columns pairwise from the window edge inward toward the camera column, and within
		// them rows from the far ends inward, so far tiles start first. In this pass renderTile
		// defers a tile until its far neighbours are done.
		for (int plane = this.plane; plane < planeCount; plane++) {
			Tile[][] planeTiles = tiles[plane];
			for (int range = -25; range <= 0; range++) {
				int min = cXPos + range;
				int max = cXPos - range;
				if (min >= minTileX || max < maxTileX)
					for (int offset = -25; offset <= 0; offset++) {
						int low = cYPos + offset;
						int high = cYPos - offset;
						if (min >= minTileX) {
							Tile tile;
							if (low >= minTileY && (tile = planeTiles[min][low]) != null && tile.draw)
								renderTile(tile, true);
							if (high < maxTileY && (tile = planeTiles[min][high]) != null && tile.draw)
								renderTile(tile, true);
						}
						if (max < maxTileX) {
							Tile tile;
							if (low >= minTileY && (tile = planeTiles[max][low]) != null && tile.draw)
								renderTile(tile, true);
							if (high < maxTileY && (tile = planeTiles[max][high]) != null && tile.draw)
								renderTile(tile, true);
						}
						if (pendingTiles == 0) {
							picking = false;
							return;
						}
					}

			}
		}
		// A second identical walk passes false, which forces each start tile through the deferral
		// checks. This finishes tiles left waiting after the first walk.
		for (int plane = this.plane; plane < planeCount; plane++) {
			Tile[][] planeTiles = tiles[plane];
			for (int range = -25; range <= 0; range++) {
				int min = cXPos + range;
				int max = cXPos - range;
				if (min >= minTileX || max < maxTileX)
					for (int offset = -25; offset <= 0; offset++) {
						int low = cYPos + offset;
						int high = cYPos - offset;
						if (min >= minTileX) {
							Tile tile;
							if (low >= minTileY && (tile = planeTiles[min][low]) != null && tile.draw)
								renderTile(tile, false);
							if (high < maxTileY && (tile = planeTiles[min][high]) != null && tile.draw)
								renderTile(tile, false);
						}
						if (max < maxTileX) {
							Tile tile;
							if (low >= minTileY && (tile = planeTiles[max][low]) != null && tile.draw)
								renderTile(tile, false);
							if (high < maxTileY && (tile = planeTiles[max][high]) != null && tile.draw)
								renderTile(tile, false);
						}
						if (pendingTiles == 0) {
							picking = false;
							return;
						}
					}
			}
		}
		// Picking ends with the frame, so a later frame reports a pick only after another
		// setPickPoint.
		picking = false;
	}

	/**
	 * Drains the queue from start. Each tile goes through its floor stage while draw is set, then
	 * the held-back wall, its spans, and a final stage that marks it finished and pushes the tiles
	 * that may follow.
	 */
	private void renderTile(Tile start, boolean flag) {
		tileQueue.push(start);
		Tile tile;
		while ((tile = tileQueue.pop()) != null) {
			// A finished or culled tile is popped and dropped.
			if (tile.visible) {
				int x = tile.x;
				int y = tile.y;
				int plane = tile.plane;
				int renderPlane = tile.renderPlane;
				Tile[][] planeTiles = tiles[plane];
				if (tile.draw) {
					// When flag is set, a tile waits while the tile below it is unfinished, or
					// while a neighbour farther from the camera is unfinished and either still has
					// its floor stage pending or is not joined to this tile by a span. Such a
					// neighbour pushes this tile again later.
					if (flag) {
						if (plane > 0) {
							Tile below = tiles[plane - 1][x][y];
							if (below != null && below.visible)
								continue;
						}
						if (x <= cXPos && x > minTileX) {
							Tile adjacent = planeTiles[x - 1][y];
							if (adjacent != null && adjacent.visible && (adjacent.draw || (tile.spanMask & 1) == 0))
								continue;
						}
						if (x >= cXPos && x < maxTileX - 1) {
							Tile adjacent = planeTiles[x + 1][y];
							if (adjacent != null && adjacent.visible && (adjacent.draw || (tile.spanMask & 4) == 0))
								continue;
						}
						if (y <= cYPos && y > minTileY) {
							Tile adjacent = planeTiles[x][y - 1];
							if (adjacent != null && adjacent.visible && (adjacent.draw || (tile.spanMask & 8) == 0))
								continue;
						}
						if (y >= cYPos && y < maxTileY - 1) {
							Tile adjacent = planeTiles[x][y + 1];
							if (adjacent != null && adjacent.visible && (adjacent.draw || (tile.spanMask & 2) == 0))
								continue;
						}
					} else {
						// Only the first tile skips the checks when flag is false; every tile it
						// pushes is checked again.
						flag = true;
					}
					// Clearing draw marks the floor stage done, so a later pop of this tile skips
					// straight to the wall, span and final stages.
					tile.draw = false;
					// A bridge tile is drawn first with plane 0 heights and occlusion. Only its
					// floor, its wall's primary part and its spans are drawn.
					if (tile.bridge != null) {
						Tile bridge = tile.bridge;
						if (bridge.flatShape != null) {
							if (!isTileOccluded(0, x, y))
								drawTileModel(bridge.flatShape, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, x, y);
						} else if (bridge.complexShape != null && !isTileOccluded(0, x, y))
							drawWallShape(x, cameraSinX, cameraSinY, bridge.complexShape, cameraCosX, y, cameraCosY);
						Wall wall = bridge.wall;
						if (wall != null)
							wall.primary.render(EntityKind.WALL, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, wall.x - cX, wall.height - cY, wall.y - cZ, wall.uid);
						for (int index = 0; index < bridge.spanCount; index++) {
							SceneSpan object;
							if ((object = bridge.spans[index]) != null)
								object.node.render(EntityKind.OBJECT, object.orientation, cameraSinX, cameraCosX, cameraSinY, cameraCosY, object.worldX - cX, object.height - cY, object.worldY - cZ, object.uid);
						}
					}
					// Floor decorations and ground stacks without raised items draw only if the
					// floor itself was not occluded.
					boolean drawnFloor = false;
					if (tile.flatShape != null) {
						if (!isTileOccluded(renderPlane, x, y)) {
							drawnFloor = true;
							drawTileModel(tile.flatShape, renderPlane, cameraSinX, cameraCosX, cameraSinY, cameraCosY, x, y);
						}
					} else if (tile.complexShape != null && !isTileOccluded(renderPlane, x, y)) {
						drawnFloor = true;
						drawWallShape(x, cameraSinX, cameraSinY, tile.complexShape, cameraCosX, y, cameraCosY);
					}
					int cameraCell = 0;
					int directions = 0;
					Wall wall = tile.wall;
					WallDecoration decoration = tile.wallDecoration;
					// cameraCell is the camera's cell on a 3 x 3 grid around this tile. The
					// x part is 0, 1 or 2 when cXPos is greater than, equal to or less than x. The
					// y part is 0, 3 or 6 when cYPos is less than, equal to or greater than y.
					// Example: same x and larger cYPos gives 1 + 6 = 7.
					if (wall != null || decoration != null) {
						if (cXPos == x)
							cameraCell++;
						else if (cXPos < x)
							cameraCell += 2;
						if (cYPos == y)
							cameraCell += 3;
						else if (cYPos > y)
							cameraCell += 6;
						// directions holds the orientations drawn now. wallDrawFlags holds those
						// left for the final stage.
						directions = directionBits[cameraCell];
						tile.wallDrawFlags = wallFlagsB[cameraCell];
					}
					// An orientation selected by wallFlagsA is held back: wallCullDirection is a
					// pair of span-mask bits (3, 6, 12 or 9), wallUncullDirection is the value
					// that lets the wall draw, and the opposite is the other bit of the pair.
					if (wall != null) {
						if ((wall.orientation & wallFlagsA[cameraCell]) != 0) {
							if (wall.orientation == 16) {
								tile.wallCullDirection = 3;
								tile.wallUncullDirection = wallFlagsC[cameraCell];
								tile.wallCullOppositeDirection = 3 - tile.wallUncullDirection;
							} else if (wall.orientation == 32) {
								tile.wallCullDirection = 6;
								tile.wallUncullDirection = wallFlagsD[cameraCell];
								tile.wallCullOppositeDirection = 6 - tile.wallUncullDirection;
							} else if (wall.orientation == 64) {
								tile.wallCullDirection = 12;
								tile.wallUncullDirection = wallFlagsE[cameraCell];
								tile.wallCullOppositeDirection = 12 - tile.wallUncullDirection;
							} else {
								tile.wallCullDirection = 9;
								tile.wallUncullDirection = wallFlagsF[cameraCell];
								tile.wallCullOppositeDirection = 9 - tile.wallUncullDirection;
							}
						} else {
							tile.wallCullDirection = 0;
						}
						if ((wall.orientation & directions) != 0 && !isWallOccluded(renderPlane, x, y, wall.orientation))
							wall.primary.render(EntityKind.WALL, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, wall.x - cX, wall.height - cY, wall.y - cZ, wall.uid);
						if ((wall.orientation2 & directions) != 0 && !isWallOccluded(renderPlane, x, y, wall.orientation2))
							wall.secondary.render(EntityKind.WALL, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, wall.x - cX, wall.height - cY, wall.y - cZ, wall.uid);
					}
					// Sides in directions draw now. The halves 0x100 and 0x200 draw here only for the
					// camera side given by facingZ and facingX; the last stage uses the
					// complementary comparisons.
					if (decoration != null && !isTileOccluded(renderPlane, x, y, decoration.node.modelHeight))
						if ((decoration.orientation & directions) != 0)
							decoration.node.render(EntityKind.WALL_DECORATION, decoration.rotation, cameraSinX, cameraCosX, cameraSinY, cameraCosY, decoration.x - cX, decoration.height - cY, decoration.y - cZ, decoration.uid);
						else if ((decoration.orientation & 0x300) != 0) {
							// facingX and facingZ are the decoration's position relative to the
							// camera, mirrored by rotation. Comparing them picks which diagonal
							// half faces the camera.
							int relX = decoration.x - cX;
							int relY = decoration.height - cY;
							int relZ = decoration.y - cZ;
							int rotation = decoration.rotation;
							int facingX;
							if (rotation == 1 || rotation == 2)
								facingX = -relX;
							else
								facingX = relX;
							int facingZ;
							if (rotation == 2 || rotation == 3)
								facingZ = -relZ;
							else
								facingZ = relZ;
							if ((decoration.orientation & 0x100) != 0 && facingZ < facingX) {
								int drawX = relX + wallOffsetX[rotation];
								int drawZ = relZ + wallOffsetZ[rotation];
								decoration.node.render(EntityKind.WALL_DECORATION, rotation * 512 + 256, cameraSinX, cameraCosX, cameraSinY, cameraCosY, drawX, relY, drawZ, decoration.uid);
							}
							if ((decoration.orientation & 0x200) != 0 && facingZ > facingX) {
								int drawX = relX + wallOffset2X[rotation];
								int drawZ = relZ + wallOffset2Z[rotation];
								// The angle wraps to 0 to 2047: rotation 3 gives 1536 + 1280 =
								// 2816, and & 0x7ff turns that into 768.
								decoration.node.render(EntityKind.WALL_DECORATION, rotation * 512 + 1280 & 0x7ff, cameraSinX, cameraCosX, cameraSinY, cameraCosY, drawX, relY, drawZ, decoration.uid);
							}
						}
					if (drawnFloor) {
						FloorDecoration floor;
						if ((floor = tile.floorDecoration) != null)
							floor.node.render(EntityKind.FLOOR, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, floor.x - cX, floor.height - cY, floor.y - cZ, floor.uid);
						GroundDecoration ground;
						if ((ground = tile.groundDecoration) != null && ground.itemHeight == 0) {
							if (ground.bottom != null)
								ground.bottom.render(EntityKind.DEFAULT, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, ground.x - cX, ground.height - cY, ground.y - cZ, ground.uid);
							if (ground.middle != null)
								ground.middle.render(EntityKind.DEFAULT, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, ground.x - cX, ground.height - cY, ground.y - cZ, ground.uid);
							if (ground.top != null)
								ground.top.render(EntityKind.DEFAULT, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, ground.x - cX, ground.height - cY, ground.y - cZ, ground.uid);
						}
					}
					// For a tile joined to a neighbour by a span, the neighbour nearer the camera
					// is queued. Its floor can then draw and the span can follow.
					int mask = tile.spanMask;
					if (mask != 0) {
						if (x < cXPos && (mask & 4) != 0) {
							Tile adjacent = planeTiles[x + 1][y];
							if (adjacent != null && adjacent.visible)
								tileQueue.push(adjacent);
						}
						if (y < cYPos && (mask & 2) != 0) {
							Tile adjacent = planeTiles[x][y + 1];
							if (adjacent != null && adjacent.visible)
								tileQueue.push(adjacent);
						}
						if (x > cXPos && (mask & 1) != 0) {
							Tile adjacent = planeTiles[x - 1][y];
							if (adjacent != null && adjacent.visible)
								tileQueue.push(adjacent);
						}
						if (y > cYPos && (mask & 8) != 0) {
							Tile adjacent = planeTiles[x][y - 1];
							if (adjacent != null && adjacent.visible)
								tileQueue.push(adjacent);
						}
					}
				}
				// The held-back wall draws once no undrawn span on this tile has a mask that
				// matches wallUncullDirection under wallCullDirection. Otherwise it waits for a
				// later pop.
				if (tile.wallCullDirection != 0) {
					boolean drawWall = true;
					for (int index = 0; index < tile.spanCount; index++) {
						if (tile.spans[index].cycle == ticks || (tile.spanMasks[index] & tile.wallCullDirection) != tile.wallUncullDirection) {
							continue;
						}
						drawWall = false;
						break;
					}

					if (drawWall) {
						Wall wall = tile.wall;
						if (!isWallOccluded(renderPlane, x, y, wall.orientation))
							wall.primary.render(EntityKind.WALL, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, wall.x - cX, wall.height - cY, wall.y - cZ, wall.uid);
						tile.wallCullDirection = 0;
					}
				}
				// Collects this tile's spans that are not yet drawn this frame and are not blocked
				// by the tiles they cover.
				if (tile.drawSpans) {
					try {
						int objectsCount = tile.spanCount;
						tile.drawSpans = false;
						int bufferCount = 0;
						nextSpan: for (int objectIndex = 0; objectIndex < objectsCount; objectIndex++) {
							SceneSpan object = tile.spans[objectIndex];
							if (object.cycle == ticks) {
								continue;
							}
							// A span waits while any tile it covers still has its floor stage
							// pending, or has a held-back wall on the side facing the span.
							// drawSpans stays set so the tile is handled again.
							for (int spanX = object.minX; spanX <= object.maxX; spanX++) {
								for (int spanY = object.minY; spanY <= object.maxY; spanY++) {
									Tile covered = planeTiles[spanX][spanY];
									if (covered.draw) {
										tile.drawSpans = true;
										continue nextSpan;
									}
									if (covered.wallCullDirection != 0) {
										int edges = 0;
										if (spanX > object.minX)
											edges++;
										if (spanX < object.maxX)
											edges += 4;
										if (spanY > object.minY)
											edges += 8;
										if (spanY < object.maxY)
											edges += 2;
										if ((edges & covered.wallCullDirection) == tile.wallCullOppositeDirection) {
											tile.drawSpans = true;
											continue nextSpan;
										}
									}
								}

							}
							// spanBuffer has 100 slots; one tile contributes at most its span
							// count.
							spanBuffer[bufferCount++] = object;
							// distance is the larger x extent from the camera tile plus the larger
							// y extent. Camera tile (10, 10) and a span over x 12 to 13 and y 8
							// give 3 + 2 = 5.
							int distX = cXPos - object.minX;
							int farX = object.maxX - cXPos;
							if (farX > distX)
								distX = farX;
							int distY = cYPos - object.minY;
							int farY = object.maxY - cYPos;
							if (farY > distY) {
								object.distance = distX + farY;
							} else {
								object.distance = distX + distY;
							}
						}

						// Repeatedly draws the farthest span not yet drawn. Ties go to the span
						// whose centre is farther from the camera in world x and z. The loop ends
						// when none is left.
						while (bufferCount > 0) {
							int farthest = -50;
							int chosen = -1;
							for (int index = 0; index < bufferCount; index++) {
								SceneSpan object;
								if ((object = spanBuffer[index]).cycle != ticks) {
									if (object.distance > farthest) {
										farthest = object.distance;
										chosen = index;
									} else if (object.distance == farthest) {
										int dx = object.worldX - cX;
										int dz = object.worldY - cZ;
										int chosenDx = spanBuffer[chosen].worldX - cX;
										int chosenDz = spanBuffer[chosen].worldY - cZ;
										if (dx * dx + dz * dz > chosenDx * chosenDx + chosenDz * chosenDz) {
											chosen = index;
										}
									}
								}
							}

							if (chosen == -1) {
								break;
							}
							SceneSpan object;
							(object = spanBuffer[chosen]).cycle = ticks;
							if (!isSpanOccluded(renderPlane, object.minX, object.maxX, object.minY, object.maxY, object.node.modelHeight)) {
								object.node.render(EntityKind.OBJECT, object.orientation, cameraSinX, cameraCosX, cameraSinY, cameraCosY, object.worldX - cX, object.height - cY, object.worldY - cZ, object.uid);
							}
							// Tiles the span covers are queued so they can proceed. Tiles with a
							// held-back wall are always queued, others only when still visible and
							// not this tile.
							for (int spanX = object.minX; spanX <= object.maxX; spanX++) {
								for (int spanY = object.minY; spanY <= object.maxY; spanY++) {
									Tile covered = planeTiles[spanX][spanY];
									if (covered.wallCullDirection != 0) {
										tileQueue.push(covered);
										continue;
									}
									if ((spanX == x && spanY == y) || !covered.visible) {
										continue;
									}
									tileQueue.push(covered);
								}

							}

						}

						// The tile stays visible and waits to be popped again after its blocking
						// spans can draw.
						if (tile.drawSpans) {
							continue;
						}
					} catch (Exception _ex) {
						// Any exception here clears drawSpans, so the tile goes on to its final
						// stage.
						tile.drawSpans = false;
					}
				}
				Tile west;
				Tile east;
				Tile south;
				Tile north;
				// A tile finishes once it has no held-back wall and each neighbour farther from
				// the camera is missing, outside the window or finished. At the camera column or
				// row both neighbours on that axis must be finished.
				if (tile.visible && tile.wallCullDirection == 0
						&& (x > cXPos || x <= minTileX || (west = planeTiles[x - 1][y]) == null || !west.visible)
						&& (x < cXPos || x >= maxTileX - 1 || (east = planeTiles[x + 1][y]) == null || !east.visible)
						&& (y > cYPos || y <= minTileY || (south = planeTiles[x][y - 1]) == null || !south.visible)
						&& (y < cYPos || y >= maxTileY - 1 || (north = planeTiles[x][y + 1]) == null || !north.visible)) {
					tile.visible = false;
					pendingTiles--;
					GroundDecoration ground;
					// Ground stacks on top of spans draw here, lifted by itemHeight, after the
					// spans beneath them.
					if ((ground = tile.groundDecoration) != null && ground.itemHeight != 0) {
						if (ground.bottom != null)
							ground.bottom.render(EntityKind.DEFAULT, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, ground.x - cX, ground.height - cY - ground.itemHeight, ground.y - cZ, ground.uid);

						if (ground.middle != null)
							ground.middle.render(EntityKind.DEFAULT, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, ground.x - cX, ground.height - cY - ground.itemHeight, ground.y - cZ, ground.uid);

						if (ground.top != null)
							ground.top.render(EntityKind.DEFAULT, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, ground.x - cX, ground.height - cY - ground.itemHeight, ground.y - cZ, ground.uid);

					}
					// The final stage draws decorations and wall parts in wallDrawFlags, the sides
					// left for last. The comparisons on the decoration halves are the complement
					// of those used in the first stage.
					if (tile.wallDrawFlags != 0) {
						WallDecoration decoration;
						if ((decoration = tile.wallDecoration) != null && !isTileOccluded(renderPlane, x, y, decoration.node.modelHeight))
							if ((decoration.orientation & tile.wallDrawFlags) != 0)
								decoration.node.render(EntityKind.WALL_DECORATION, decoration.rotation, cameraSinX, cameraCosX, cameraSinY, cameraCosY, decoration.x - cX, decoration.height - cY, decoration.y - cZ, decoration.uid);
							else if ((decoration.orientation & 0x300) != 0) {
								int relX = decoration.x - cX;
								int relY = decoration.height - cY;
								int relZ = decoration.y - cZ;
								int rotation = decoration.rotation;
								int facingX;
								if (rotation == 1 || rotation == 2)
									facingX = -relX;
								else
									facingX = relX;
								int facingZ;
								if (rotation == 2 || rotation == 3)
									facingZ = -relZ;
								else
									facingZ = relZ;
								if ((decoration.orientation & 0x100) != 0 && facingZ >= facingX) {
									int drawX = relX + wallOffsetX[rotation];
									int drawZ = relZ + wallOffsetZ[rotation];
									decoration.node.render(EntityKind.WALL_DECORATION, rotation * 512 + 256, cameraSinX, cameraCosX, cameraSinY, cameraCosY, drawX, relY, drawZ, decoration.uid);
								}
								if ((decoration.orientation & 0x200) != 0 && facingZ <= facingX) {
									int drawX = relX + wallOffset2X[rotation];
									int drawZ = relZ + wallOffset2Z[rotation];
									decoration.node.render(EntityKind.WALL_DECORATION, rotation * 512 + 1280 & 0x7ff, cameraSinX, cameraCosX, cameraSinY, cameraCosY, drawX, relY, drawZ, decoration.uid);
								}
							}
						Wall wall;
						if ((wall = tile.wall) != null) {
							if ((wall.orientation2 & tile.wallDrawFlags) != 0 && !isWallOccluded(renderPlane, x, y, wall.orientation2))
								wall.secondary.render(EntityKind.WALL, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, wall.x - cX, wall.height - cY, wall.y - cZ, wall.uid);
							if ((wall.orientation & tile.wallDrawFlags) != 0 && !isWallOccluded(renderPlane, x, y, wall.orientation))
								wall.primary.render(EntityKind.WALL, 0, cameraSinX, cameraCosX, cameraSinY, cameraCosY, wall.x - cX, wall.height - cY, wall.y - cZ, wall.uid);
						}
					}
					Tile above;
					// Finishing a tile lets the tile above it and the neighbours nearer the camera
					// proceed.
					if (plane < 3 && (above = tiles[plane + 1][x][y]) != null && above.visible)
						tileQueue.push(above);
					Tile adjacent;
					if (x < cXPos && (adjacent = planeTiles[x + 1][y]) != null && adjacent.visible)
						tileQueue.push(adjacent);
					if (y < cYPos && (adjacent = planeTiles[x][y + 1]) != null && adjacent.visible)
						tileQueue.push(adjacent);
					if (x > cXPos && (adjacent = planeTiles[x - 1][y]) != null && adjacent.visible)
						tileQueue.push(adjacent);
					if (y > cYPos && (adjacent = planeTiles[x][y - 1]) != null && adjacent.visible)
						tileQueue.push(adjacent);
				}
			}
		}
	}

	/** Draws a tile model.
	 * @param tile The tile to draw.
	 * @param plane The level.
	 * @param sinPitch The sine of the camera pitch.
	 * @param cosPitch The cosine of the camera pitch.
	 * @param sinYaw The sine of the camera yaw.
	 * @param cosYaw The cosine of the camera yaw.
	 * @param x The X coordinate.
	 * @param y The Y coordinate.
	 */
	private void drawTileModel(FlatTileShape tile, int plane, int sinPitch, int cosPitch, int sinYaw, int cosYaw, int x, int y) {
		// Corner positions relative to the camera. The x and z corners are one tile (128) apart,
		// and each corner has its own height.
		int minX = (x << 7) - cX;
		int minZ = (y << 7) - cZ;
		int maxX = minX + 128;
		int maxZ = minZ + 128;
		int heightSW = tileHeights[plane][x][y] - cY;
		int heightSE = tileHeights[plane][x + 1][y] - cY;
		int heightNE = tileHeights[plane][x + 1][y + 1] - cY;
		int heightNW = tileHeights[plane][x][y + 1] - cY;
		// Each corner is rotated by yaw, then by pitch. If any corner is nearer than depth 50,
		// nothing of the tile is drawn.
		int viewXSW = minZ * sinYaw + minX * cosYaw >> 16;
		int rotatedZ = minZ * cosYaw - minX * sinYaw >> 16;
		int viewYSW = heightSW * cosPitch - rotatedZ * sinPitch >> 16;
		int depthSW = heightSW * sinPitch + rotatedZ * cosPitch >> 16;
		if (depthSW < 50)
			return;
		int viewXSE = minZ * sinYaw + maxX * cosYaw >> 16;
		rotatedZ = minZ * cosYaw - maxX * sinYaw >> 16;
		int viewYSE = heightSE * cosPitch - rotatedZ * sinPitch >> 16;
		int depthSE = heightSE * sinPitch + rotatedZ * cosPitch >> 16;
		if (depthSE < 50)
			return;
		int viewXNE = maxZ * sinYaw + maxX * cosYaw >> 16;
		rotatedZ = maxZ * cosYaw - maxX * sinYaw >> 16;
		int viewYNE = heightNE * cosPitch - rotatedZ * sinPitch >> 16;
		int depthNE = heightNE * sinPitch + rotatedZ * cosPitch >> 16;
		if (depthNE < 50)
			return;
		int viewXNW = maxZ * sinYaw + minX * cosYaw >> 16;
		rotatedZ = maxZ * cosYaw - minX * sinYaw >> 16;
		int viewYNW = heightNW * cosPitch - rotatedZ * sinPitch >> 16;
		int depthNW = heightNW * sinPitch + rotatedZ * cosPitch >> 16;
		if (depthNW < 50)
			return;
		int screenXSW = Rasterizer2.centerX + (viewXSW << precisionShift) / depthSW;
		int screenYSW = Rasterizer2.centerY + (viewYSW << precisionShift) / depthSW;
		int screenXSE = Rasterizer2.centerX + (viewXSE << precisionShift) / depthSE;
		int screenYSE = Rasterizer2.centerY + (viewYSE << precisionShift) / depthSE;
		int screenXNE = Rasterizer2.centerX + (viewXNE << precisionShift) / depthNE;
		int screenYNE = Rasterizer2.centerY + (viewYNE << precisionShift) / depthNE;
		int screenXNW = Rasterizer2.centerX + (viewXNW << precisionShift) / depthNW;
		int screenYNW = Rasterizer2.centerY + (viewYNW << precisionShift) / depthNW;
		Rasterizer2.alpha = 0;
		// The cross product sign keeps only the triangle NE, NW, SE when it faces the camera. The
		// second triangle is SW, SE, NW.
		if ((screenXNE - screenXNW) * (screenYSE - screenYNW) - (screenYNE - screenYNW) * (screenXSE - screenXNW) > 0) {
			// Edge clipping is asked for when any vertex lies outside 0 to viewWidth horizontally.
			Rasterizer2.restrictEdges = screenXNE < 0 || screenXNW < 0 || screenXSE < 0 || screenXNE > Rasterizer.viewWidth || screenXNW > Rasterizer.viewWidth || screenXSE > Rasterizer.viewWidth;
			if (picking && hitTest(mouseX, mouseY, screenYNE, screenYNW, screenYSE, screenXNE, screenXNW, screenXSE)) {
				pickedTileX = x;
				pickedTileZ = y;
			}
			// Texture ids 0 to 50 are textured in normal mode. In low memory they become
			// textureIndex colours shaded by adjustBrightness. A colour of 12345678 skips an
			// untextured triangle.
			if (tile.texture != -1 && tile.texture <= 50) {
				if (!lowMemory) {
					if (tile.flat)
						Rasterizer2.drawTexturedTriangle(screenYNE, screenYNW, screenYSE, screenXNE, screenXNW, screenXSE, tile.colorNE, tile.colorNW, tile.colorSE, viewXSW, viewXSE, viewXNW, viewYSW, viewYSE, viewYNW, depthSW, depthSE, depthNW, tile.texture, depthNE, depthNW, depthSE);
					else
						Rasterizer2.drawTexturedTriangle(screenYNE, screenYNW, screenYSE, screenXNE, screenXNW, screenXSE, tile.colorNE, tile.colorNW, tile.colorSE, viewXNE, viewXNW, viewXSE, viewYNE, viewYNW, viewYSE, depthNE, depthNW, depthSE, tile.texture, depthNE, depthNW, depthSE);
				} else {
					int texture = textureIndex[tile.texture];
					Rasterizer2.drawShadedTriangle(screenYNE, screenYNW, screenYSE, screenXNE, screenXNW, screenXSE, adjustBrightness(texture, tile.colorNE), adjustBrightness(texture, tile.colorNW), adjustBrightness(texture, tile.colorSE), depthNE, depthNW, depthSE);
				}
			} else if (tile.colorNE != 12345678) {
				Rasterizer2.drawShadedTriangle(screenYNE, screenYNW, screenYSE, screenXNE, screenXNW, screenXSE, tile.colorNE, tile.colorNW, tile.colorSE, depthNE, depthNW, depthSE);
			}
		}
		if ((screenXSW - screenXSE) * (screenYNW - screenYSE) - (screenYSW - screenYSE) * (screenXNW - screenXSE) > 0) {
			Rasterizer2.restrictEdges = screenXSW < 0 || screenXSE < 0 || screenXNW < 0 || screenXSW > Rasterizer.viewWidth || screenXSE > Rasterizer.viewWidth || screenXNW > Rasterizer.viewWidth;
			if (picking && hitTest(mouseX, mouseY, screenYSW, screenYSE, screenYNW, screenXSW, screenXSE, screenXNW)) {
				pickedTileX = x;
				pickedTileZ = y;
			}
			if (tile.texture != -1 && tile.texture <= 50) {
				if (!lowMemory) {
					Rasterizer2.drawTexturedTriangle(screenYSW, screenYSE, screenYNW, screenXSW, screenXSE, screenXNW, tile.colorSW, tile.colorSE, tile.colorNW, viewXSW, viewXSE, viewXNW, viewYSW, viewYSE, viewYNW, depthSW, depthSE, depthNW, tile.texture, depthSW, depthSE, depthNW);
					return;
				}

				int textureId = textureIndex[tile.texture];
				Rasterizer2.drawShadedTriangle(screenYSW, screenYSE, screenYNW, screenXSW, screenXSE, screenXNW, adjustBrightness(textureId, tile.colorSW), adjustBrightness(textureId, tile.colorSE), adjustBrightness(textureId, tile.colorNW), depthSW, depthSE, depthNW);
			} else if (tile.colorSW != 12345678) {
				Rasterizer2.drawShadedTriangle(screenYSW, screenYSE, screenYNW, screenXSW, screenXSE, screenXNW, tile.colorSW, tile.colorSE, tile.colorNW, depthSW, depthSE, depthNW);
				return;
			}
		}
	}

	/** Draws a shaped tile, selecting the gouraud and texture of every face to be drawn.
	 * @param tileX The x coordinate of the tile.
	 * @param sinPitch The sine of the camera pitch.
	 * @param sinYaw The sine of the camera yaw.
	 * @param tile The tile to draw.
	 * @param cosPitch The cosine of the camera pitch.
	 * @param tileY The y coordinate of the tile.
	 * @param cosYaw The cosine of the camera yaw.
	 */
	private void drawWallShape(int tileX, int sinPitch, int sinYaw, WallShape tile, int cosPitch, int tileY, int cosYaw) {
		// Projects every vertex into the shared WallShape arrays. If any vertex is nearer than
		// depth 50, the whole shape is dropped before any face is drawn.
		int vertexCount = tile.vertexX.length;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int relX = tile.vertexX[vertex] - cX;
			int relY = tile.vertexY[vertex] - cY;
			int relZ = tile.vertexZ[vertex] - cZ;
			int viewX = relZ * sinYaw + relX * cosYaw >> 16;
			int rotatedZ = relZ * cosYaw - relX * sinYaw >> 16;
			int viewY = relY * cosPitch - rotatedZ * sinPitch >> 16;
			int depth = relY * sinPitch + rotatedZ * cosPitch >> 16;
			if (depth < 50) {
				return;
			}

			// View-space coordinates are kept only for shapes with face textures, which need them
			// for texture mapping.
			if (tile.faceTextures != null) {
				WallShape.viewX[vertex] = viewX;
				WallShape.viewY[vertex] = viewY;
				WallShape.viewZ[vertex] = depth;
			}

			WallShape.screenX[vertex] = Rasterizer2.centerX + (viewX << precisionShift) / depth;
			WallShape.screenY[vertex] = Rasterizer2.centerY + (viewY << precisionShift) / depth;
			WallShape.depth[vertex] = depth;
		}

		Rasterizer2.alpha = 0;
		int faceCount = tile.faceA.length;
		// Faces go through the same back-face test, edge test, pick test and texture or colour
		// choice as flat tiles.
		for (int face = 0; face < faceCount; face++) {
			int a = tile.faceA[face];
			int b = tile.faceB[face];
			int c = tile.faceC[face];
			int screenXA = WallShape.screenX[a];
			int screenXB = WallShape.screenX[b];
			int screenXC = WallShape.screenX[c];
			int screenYA = WallShape.screenY[a];
			int screenYB = WallShape.screenY[b];
			int screenYC = WallShape.screenY[c];
			int depthA = WallShape.depth[a];
			int depthB = WallShape.depth[b];
			int depthC = WallShape.depth[c];
			if ((screenXA - screenXB) * (screenYC - screenYB) - (screenYA - screenYB) * (screenXC - screenXB) > 0) {
				Rasterizer2.restrictEdges = screenXA < 0 || screenXB < 0 || screenXC < 0 || screenXA > Rasterizer.viewWidth || screenXB > Rasterizer.viewWidth || screenXC > Rasterizer.viewWidth;
				if (picking && hitTest(mouseX, mouseY, screenYA, screenYB, screenYC, screenXA, screenXB, screenXC)) {
					pickedTileX = tileX;
					pickedTileZ = tileY;
				}

				if (tile.faceTextures != null && tile.faceTextures[face] != -1 && tile.faceTextures[face] <= 50) {
					if (!lowMemory) {
						// For a flat shape every face takes its texture space from vertices 0, 1
						// and 3.
						if (tile.flat) {
							Rasterizer2.drawTexturedTriangle(screenYA, screenYB, screenYC, screenXA, screenXB, screenXC, tile.colorA[face], tile.colorB[face], tile.colorC[face], WallShape.viewX[0], WallShape.viewX[1], WallShape.viewX[3], WallShape.viewY[0], WallShape.viewY[1], WallShape.viewY[3], WallShape.viewZ[0], WallShape.viewZ[1], WallShape.viewZ[3], tile.faceTextures[face], depthA, depthB, depthC);
						} else {
							Rasterizer2.drawTexturedTriangle(screenYA, screenYB, screenYC, screenXA, screenXB, screenXC, tile.colorA[face], tile.colorB[face], tile.colorC[face], WallShape.viewX[a], WallShape.viewX[b], WallShape.viewX[c], WallShape.viewY[a], WallShape.viewY[b], WallShape.viewY[c], WallShape.viewZ[a], WallShape.viewZ[b], WallShape.viewZ[c], tile.faceTextures[face], depthA, depthB, depthC);
						}
					} else {
						int textureId = textureIndex[tile.faceTextures[face]];
						Rasterizer2.drawShadedTriangle(screenYA, screenYB, screenYC, screenXA, screenXB, screenXC, adjustBrightness(textureId, tile.colorA[face]), adjustBrightness(textureId, tile.colorB[face]), adjustBrightness(textureId, tile.colorC[face]), depthA, depthB, depthC);
					}
				} else if (tile.colorA[face] != 12345678) {
					Rasterizer2.drawShadedTriangle(screenYA, screenYB, screenYC, screenXA, screenXB, screenXC, tile.colorA[face], tile.colorB[face], tile.colorC[face], depthA, depthB, depthC);
				}
			}
		}
	}

	/**
	 * Keeps bits 7 to 15 of rgb and replaces the low seven bits with (127 - brightness) * (rgb &
	 * 0x7f) / 160, clamped to 2 to 126. Low bits 80 with brightness 47 give 80 * 80 / 160 = 40.
	 */
	private static int adjustBrightness(int rgb, int brightness) {
		brightness = 127 - brightness;
		brightness = (brightness * (rgb & 0x7f)) / 160;
		if (brightness < 2)
			brightness = 2;
		else if (brightness > 126)
			brightness = 126;
		return (rgb & 0xff80) + brightness;
	}

	/** Tests to see if a point is in a triangle on the screen.
	 * @param x The x coordinate to test.
	 * @param y The y coordinate to test.
	 * @param y1 The first y coordinate of the triangle.
	 * @param y2 The second y coordinate of the triangle.
	 * @param y3 The third y coordinate of the triangle.
	 * @param x1 The first x coordinate of the triangle.
	 * @param x2 The second x coordinate of the triangle.
	 * @param x3 The third x coordinate of the triangle.
	 * @return Whether or not the point is in the triangle.
	 */
	private static boolean hitTest(int x, int y, int y1, int y2, int y3, int x1, int x2, int x3) {
		// Points outside the triangle's bounding box are rejected first.
		if (y < y1 && y < y2 && y < y3)
			return false;
		if (y > y1 && y > y2 && y > y3)
			return false;
		if (x < x1 && x < x2 && x < x3)
			return false;
		if (x > x1 && x > x2 && x > x3)
			return false;
		// Three edge cross products. The point is inside when all share one sign, so a point
		// exactly on an edge counts as outside.
		int det = (y - y1) * (x2 - x1) - (x - x1) * (y2 - y1);
		int det2 = (y - y3) * (x1 - x3) - (x - x3) * (y1 - y3);
		int det3 = (y - y2) * (x3 - x2) - (x - x2) * (y3 - y2);
		return det * det3 > 0 && det3 * det2 > 0;
	}

	/** Checks if the specified tile is hidden behind the active occluders.
	 * @param plane The level.
	 * @param x The x coordinate to check.
	 * @param y The y coordinate to check.
	 * @return If the tile is occluded.
	 */
	private boolean isTileOccluded(int plane, int x, int y) {
		// visibilityCache answers repeat queries within a frame: ticks means occluded and -ticks
		// means visible.
		int state;
		if ((state = visibilityCache[plane][x][y]) == -ticks)
			return false;
		if (state == ticks)
			return true;
		int baseX = x << 7;
		int baseY = y << 7;
		// The tile is occluded only when all four ground corners, each moved 1 unit inward, are
		// behind occluders.
		if (isPointOccluded(baseX + 1, tileHeights[plane][x][y], baseY + 1) && isPointOccluded(baseX + 128 - 1, tileHeights[plane][x + 1][y], baseY + 1) && isPointOccluded(baseX + 128 - 1, tileHeights[plane][x + 1][y + 1], baseY + 128 - 1) && isPointOccluded(baseX + 1, tileHeights[plane][x][y + 1], baseY + 128 - 1)) {
			visibilityCache[plane][x][y] = ticks;
			return true;
		}
		visibilityCache[plane][x][y] = -ticks;
		return false;
	}

	/** Checks if the specified wall is hidden behind the active occluders.
	 * @param plane The level.
	 * @param x The x coordinate to check.
	 * @param y The y coordinate to check.
	 * @param type The type of wall.
	 * @return If the wall is occluded.
	 */
	private boolean isWallOccluded(int plane, int x, int y, int type) {
		// The tile's floor must be occluded first; then the wall's points are tested.
		if (!isTileOccluded(plane, x, y))
			return false;
		int baseX = x << 7;
		int baseY = y << 7;
		// Test heights lie 1, 121, 231 and 239 units below the tile's first corner height.
		int height = tileHeights[plane][x][y] - 1;
		int midHeight = height - 120;
		int topHeight = height - 230;
		int peakHeight = height - 238;
		// Types 1, 2, 4 and 8 are straight walls on the x = 0, y = 128, x = 128 and y = 0 edges of
		// the tile. Their ground points are tested only when the camera is on the far side of the
		// edge, and their middle points only above plane 0.
		if (type < 16) {
			if (type == 1) {
				if (baseX > cX) {
					if (!isPointOccluded(baseX, height, baseY))
						return false;
					if (!isPointOccluded(baseX, height, baseY + 128))
						return false;
				}
				if (plane > 0) {
					if (!isPointOccluded(baseX, midHeight, baseY))
						return false;
					if (!isPointOccluded(baseX, midHeight, baseY + 128))
						return false;
				}
				if (!isPointOccluded(baseX, topHeight, baseY))
					return false;
				if (!isPointOccluded(baseX, topHeight, baseY + 128))
					return false;
				return true;
			}
			if (type == 2) {
				if (baseY < cZ) {
					if (!isPointOccluded(baseX, height, baseY + 128))
						return false;
					if (!isPointOccluded(baseX + 128, height, baseY + 128))
						return false;
				}
				if (plane > 0) {
					if (!isPointOccluded(baseX, midHeight, baseY + 128))
						return false;
					if (!isPointOccluded(baseX + 128, midHeight, baseY + 128))
						return false;
				}
				if (!isPointOccluded(baseX, topHeight, baseY + 128))
					return false;
				if (!isPointOccluded(baseX + 128, topHeight, baseY + 128))
					return false;
				return true;
			}
			if (type == 4) {
				if (baseX < cX) {
					if (!isPointOccluded(baseX + 128, height, baseY))
						return false;
					if (!isPointOccluded(baseX + 128, height, baseY + 128))
						return false;
				}
				if (plane > 0) {
					if (!isPointOccluded(baseX + 128, midHeight, baseY))
						return false;
					if (!isPointOccluded(baseX + 128, midHeight, baseY + 128))
						return false;
				}
				if (!isPointOccluded(baseX + 128, topHeight, baseY))
					return false;
				if (!isPointOccluded(baseX + 128, topHeight, baseY + 128))
					return false;
				return true;
			}
			if (type == 8) {
				if (baseY > cZ) {
					if (!isPointOccluded(baseX, height, baseY))
						return false;
					if (!isPointOccluded(baseX + 128, height, baseY))
						return false;
				}
				if (plane > 0) {
					if (!isPointOccluded(baseX, midHeight, baseY))
						return false;
					if (!isPointOccluded(baseX + 128, midHeight, baseY))
						return false;
				}
				if (!isPointOccluded(baseX, topHeight, baseY))
					return false;
				if (!isPointOccluded(baseX + 128, topHeight, baseY))
					return false;
				return true;
			}
		}
		// Any other type needs the tile centre at peak height occluded. Types 16 to 128 then test
		// one corner at top height, and unknown types print a warning and count as occluded.
		if (!isPointOccluded(baseX + 64, peakHeight, baseY + 64))
			return false;
		if (type == 16)
			return isPointOccluded(baseX, topHeight, baseY + 128);
		if (type == 32)
			return isPointOccluded(baseX + 128, topHeight, baseY + 128);
		if (type == 64)
			return isPointOccluded(baseX + 128, topHeight, baseY);
		if (type == 128)
			return isPointOccluded(baseX, topHeight, baseY);
		System.out.println("Warning unsupported wall type");
		return true;
	}

	/** Checks if the tile is completely occluded at the given height above its corners.
	 * @param plane The level.
	 * @param x The x coordinate to check.
	 * @param y The y coordinate to check.
	 * @param height The height above the tile.
	 * @return If the tile is occluded.
	 */
	private boolean isTileOccluded(int plane, int x, int y, int height) {
		if (!isTileOccluded(plane, x, y))
			return false;
		int baseX = x << 7;
		int baseY = y << 7;
		// Same four inset corners as the floor test, lifted by height so the top of a model is
		// checked.
		if (isPointOccluded(baseX + 1, tileHeights[plane][x][y] - height, baseY + 1) && isPointOccluded(baseX + 128 - 1, tileHeights[plane][x + 1][y] - height, baseY + 1) && isPointOccluded(baseX + 128 - 1, tileHeights[plane][x + 1][y + 1] - height, baseY + 128 - 1) && isPointOccluded(baseX + 1, tileHeights[plane][x][y + 1] - height, baseY + 128 - 1))
			return true;
		return false;
	}

	/**
	 * A one-tile span uses the lifted corner test. A larger span is visible if any covered tile
	 * was cached visible this frame; otherwise four points at the origin tile's height minus the
	 * model height must all be occluded.
	 */
	private boolean isSpanOccluded(int plane, int fromTileX, int toTileX, int fromTileY, int toTileY, int height) {
		if ((fromTileX == toTileX) && (fromTileY == toTileY)) {
			if (!isTileOccluded(plane, fromTileX, fromTileY))
				return false;
			int x = fromTileX << 7;
			int z = fromTileY << 7;
			if (isPointOccluded(x + 1, tileHeights[plane][fromTileX][fromTileY] - height, z + 1)
					&& isPointOccluded(x + 128 - 1, tileHeights[plane][fromTileX + 1][fromTileY] - height, z + 1)
					&& isPointOccluded(x + 128 - 1, tileHeights[plane][fromTileX + 1][fromTileY + 1] - height, z + 128 - 1)
					&& isPointOccluded(x + 1, tileHeights[plane][fromTileX][fromTileY + 1] - height, z + 128 - 1))
				return true;
			return false;
		}
		for (int x = fromTileX; x <= toTileX; x++) {
			for (int z = fromTileY; z <= toTileY; z++)
				if (visibilityCache[plane][x][z] == -ticks)
					return false;
		}
		int minX = (fromTileX << 7) + 1;
		int minZ = (fromTileY << 7) + 2;
		int pointHeight = tileHeights[plane][fromTileX][fromTileY] - height;
		if (!isPointOccluded(minX, pointHeight, minZ))
			return false;
		int maxX = (toTileX << 7) - 1;
		if (!isPointOccluded(maxX, pointHeight, minZ))
			return false;
		int maxZ = (toTileY << 7) - 1;
		if (!isPointOccluded(minX, pointHeight, maxZ))
			return false;
		if (!isPointOccluded(maxX, pointHeight, maxZ))
			return false;
		return true;
	}

	/** Checks if the specified point is hidden behind one of the active occluders.
	 * @param pointX The x coordinate to check.
	 * @param pointY The y coordinate to check.
	 * @param pointZ The z coordinate to check.
	 * @return Whether the point is occluded or not.
	 */
	private static boolean isPointOccluded(int pointX, int pointY, int pointZ) {
		// A point is hidden when it lies beyond an active occluder, on the side away from the
		// camera at a positive distance, and inside the occluder's bounds widened by slope *
		// distance >> 8. Example: minZ 1000, minSlopeZ 128 and distance 256 give a lower z bound
		// of 1128.
		for (int i = 0; i < activeOccluderCount; i++) {

			Occluder data;
			// Direction 1 has the camera on the larger x side, so points with smaller x than the
			// plane are tested. Direction 2 is the reverse.
			if ((data = activeOccluders[i]).direction == 1) {
				int distX = data.minX - pointX;
				if (distX > 0) {
					int minZ = data.minZ + (data.minSlopeZ * distX >> 8);
					int maxZ = data.maxZ + (data.maxSlopeZ * distX >> 8);
					int minY = data.minY + (data.minSlopeY * distX >> 8);
					int maxY = data.maxY + (data.maxSlopeY * distX >> 8);
					if (pointZ >= minZ && pointZ <= maxZ && pointY >= minY && pointY <= maxY)
						return true;
				}
			} else if (data.direction == 2) {
				int distX = pointX - data.minX;
				if (distX > 0) {
					int minZ = data.minZ + (data.minSlopeZ * distX >> 8);
					int maxZ = data.maxZ + (data.maxSlopeZ * distX >> 8);
					int minY = data.minY + (data.minSlopeY * distX >> 8);
					int maxY = data.maxY + (data.maxSlopeY * distX >> 8);
					if (pointZ >= minZ && pointZ <= maxZ && pointY >= minY && pointY <= maxY)
						return true;
				}
			} else if (data.direction == 3) {
				int distZ = data.minZ - pointZ;
				if (distZ > 0) {
					int minX = data.minX + (data.minSlopeX * distZ >> 8);
					int maxX = data.maxX + (data.maxSlopeX * distZ >> 8);
					int minY = data.minY + (data.minSlopeY * distZ >> 8);
					int maxY = data.maxY + (data.maxSlopeY * distZ >> 8);
					if (pointX >= minX && pointX <= maxX && pointY >= minY && pointY <= maxY)
						return true;
				}
			} else if (data.direction == 4) {
				int distZ = pointZ - data.minZ;
				if (distZ > 0) {
					int minX = data.minX + (data.minSlopeX * distZ >> 8);
					int maxX = data.maxX + (data.maxSlopeX * distZ >> 8);
					int minY = data.minY + (data.minSlopeY * distZ >> 8);
					int maxY = data.maxY + (data.maxSlopeY * distZ >> 8);
					if (pointX >= minX && pointX <= maxX && pointY >= minY && pointY <= maxY)
						return true;
				}
			} else if (data.direction == 5) {
				int distY = pointY - data.minY;
				if (distY > 0) {
					int minX = data.minX + (data.minSlopeX * distY >> 8);
					int maxX = data.maxX + (data.maxSlopeX * distY >> 8);
					int minZ = data.minZ + (data.minSlopeZ * distY >> 8);
					int maxZ = data.maxZ + (data.maxSlopeZ * distY >> 8);
					if (pointX >= minX && pointX <= maxX && pointZ >= minZ && pointZ <= maxZ)
						return true;
				}
			}
		}
		return false;
	}
}
