package com.game.client.graphics.models;

import com.c.a.model.Renderable;
import com.c.a.scene.SceneGraph;
import com.client.settings.ByteStream;
import com.client.settings.FileUtils;
import com.client.settings.graphics.EntityKind;
import com.client.settings.graphics.Rasterizer2;
import com.client.settings.io.CacheDirectory;
import com.game.client.data.anim.AnimUtil;

/**
 * A 3D model: vertices, triangles with HSL colours (6 bits hue, 3 saturation, 7 lightness), optional
 * face alpha and skeleton labels. The sample cache's {@code Config/other/model.dat} holds the models:
 * <pre>
 * count:u16, then count times: id:u16, then opcodes until 0:
 *   1 vertices: n:u16, n times x:s16 y:s16 z:s16 (y grows downwards)
 *   2 faces:    n:u16, n times a:u16 b:u16 c:u16 colour:u16 (vertex indices, HSL colour)
 *   3 face alpha:    one u8 per face (0 opaque)
 *   4 vertex labels: one u8 per vertex (skeleton group)
 *   5 face labels:   one u8 per face (alpha group)
 * </pre>
 */
public class Model extends Renderable {

	/** Sine and cosine times 65536 for 2048 steps of a full turn. */
	public static final int[] SINE = new int[2048];
	/**
	 * Index with & 2047. Example: SINE[512] is 65536, and COSINE[512] truncates to 0.
	 */
	public static final int[] COSINE = new int[2048];
	/** One instance refilled by {@link #copyFrom} for each posed entity. */
	public static Model sharedModel = new Model();
	private static Model[] loaded;

	public int vertexCount;
	public int[] verticesX;
	public int[] verticesY;
	public int[] verticesZ;
	public int faceCount;
	public int[] faceA;
	public int[] faceB;
	public int[] faceC;
	public int[] faceColors;
	public int[] faceAlpha;
	/** Lit HSL colour at each face's three corners; null until lit. */
	public int[] colorA;
	public int[] colorB;
	public int[] colorC;
	public int[] vertexLabels;
	public int[] faceLabels;
	/** Vertex (face) indices by skeleton label, from {@link #prepareSkeleton()}. */
	public int[][] vertexGroups;
	public int[][] faceGroups;
	/** Normals as they were before the scene blended in its neighbours'. */
	public Bounds[] baseNormals;
	public int minX;
	public int maxX;
	public int minZ;
	public int maxZ;
	public int maxY;
	/** How far the model reaches above its base (-min y). */
	public int topHeight;
	public boolean singleTile;
	private int originX;
	private int originY;
	private int originZ;

	static {
		for (int i = 0; i < 2048; i++) {
			SINE[i] = (int) (65536D * Math.sin(i * Math.PI / 1024D));
			COSINE[i] = (int) (65536D * Math.cos(i * Math.PI / 1024D));
		}
	}

	/**
	 * Leaves every count at 0 and every array null, for decode, merge and sharedModel to fill.
	 */
	private Model() {
	}

	/**
	 * A copy of model sharing its faces and labels; colours, alpha and vertices are shared when the
	 * flag says so and copied otherwise.
	 */
	public Model(boolean shareColors, boolean shareAlpha, boolean shareVertices, Model model) {
		vertexCount = model.vertexCount;
		faceCount = model.faceCount;
		faceA = model.faceA;
		faceB = model.faceB;
		faceC = model.faceC;
		vertexLabels = model.vertexLabels;
		faceLabels = model.faceLabels;
		// The lit corner colours are always shared, whatever the flags.
		colorA = model.colorA;
		colorB = model.colorB;
		colorC = model.colorC;
		// Copied unless shared, so recolor on the copy leaves the source unchanged.
		faceColors = shareColors ? model.faceColors : model.faceColors.clone();
		// A null alpha array stays null either way.
		faceAlpha = shareAlpha || model.faceAlpha == null ? model.faceAlpha : model.faceAlpha.clone();
		if (shareVertices) {
			verticesX = model.verticesX;
			verticesY = model.verticesY;
			verticesZ = model.verticesZ;
		} else {
			verticesX = model.verticesX.clone();
			verticesY = model.verticesY.clone();
			verticesZ = model.verticesZ.clone();
		}
		// Bounds are copied from the source, not recomputed from the vertices.
		copyBounds(model);
	}

	/** The first count parts merged into one unlit model; null parts are skipped. */
	public Model(int count, Model[] parts) {
		// Bounds are not computed here, unlike in the array constructor.
		merge(count, parts);
	}

	/** All parts, lit or not, merged into one model with its bounds. */
	public Model(Model[] parts) {
		merge(parts.length, parts);
		calculateBounds();
	}

	/**
	 * The file is read once, on the first call. Later calls, from any thread, return the same
	 * array.
	 */
	private static synchronized Model[] loaded() {
		if (loaded == null) {
			ByteStream in = new ByteStream(FileUtils.readFile(CacheDirectory.getPath() + "Config/other/model.dat"));
			Model[] models = new Model[0];
			for (int count = in.readUnsignedShort(); count > 0; count--) {
				int id = in.readUnsignedShort();
				if (id >= models.length) {
					// Grows to the highest id read. A repeated id replaces the earlier model.
					models = java.util.Arrays.copyOf(models, id + 1);
				}
				models[id] = decode(in);
			}
			loaded = models;
		}
		return loaded;
	}

	private static Model decode(ByteStream in) {
		Model m = new Model();
		for (int opcode; (opcode = in.readUnsignedByte()) != 0;) {
			if (opcode == 1) {
				m.vertexCount = in.readUnsignedShort();
				m.verticesX = new int[m.vertexCount];
				m.verticesY = new int[m.vertexCount];
				m.verticesZ = new int[m.vertexCount];
				for (int v = 0; v < m.vertexCount; v++) {
					// The short cast sign-extends, so 0xFFFF is -1.
					m.verticesX[v] = (short) in.readUnsignedShort();
					m.verticesY[v] = (short) in.readUnsignedShort();
					m.verticesZ[v] = (short) in.readUnsignedShort();
				}
			} else if (opcode == 2) {
				m.faceCount = in.readUnsignedShort();
				m.faceA = new int[m.faceCount];
				m.faceB = new int[m.faceCount];
				m.faceC = new int[m.faceCount];
				m.faceColors = new int[m.faceCount];
				for (int f = 0; f < m.faceCount; f++) {
					m.faceA[f] = in.readUnsignedShort();
					m.faceB[f] = in.readUnsignedShort();
					m.faceC[f] = in.readUnsignedShort();
					m.faceColors[f] = in.readUnsignedShort();
				}
			} else if (opcode == 3) {
				// Opcodes 3 and 5 read faceCount bytes, so they must follow opcode 2; opcode 4
				// must follow opcode 1. Otherwise they read zero bytes.
				m.faceAlpha = readBytes(in, m.faceCount);
			} else if (opcode == 4) {
				m.vertexLabels = readBytes(in, m.vertexCount);
			} else if (opcode == 5) {
				m.faceLabels = readBytes(in, m.faceCount);
			} else {
				// Opcodes carry no length, so an unknown one cannot be skipped.
				throw new IllegalStateException("model opcode " + opcode);
			}
		}
		m.calculateBounds();
		return m;
	}

	private static int[] readBytes(ByteStream in, int count) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = in.readUnsignedByte();
		}
		return values;
	}

	/** Whether the cache holds model id, so {@link #getModel(int)} gives it. */
	public static boolean isCached(int id) {
		Model[] models = loaded();
		return id >= 0 && id < models.length && models[id] != null;
	}

	/** A fresh, unlit copy of model id that the caller may change, or null if the cache lacks it. */
	public static Model getModel(int id) {
		// isCached loads the table first, so loaded is set here.
		return isCached(id) ? new Model(false, false, false, loaded[id]) : null;
	}

	private void merge(int count, Model[] parts) {
		boolean alpha = false, vLabels = false, fLabels = false, lit = false;
		for (int i = 0; i < count; i++) {
			Model p = parts[i];
			if (p != null) {
				// Sums onto counts that start at 0, so this relies on running on a fresh model.
				vertexCount += p.vertexCount;
				faceCount += p.faceCount;
				alpha |= p.faceAlpha != null;
				vLabels |= p.vertexLabels != null;
				fLabels |= p.faceLabels != null;
				lit |= p.colorA != null;
			}
		}
		verticesX = new int[vertexCount];
		verticesY = new int[vertexCount];
		verticesZ = new int[vertexCount];
		faceA = new int[faceCount];
		faceB = new int[faceCount];
		faceC = new int[faceCount];
		faceColors = new int[faceCount];
		// An optional array exists if any part has one; parts without it leave zeros in their
		// range.
		faceAlpha = alpha ? new int[faceCount] : null;
		vertexLabels = vLabels ? new int[vertexCount] : null;
		faceLabels = fLabels ? new int[faceCount] : null;
		if (lit) {
			colorA = new int[faceCount];
			colorB = new int[faceCount];
			colorC = new int[faceCount];
		}
		int v = 0, f = 0;
		for (int i = 0; i < count; i++) {
			Model p = parts[i];
			if (p == null) {
				continue;
			}
			System.arraycopy(p.verticesX, 0, verticesX, v, p.vertexCount);
			System.arraycopy(p.verticesY, 0, verticesY, v, p.vertexCount);
			System.arraycopy(p.verticesZ, 0, verticesZ, v, p.vertexCount);
			if (p.vertexLabels != null) {
				System.arraycopy(p.vertexLabels, 0, vertexLabels, v, p.vertexCount);
			}
			for (int j = 0; j < p.faceCount; j++, f++) {
				// Part indices are shifted by the vertices before them. With a first part of 10
				// vertices, the second part's vertex 0 becomes 10.
				faceA[f] = p.faceA[j] + v;
				faceB[f] = p.faceB[j] + v;
				faceC[f] = p.faceC[j] + v;
				faceColors[f] = p.faceColors[j];
				if (p.faceAlpha != null) {
					faceAlpha[f] = p.faceAlpha[j];
				}
				if (p.faceLabels != null) {
					faceLabels[f] = p.faceLabels[j];
				}
				if (lit) {
					// Parts that are not lit use their flat colour at all three corners.
					colorA[f] = p.colorA != null ? p.colorA[j] : p.faceColors[j];
					colorB[f] = p.colorA != null ? p.colorB[j] : p.faceColors[j];
					colorC[f] = p.colorA != null ? p.colorC[j] : p.faceColors[j];
				}
			}
			v += p.vertexCount;
		}
	}

	/**
	 * Refills this model from model: vertices into this model's own arrays, alpha shared when
	 * shareAlpha, everything else shared.
	 */
	public final void copyFrom(Model model, boolean shareAlpha) {
		vertexCount = model.vertexCount;
		faceCount = model.faceCount;
		if (verticesX == null || verticesX.length < vertexCount) {
			// Grows with 100 spare, so slightly larger models reuse the arrays. They may be longer
			// than vertexCount, so loops must stop at vertexCount.
			int size = vertexCount + 100;
			verticesX = new int[size];
			verticesY = new int[size];
			verticesZ = new int[size];
		}
		System.arraycopy(model.verticesX, 0, verticesX, 0, vertexCount);
		System.arraycopy(model.verticesY, 0, verticesY, 0, vertexCount);
		System.arraycopy(model.verticesZ, 0, verticesZ, 0, vertexCount);
		faceAlpha = shareAlpha || model.faceAlpha == null ? model.faceAlpha : model.faceAlpha.clone();
		faceA = model.faceA;
		faceB = model.faceB;
		faceC = model.faceC;
		faceColors = model.faceColors;
		colorA = model.colorA;
		colorB = model.colorB;
		colorC = model.colorC;
		vertexLabels = model.vertexLabels;
		faceLabels = model.faceLabels;
		vertexGroups = model.vertexGroups;
		faceGroups = model.faceGroups;
		// Normals made for earlier geometry no longer apply.
		normals = null;
		baseNormals = null;
		copyBounds(model);
	}

	private void copyBounds(Model model) {
		minX = model.minX;
		maxX = model.maxX;
		minZ = model.minZ;
		maxZ = model.maxZ;
		maxY = model.maxY;
		topHeight = model.topHeight;
		modelHeight = model.modelHeight;
	}

	/** Every face coloured from becomes to. */
	public final void recolor(int from, int to) {
		for (int f = 0; f < faceCount; f++) {
			if (faceColors[f] == from) {
				faceColors[f] = to;
			}
		}
	}

	/** Scales each axis by its value over 128: 128 keeps it, 256 doubles it. */
	public final void scale(int x, int y, int z) {
		for (int v = 0; v < vertexCount; v++) {
			// Integer division truncates toward zero: 3 * 64 / 128 gives 1.
			verticesX[v] = verticesX[v] * x / 128;
			verticesY[v] = verticesY[v] * y / 128;
			verticesZ[v] = verticesZ[v] * z / 128;
		}
	}

	public final void translate(int x, int y, int z) {
		for (int v = 0; v < vertexCount; v++) {
			verticesX[v] += x;
			verticesY[v] += y;
			verticesZ[v] += z;
		}
	}

	/** A quarter turn about the vertical axis, as orientation 512 draws it: (x, z) becomes (z, -x). */
	public final void rotate90() {
		for (int v = 0; v < vertexCount; v++) {
			int x = verticesX[v];
			verticesX[v] = verticesZ[v];
			verticesZ[v] = -x;
		}
	}

	/** Sets minX..maxZ, maxY, topHeight (-min y) and modelHeight (max y - min y). */
	public final void calculateBounds() {
		int minY = 0;
		// Starts from 0, so the bounds always include the origin. Vertices with x from 10 to 20
		// give minX 0. With no vertices, every bound is 0.
		minX = maxX = minZ = maxZ = maxY = 0;
		for (int v = 0; v < vertexCount; v++) {
			minX = Math.min(minX, verticesX[v]);
			maxX = Math.max(maxX, verticesX[v]);
			minY = Math.min(minY, verticesY[v]);
			maxY = Math.max(maxY, verticesY[v]);
			minZ = Math.min(minZ, verticesZ[v]);
			maxZ = Math.max(maxZ, verticesZ[v]);
		}
		topHeight = -minY;
		modelHeight = maxY - minY;
	}

	/** Groups vertex and face indices by their labels. */
	public final void prepareSkeleton() {
		vertexGroups = group(vertexLabels, vertexCount);
		faceGroups = group(faceLabels, faceCount);
	}

	private static int[][] group(int[] labels, int count) {
		if (labels == null) {
			return null;
		}
		// Labels must be 0..255. The group count is the highest label + 1, and labels that are
		// never used get empty arrays.
		int[] sizes = new int[256];
		int groups = 0;
		for (int i = 0; i < count; i++) {
			sizes[labels[i]]++;
			groups = Math.max(groups, labels[i] + 1);
		}
		int[][] result = new int[groups][];
		for (int g = 0; g < groups; g++) {
			result[g] = new int[sizes[g]];
			// Counts become write cursors for the fill pass, so indices in each group stay
			// ascending.
			sizes[g] = 0;
		}
		for (int i = 0; i < count; i++) {
			result[labels[i]][sizes[labels[i]]++] = i;
		}
		return result;
	}

	/**
	 * Computes vertex normals for light from (x, y, z) at strength contrast. With immediate the
	 * faces are shaded now; otherwise the normals wait (with a copy in baseNormals) for the scene
	 * to blend them and call {@link #light(int, int, int, int, int)}.
	 */
	public final void light(int ambient, int contrast, int x, int y, int z, boolean immediate) {
		// The cast applies to the root before multiplying. Light (60, 0, 80) with contrast 768
		// gives 100 * 768 >> 8 = 300.
		int magnitude = (int) Math.sqrt(x * x + y * y + z * z) * contrast >> 8;
		normals = new Bounds[vertexCount];
		for (int v = 0; v < vertexCount; v++) {
			normals[v] = new Bounds();
		}
		for (int f = 0; f < faceCount; f++) {
			int a = faceA[f], b = faceB[f], c = faceC[f];
			int ux = verticesX[b] - verticesX[a], uy = verticesY[b] - verticesY[a], uz = verticesZ[b] - verticesZ[a];
			int wx = verticesX[c] - verticesX[a], wy = verticesY[c] - verticesY[a], wz = verticesZ[c] - verticesZ[a];
			// long, because products of coordinate differences can pass the int range.
			long nx = (long) uy * wz - (long) uz * wy;
			long ny = (long) uz * wx - (long) ux * wz;
			long nz = (long) ux * wy - (long) uy * wx;
			double length = Math.sqrt((double) nx * nx + (double) ny * ny + (double) nz * nz);
			// A degenerate face adds a zero vector but still counts toward its vertices.
			if (length == 0) {
				length = 1;
			}
			for (int vertex : new int[] { a, b, c }) {
				Bounds n = normals[vertex];
				// Each face adds its normal scaled to length 256, so a vertex sums one such vector
				// per face.
				n.x += (int) (nx * 256 / length);
				n.y += (int) (ny * 256 / length);
				n.z += (int) (nz * 256 / length);
				n.count++;
			}
		}
		if (immediate) {
			light(ambient, magnitude, x, y, z);
		} else {
			// A separate copy, so the scene can restore the unblended normals.
			baseNormals = new Bounds[vertexCount];
			for (int v = 0; v < vertexCount; v++) {
				Bounds n = normals[v], copy = baseNormals[v] = new Bounds();
				copy.x = n.x;
				copy.y = n.y;
				copy.z = n.z;
				copy.count = n.count;
			}
		}
		// Recomputed after lighting whatever the flag.
		calculateBounds();
	}

	/**
	 * Shades each face corner from its vertex normal: lightness times (ambient + normal . light /
	 * magnitude) / 128, kept within 2..126; the normals are dropped after.
	 */
	public final void light(int ambient, int magnitude, int x, int y, int z) {
		// normals must be set, by the six-argument light or by the scene.
		colorA = new int[faceCount];
		colorB = new int[faceCount];
		colorC = new int[faceCount];
		for (int f = 0; f < faceCount; f++) {
			colorA[f] = shade(faceColors[f], ambient, magnitude, normals[faceA[f]], x, y, z);
			colorB[f] = shade(faceColors[f], ambient, magnitude, normals[faceB[f]], x, y, z);
			colorC[f] = shade(faceColors[f], ambient, magnitude, normals[faceC[f]], x, y, z);
		}
		normals = null;
		baseNormals = null;
	}

	private static int shade(int hsl, int ambient, int magnitude, Bounds n, int x, int y, int z) {
		int light = ambient;
		if (n.count != 0 && magnitude != 0) {
			// Dividing by count averages the summed normals. With contrast 256, a face aimed at
			// the light adds about 256.
			light += (x * n.x + y * n.y + z * n.z) / (magnitude * n.count);
		}
		// light 128 keeps the lightness. Lightness 64 at light 192 gives 96.
		int lightness = Math.max(2, Math.min(126, (hsl & 0x7f) * light >> 7));
		// Hue and saturation bits are kept as they were.
		return (hsl & 0xff80) | lightness;
	}

	/** Poses the grouped vertices (see {@link #prepareSkeleton()}) by frame; -1 or no groups leave them. */
	public final void applyFrame(int frame) {
		applyTweenedFrame(frame, -1, 0, 0);
	}

	/**
	 * Poses by frame with each transform moved elapsed/duration of the way to the same slot's in
	 * nextFrame (-1 for none); turns take the shorter way round.
	 */
	public final void applyTweenedFrame(int frame, int nextFrame, int elapsed, int duration) {
		AnimUtil from = AnimUtil.forId(frame), to = AnimUtil.forId(nextFrame);
		if (from == null || vertexGroups == null) {
			return;
		}
		// Reset, so turns and scales before any type 0 transform act about the model origin.
		originX = originY = originZ = 0;
		for (int i = 0; i < from.count; i++) {
			int slot = from.slots[i], dx = from.dx[i], dy = from.dy[i], dz = from.dz[i];
			// Transforms are matched by skeleton slot, not by position. A duration of 0 or less
			// turns tweening off, so there is no division by zero.
			int j = to == null || duration <= 0 ? -1 : indexOf(to.slots, to.count, slot);
			if (j != -1) {
				int type = from.types[slot];
				dx += tween(dx, to.dx[j], elapsed, duration, type);
				dy += tween(dy, to.dy[j], elapsed, duration, type);
				dz += tween(dz, to.dz[j], elapsed, duration, type);
			}
			transform(from.types[slot], from.groups[slot], dx, dy, dz);
		}
	}

	private static int tween(int from, int to, int elapsed, int duration, int type) {
		int delta = to - from;
		if (type == 2) {
			// Wraps the turn into -1024..1023. From 2000 to 40 gives +88, not -1960.
			delta = (delta + 1024 & 2047) - 1024;
		}
		// Elapsed is capped at duration, so the pose never passes nextFrame.
		return delta * Math.min(elapsed, duration) / duration;
	}

	/**
	 * Poses the skeleton slots listed in order by primary and the other slots by secondary; both
	 * frames' origin transforms apply. Without an order, primary alone applies.
	 */
	public final void applyInterleavedFrames(int[] order, int secondary, int primary) {
		AnimUtil first = AnimUtil.forId(secondary), second = AnimUtil.forId(primary);
		if (order == null || first == null || second == null || vertexGroups == null) {
			applyFrame(primary);
			return;
		}
		// Secondary goes first on the slots outside order. Its origins still apply, so its moved
		// slots keep their pivots.
		originX = originY = originZ = 0;
		for (int i = 0; i < first.count; i++) {
			int slot = first.slots[i];
			if (first.types[slot] == 0 || indexOf(order, order.length, slot) == -1) {
				transform(first.types[slot], first.groups[slot], first.dx[i], first.dy[i], first.dz[i]);
			}
		}
		// Cleared so primary's turns do not pivot on an origin left by secondary.
		originX = originY = originZ = 0;
		for (int i = 0; i < second.count; i++) {
			int slot = second.slots[i];
			if (second.types[slot] == 0 || indexOf(order, order.length, slot) != -1) {
				transform(second.types[slot], second.groups[slot], second.dx[i], second.dy[i], second.dz[i]);
			}
		}
	}

	private static int indexOf(int[] values, int count, int value) {
		for (int i = 0; i < count; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/** One transform of {@link AnimUtil}'s types on the vertex (type 5: face) groups listed. */
	private void transform(int type, int[] groups, int dx, int dy, int dz) {
		// Only dx is used. Each face's alpha is clamped to 0..255, and the alpha array is created
		// on first use.
		if (type == 5) {
			for (int group : groups) {
				if (faceGroups != null && group < faceGroups.length) {
					if (faceAlpha == null) {
						faceAlpha = new int[faceCount];
					}
					for (int f : faceGroups[group]) {
						faceAlpha[f] = Math.max(0, Math.min(255, faceAlpha[f] + dx));
					}
				}
			}
			return;
		}
		int count = 0, sumX = 0, sumY = 0, sumZ = 0;
		for (int group : groups) {
			// Groups the model lacks are skipped.
			if (group >= vertexGroups.length) {
				continue;
			}
			for (int v : vertexGroups[group]) {
				if (type == 0) {
					sumX += verticesX[v];
					sumY += verticesY[v];
					sumZ += verticesZ[v];
					count++;
				} else if (type == 1) {
					verticesX[v] += dx;
					verticesY[v] += dy;
					verticesZ[v] += dz;
				} else if (type == 2) {
					int x = verticesX[v] - originX, y = verticesY[v] - originY, z = verticesZ[v] - originZ;
					// Fixed-point turns (>> 16): about z, then x, then y.
					int t = y * SINE[dz & 2047] + x * COSINE[dz & 2047] >> 16;
					y = y * COSINE[dz & 2047] - x * SINE[dz & 2047] >> 16;
					x = t;
					t = y * COSINE[dx & 2047] - z * SINE[dx & 2047] >> 16;
					z = y * SINE[dx & 2047] + z * COSINE[dx & 2047] >> 16;
					y = t;
					t = z * SINE[dy & 2047] + x * COSINE[dy & 2047] >> 16;
					z = z * COSINE[dy & 2047] - x * SINE[dy & 2047] >> 16;
					verticesX[v] = t + originX;
					verticesY[v] = y + originY;
					verticesZ[v] = z + originZ;
				} else if (type == 3) {
					// dx of 128 keeps the distance from the origin; 64 halves it.
					verticesX[v] = (verticesX[v] - originX) * dx / 128 + originX;
					verticesY[v] = (verticesY[v] - originY) * dy / 128 + originY;
					verticesZ[v] = (verticesZ[v] - originZ) * dz / 128 + originZ;
				}
			}
		}
		if (type == 0) {
			// The mean truncates. With no vertices, the origin is just (dx, dy, dz).
			originX = (count == 0 ? 0 : sumX / count) + dx;
			originY = (count == 0 ? 0 : sumY / count) + dy;
			originZ = (count == 0 ? 0 : sumZ / count) + dz;
		}
	}

	/**
	 * Turns the model by orientation, moves it to (x, y, z) from the camera, turns it by the camera
	 * and hands each face turned to the viewer to {@link Rasterizer2}, the farthest first.
	 */
	@Override
	public void render(EntityKind kind, int orientation, int sinX, int cosX, int sinY, int cosY, int x, int y, int z, int uid) {
		int sin = SINE[orientation & 2047], cos = COSINE[orientation & 2047];
		int[] sx = new int[vertexCount], sy = new int[vertexCount], depth = new int[vertexCount];
		for (int v = 0; v < vertexCount; v++) {
			int vx = (verticesZ[v] * sin + verticesX[v] * cos >> 16) + x;
			int vz = (verticesZ[v] * cos - verticesX[v] * sin >> 16) + z;
			int vy = verticesY[v] + y;
			int rx = vz * sinY + vx * cosY >> 16;
			int rz = vz * cosY - vx * sinY >> 16;
			int ry = vy * cosX - rz * sinX >> 16;
			depth[v] = vy * sinX + rz * cosX >> 16;
			// Vertices nearer than depth 50 are not projected, and any face using one is skipped
			// below.
			if (depth[v] >= 50) {
				sx[v] = Rasterizer2.centerX + (rx << SceneGraph.precisionShift) / depth[v];
				sy[v] = Rasterizer2.centerY + (ry << SceneGraph.precisionShift) / depth[v];
			}
		}
		Integer[] order = new Integer[faceCount];
		for (int f = 0; f < faceCount; f++) {
			order[f] = f;
		}
		// Painter's order: the largest summed depth is drawn first.
		java.util.Arrays.sort(order, (f1, f2) -> Integer.compare(faceDepth(depth, f2), faceDepth(depth, f1)));
		for (int f : order) {
			int a = faceA[f], b = faceB[f], c = faceC[f];
			// Zero or negative screen winding means the face is edge-on or turned away.
			if (depth[a] < 50 || depth[b] < 50 || depth[c] < 50 || (sx[a] - sx[b]) * (sy[c] - sy[b]) - (sy[a] - sy[b]) * (sx[c] - sx[b]) <= 0) {
				continue;
			}
			Rasterizer2.alpha = faceAlpha == null ? 0 : faceAlpha[f];
			// An unlit model uses its flat colour at all three corners.
			int[] ca = colorA != null ? colorA : faceColors, cb = colorA != null ? colorB : faceColors, cc = colorA != null ? colorC : faceColors;
			Rasterizer2.drawShadedTriangle(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], rgb(ca[f]), rgb(cb[f]), rgb(cc[f]), depth[a], depth[b], depth[c]);
		}
		// Reset so later drawing does not inherit the last face's alpha.
		Rasterizer2.alpha = 0;
	}

	private int faceDepth(int[] depth, int f) {
		return depth[faceA[f]] + depth[faceB[f]] + depth[faceC[f]];
	}

	/** RGB of an HSL colour, e.g. lightness 127 at saturation 0 is near white. */
	private static int rgb(int hsl) {
		// Hue and saturation are read at the centre of their steps, so saturation 0 still gives s
		// = 1/16.
		double h = ((hsl >> 10 & 0x3f) + 0.5) / 64D, s = ((hsl >> 7 & 7) + 0.5) / 8D, l = (hsl & 0x7f) / 128D;
		double q = l < 0.5 ? l * (1 + s) : l + s - l * s, p = 2 * l - q;
		int rgb = 0;
		for (double t : new double[] { h + 1 / 3D, h, h - 1 / 3D }) {
			t = t < 0 ? t + 1 : t > 1 ? t - 1 : t;
			double c = t < 1 / 6D ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2 / 3D ? p + (q - p) * (2 / 3D - t) * 6 : p;
			// Packs red, green and blue into the low 24 bits, red highest.
			rgb = rgb << 8 | (int) (c * 255);
		}
		return rgb;
	}
}
