/*
 * Holds a character appearance decoded from a byte block and turns it into models. decode fills
 * twelve equipment slots, five colour indices, the movement animation ids, the name and an
 * optional npc overlay, then packs the appearance into cacheKey. getModel calls buildModel, which
 * either poses the overlay npc or assembles, recolours, lights and caches the body parts under
 * that key before posing them into Model.sharedModel. getModel then merges a spot-animation frame
 * and a timed effect model on top. buildBaseModel builds the uncached head model from the same
 * slots.
 */
package com.c.a.model;

import com.client.settings.ByteStream;
import com.client.settings.GameClient;
import com.client.settings.Options;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.FrameDef;
import com.game.client.data.anim.SeqType;
import com.client.settings.definitions.npc.ItemDef;
import com.client.settings.definitions.npc.NpcDefinition;
import com.game.client.graphics.models.IdentityKit;
import com.game.client.graphics.models.Model;
import com.game.client.util.Cache;

public final class LocModel extends Entity {

	public int effectModelBaseY;
	public Model effectModel;
	public int effectModelOffsetX;
	public int effectModelOffsetY;
	public int effectModelDepth;
	public static Cache modelCache;
	public int anchorX;
	public int anchorZ;
	public int anchorW;
	public int anchorY;
	private int cachedKey;
	private long lastCacheKey;
	private int paletteSeed;
	public NpcDefinition overlay;
	public String displayName;
	public String lowerName;
	public boolean unshaded;
	/**
	 * Slot values: 0 is empty, 256 to 511 are identity kit id + 256, and 512 and up are item id +
	 * 512.
	 */
	public final int equipment[] = new int[12];
	public final int itemIds[] = new int[12];
	/**
	 * Each entry indexes the matching row of GameClient.bodyColors.
	 */
	public final int colorVariants[] = new int[5];
	public int contentType;
	public int priority;
	public int ambientLight;
	public int shadowOpacity;
	public int texture;
	/**
	 * The effect model is merged only while loopCycle is in [effectStartTime, effectEndTime).
	 */
	public int effectStartTime;
	public int effectEndTime;
	public boolean loaded;
	public boolean disposed;
	private long cacheKey;
	public int variant;
	public String tag;

	@Override
	public final Model getModel() {
		// Returns null until decode has set loaded, or once disposed is set.
		if (!this.loaded || this.disposed) {
			return null;
		}
		Model base = this.buildModel();
		if (base == null) {
			return null;
		}
		this.height = base.modelHeight;
		base.singleTile = true;
		// Unshaded appearances skip both the spot animation and the effect model.
		if (this.unshaded) {
			return base;
		}
		if (this.graphicId != -1 && this.graphicFrame != -1) {
			FrameDef anim = FrameDef.defs[this.graphicId];
			Model spotModel = anim.getModel();
			// The spot model is dropped when the frame group of the sequence's first frame (its id
			// shifted right 16) has no entries.
			if (AnimUtil.frameGroups[anim.seq.frameIds[0] >> 16].length == 0) {
				spotModel = null;
			}
			if (spotModel != null) {
				Model frameCopy = new Model(true, AnimUtil.maskOf(this.graphicFrame), false, spotModel);
				frameCopy.translate(0, -this.graphicHeight, 0);
				frameCopy.prepareSkeleton();
				frameCopy.applyFrame(anim.seq.frameIds[this.graphicFrame]);
				frameCopy.vertexGroups = null;
				frameCopy.faceGroups = null;
				if (anim.scaleXY != 128 || anim.scaleZ != 128) {
					frameCopy.scale(anim.scaleXY, anim.scaleXY, anim.scaleZ);
				}
				frameCopy.light(64 + anim.ambient, 850 + anim.contrast, -30, -50, -30, true);
				Model[] merged = { base, frameCopy };
				base = new Model(merged);
			}
		}
		if (this.effectModel != null) {
			// The effect is cleared once its end time passes. With that time reached, the window
			// test below also fails, so the cleared model is never merged.
			if (GameClient.loopCycle >= this.effectEndTime) {
				this.effectModel = null;
			}
			if (GameClient.loopCycle >= this.effectStartTime && GameClient.loopCycle < this.effectEndTime) {
				Model fx = this.effectModel;
				// Moves the effect to be relative to this entity. Orientation 512, 1024 and 1536
				// then get three, two and one quarter turns.
				fx.translate(this.effectModelOffsetX - this.sceneX, this.effectModelOffsetY - this.effectModelBaseY,
						this.effectModelDepth - this.sceneZ);
				// rotate the effect into this entity's orientation before merging
				if (this.orientation == 512) {
					fx.rotate90();
					fx.rotate90();
					fx.rotate90();
				} else if (this.orientation == 1024) {
					fx.rotate90();
					fx.rotate90();
				} else if (this.orientation == 1536) {
					fx.rotate90();
				}
				Model[] merged = { base, fx };
				base = new Model(merged);
				// undo the rotation and translation on the shared effect model
				if (this.orientation == 512) {
					fx.rotate90();
				} else if (this.orientation == 1024) {
					fx.rotate90();
					fx.rotate90();
				} else if (this.orientation == 1536) {
					fx.rotate90();
					fx.rotate90();
					fx.rotate90();
				}
				// With the undo turns, each orientation has had four quarter turns in all (3+1,
				// 2+2, 1+3). This translate reverses the first one, so effectModel is back in its
				// stored place for the next call.
				fx.translate(this.sceneX - this.effectModelOffsetX, this.effectModelBaseY - this.effectModelOffsetY, this.sceneZ - this.effectModelDepth);
			}
		}
		// Merging creates a new Model, so singleTile is set again on the result.
		base.singleTile = true;
		return base;
	}

	public final void decode(ByteStream buf) {
		// Decoding always reads from the start of the buffer.
		buf.currentOffset = 0;
		this.paletteSeed = buf.readUnsignedByte();
		this.ambientLight = buf.readUnsignedByte();
		this.shadowOpacity = buf.readUnsignedByte();
		this.overlay = null;
		this.texture = 0;
		for (int i = 0; i < 12; i++) {
			// A zero byte marks an empty slot. Otherwise two bytes form the value: 0x01 0x05 gives
			// 261, which is kit 5, and 0x02 0x0A gives 522, which is item 10.
			int firstByte = buf.readUnsignedByte();
			if (firstByte == 0) {
				this.equipment[i] = 0;
				this.itemIds[i] = 0;
				continue;
			}
			int secondByte = buf.readUnsignedByte();
			this.equipment[i] = (firstByte << 8) + secondByte;
			// 65535 in the first slot means the appearance is an npc definition
			if (i == 0 && this.equipment[0] == 65535) {
				// Once the npc definition is read, the loop stops and buildModel uses the overlay
				// instead of the slots.
				this.overlay = NpcDefinition.getDefinition(buf.readUnsignedShort());
				break;
			}
			// firstByte is nonzero here, so the value is at least 256. Kit or item ids past
			// IdentityKit.kits or ItemDef.totalItems clear the slot.
			if ((this.equipment[i] < 512 && this.equipment[i] - 256 >= IdentityKit.kits.length)
					|| (this.equipment[i] >= 512 && this.equipment[i] - 512 >= ItemDef.totalItems)) {
				this.equipment[i] = 0;
				this.itemIds[i] = 0;
				continue;
			}
			this.itemIds[i] = this.equipment[i] - 512;
			int texId;
			// texture ends as the last nonzero item texture in slot order.
			if (this.equipment[i] >= 512 && (this.equipment[i] - 512) < ItemDef.totalItems
					&& (texId = ItemDef.forId(this.equipment[i] - 512).texture) != 0) {
				this.texture = texId;
			}
		}
		for (int i = 0; i < 5; i++) {
			int palVal = buf.readUnsignedByte();
			// Out-of-range indices become 0, and 0 means no recolour in buildModel or
			// buildBaseModel.
			if (palVal < 0 || palVal >= GameClient.bodyColors[i].length) {
				palVal = 0;
			}
			this.colorVariants[i] = palVal;
		}
		// 65535 marks an unset animation
		this.standAnimation = buf.readUnsignedShort();
		if (this.standAnimation == 65535) {
			this.standAnimation = -1;
		}
		this.standTurnAnimation = buf.readUnsignedShort();
		if (this.standTurnAnimation == 65535) {
			this.standTurnAnimation = -1;
		}
		this.walkAnimation = buf.readUnsignedShort();
		if (this.walkAnimation == 65535) {
			this.walkAnimation = -1;
		}
		this.turnAroundAnimation = buf.readUnsignedShort();
		if (this.turnAroundAnimation == 65535) {
			this.turnAroundAnimation = -1;
		}
		this.turnRightAnimation = buf.readUnsignedShort();
		if (this.turnRightAnimation == 65535) {
			this.turnRightAnimation = -1;
		}
		this.turnLeftAnimation = buf.readUnsignedShort();
		if (this.turnLeftAnimation == 65535) {
			this.turnLeftAnimation = -1;
		}
		this.runAnimation = buf.readUnsignedShort();
		if (this.runAnimation == 65535) {
			this.runAnimation = -1;
		}
		this.displayName = buf.readString();
		this.lowerName = this.displayName.toLowerCase();
		this.contentType = buf.readUnsignedByte();
		this.variant = buf.readUnsignedShort();
		// loaded gates getModel and buildBaseModel.
		this.loaded = true;
		// pack the appearance into a key for the model cache
		this.cacheKey = 0L;
		// Each slot shifts the key left by 4 bits and adds its value minus 256. Later, the colours
		// take 3-bit shifts and the seed a 1-bit shift, so earlier slots are pushed toward the
		// high bits.
		for (int i = 0; i < 12; i++) {
			this.cacheKey <<= 4;
			if (this.equipment[i] >= 256)
				this.cacheKey += this.equipment[i] - 256;
		}
		// Minus binds tighter than >>, so this adds (equipment[0] - 256) >> 4, and the next line
		// adds (equipment[1] - 256) >> 8.
		if (this.equipment[0] >= 256)
			this.cacheKey += this.equipment[0] - 256 >> 4;
		if (this.equipment[1] >= 256)
			this.cacheKey += this.equipment[1] - 256 >> 8;
		for (int i = 0; i < 5; i++) {
			this.cacheKey <<= 3;
			this.cacheKey += this.colorVariants[i];
		}
		this.cacheKey <<= 1;
		this.cacheKey += this.paletteSeed;
	}

	public final Model buildModel() {
		// The overlay npc is posed with the action animation when it is active and its delay is 0,
		// otherwise with the movement animation, and is not cached here.
		if (this.overlay != null) {
			int primaryFrame = -1;
			int nextFrame = -1;
			int duration = 0;
			int elapsed = 0;
			if (this.animation >= 0 && this.animationDelay == 0) {
				SeqType seq = SeqType.types[this.animation];
				primaryFrame = seq.frameIds[this.animationFrame];
				if (Options.tweening) {
					nextFrame = seq.frameIds[0];
					duration = seq.frameDurations[this.animationFrame];
					elapsed = this.animationElapsed;
				}
			} else if (this.movementAnimation >= 0) {
				SeqType seq = SeqType.types[this.movementAnimation];
				primaryFrame = seq.frameIds[this.movementFrame];
				if (Options.tweening) {
					nextFrame = seq.frameIds[0];
					duration = seq.frameDurations[this.movementFrame];
					elapsed = this.movementElapsed;
				}
			}
			return this.overlay.buildModel(-1, primaryFrame, nextFrame, duration, elapsed, null);
		}
		// Overrides add their difference from the stored slot at bit 40 or 48, so the swapped look
		// gets its own cache entry. For example, shieldOverride 600 with equipment[5] 520 adds 80
		// << 40.
		long key = this.cacheKey;
		int primaryFrame = -1;
		int nextFrame = -1;
		int duration = 0;
		int elapsed = 0;
		int secondaryFrame = -1;
		int shieldOverride = -1;
		int weaponOverride = -1;
		SeqType seq;
		if (this.animation >= 0 && this.animationDelay == 0) {
			seq = SeqType.types[this.animation];
			primaryFrame = seq.frameIds[this.animationFrame];
			if (Options.tweening) {
				nextFrame = seq.frameIds[0];
				duration = seq.frameDurations[this.animationFrame];
				elapsed = this.animationElapsed;
			}
			// The movement frame is blended in only when it differs from the stand animation.
			if (this.movementAnimation >= 0 && this.movementAnimation != this.standAnimation) {
				secondaryFrame = SeqType.types[this.movementAnimation].frameIds[this.movementFrame];
			}
			// animations may swap the items in slots 5 and 3
			if (seq.shieldOverride >= 0) {
				shieldOverride = seq.shieldOverride;
				key += (long) (shieldOverride - this.equipment[5]) << 40;
			}
			if (seq.weaponOverride >= 0) {
				weaponOverride = seq.weaponOverride;
				key += (long) (weaponOverride - this.equipment[3]) << 48;
			}
		} else if (this.movementAnimation >= 0) {
			seq = SeqType.types[this.movementAnimation];
			primaryFrame = seq.frameIds[this.movementFrame];
			if (Options.tweening) {
				nextFrame = seq.frameIds[0];
				duration = seq.frameDurations[this.movementFrame];
				elapsed = this.movementElapsed;
			}
		}
		// On a cache miss, every slot, with overrides applied, is checked for loaded models before
		// building.
		Model model = (Model) modelCache.get(key);
		if (model == null) {
			boolean missingParts = false;
			for (int i = 0; i < 12; i++) {
				int entry = this.equipment[i];
				if (weaponOverride >= 0 && i == 3) {
					entry = weaponOverride;
				}
				if (shieldOverride >= 0 && i == 5) {
					entry = shieldOverride;
				}
				if (entry >= 256 && entry < 512 && !IdentityKit.kits[entry - 256].modelsReady()) {
					missingParts = true;
				}
				if (entry >= 512 && !ItemDef.forId(entry - 512).bodyModelReady(this.paletteSeed)) {
					missingParts = true;
				}
			}
			if (missingParts) {
				// fall back to the last complete model while parts are loading
				if (this.lastCacheKey != -1L) {
					// lastCacheKey stays -1 until a model has been built. If get returns null for
					// it, nothing is drawn this time.
					model = (Model) modelCache.get(this.lastCacheKey);
				}
				if (model == null) {
					return null;
				}
			}
		}
		if (model == null) {
			// Each slot adds at most one part, so no more than twelve of the fourteen entries are
			// used.
			Model[] parts = new Model[14];
			int count = 0;
			for (int i = 0; i < 12; i++) {
				int entry = this.equipment[i];
				if (weaponOverride >= 0 && i == 3) {
					entry = weaponOverride;
				}
				if (shieldOverride >= 0 && i == 5) {
					entry = shieldOverride;
				}
				if (entry >= 256 && entry < 512) {
					Model kitModel = IdentityKit.kits[entry - 256].buildModel();
					if (kitModel != null) {
						parts[count++] = kitModel;
					}
				}
				if (entry >= 512) {
					Model itemModel = ItemDef.forId(entry - 512).getBodyModel(this.paletteSeed);
					if (itemModel != null) {
						parts[count++] = itemModel;
					}
				}
			}
			model = new Model(count, parts);
			for (int i = 0; i < 5; i++) {
				if (this.colorVariants[i] != 0) {
					// Index 0 of a colour row is the colour replaced. colorVariants[2] = 3
					// replaces bodyColors[2][0] with bodyColors[2][3]. Slot 1 also swaps
					// alternateColors the same way.
					model.recolor(GameClient.bodyColors[i][0], GameClient.bodyColors[i][this.colorVariants[i]]);
					if (i == 1) {
						model.recolor(GameClient.alternateColors[0], GameClient.alternateColors[this.colorVariants[i]]);
					}
				}
			}
			// The skeleton is prepared before caching so that later poses can be applied to
			// copies. The key is remembered as the fallback for frames where parts are still
			// loading.
			model.prepareSkeleton();
			model.scale(132, 132, 132);
			model.light(64, 850, -30, -50, -30, true);
			modelCache.put(model, key);
			this.lastCacheKey = key;
		}
		// Unshaded appearances get the cached, unposed model itself.
		if (this.unshaded) {
			return model;
		}
		// This call overwrites the one shared Model instance, so the returned model holds this
		// pose only until the next call that reaches here.
		Model animated = Model.sharedModel;
		animated.copyFrom(model, AnimUtil.maskOf(primaryFrame) & AnimUtil.maskOf(secondaryFrame));
		// With both an action and a movement frame, they are interleaved by the action sequence's
		// order. Otherwise the single frame is tweened.
		if (primaryFrame != -1 && secondaryFrame != -1) {
			// secondaryFrame is set only inside the animation branch, so this.animation is a valid index
			// here.
			animated.applyInterleavedFrames(SeqType.types[this.animation].interleaveOrder, secondaryFrame, primaryFrame);
		} else if (primaryFrame != -1) {
			animated.applyTweenedFrame(primaryFrame, nextFrame, elapsed, duration);
		}
		animated.calculateBounds();
		animated.vertexGroups = null;
		animated.faceGroups = null;
		return animated;
	}

	/**
	 * Builds the head model from the same slots using head parts, or from the overlay npc's head
	 * model.
	 */
	public final Model buildBaseModel() {
		if (this.loaded && !this.disposed) {
			if (this.overlay != null) {
				return this.overlay.getHeadModel();
			}
			boolean missingParts = false;
			for (int i = 0; i < 12; i++) {
				int entry = this.equipment[i];
				if (entry >= 256 && entry < 512 && !IdentityKit.kits[entry - 256].headModelsReady()) {
					missingParts = true;
				}
				if (entry >= 512 && !ItemDef.forId(entry - 512).headModelReady(this.paletteSeed)) {
					missingParts = true;
				}
			}
			// Unlike buildModel, there is no cache or fallback: any head part not yet ready gives
			// null.
			if (missingParts) {
				return null;
			}
			Model[] parts = new Model[12];
			int count = 0;
			for (int i = 0; i < 12; i++) {
				int entry = this.equipment[i];
				if (entry >= 256 && entry < 512) {
					parts[count++] = IdentityKit.kits[entry - 256].buildHeadModel();
				}
				if (entry >= 512) {
					Model itemModel = ItemDef.forId(entry - 512).getHeadModel(this.paletteSeed);
					if (itemModel != null) {
						parts[count++] = itemModel;
					}
				}
			}
			// The head is recoloured like the body but is not scaled, lit or cached here.
			Model baseModel = new Model(count, parts);
			for (int i = 0; i < 5; i++) {
				if (this.colorVariants[i] != 0) {
					baseModel.recolor(GameClient.bodyColors[i][0], GameClient.bodyColors[i][this.colorVariants[i]]);
					if (i == 1) {
						baseModel.recolor(GameClient.alternateColors[0], GameClient.alternateColors[this.colorVariants[i]]);
					}
				}
			}
			return baseModel;
		}
		return null;
	}

	public LocModel() {
		this.cachedKey = -1;
		this.variant = 0;
		this.tag = "";
		this.unshaded = false;
		// -1 means no body model has been cached yet, which disables the fallback in buildModel.
		this.lastCacheKey = -1L;
	}

	static {
		// One Cache, built with 260, is shared by every LocModel.
		modelCache = new Cache(260);
	}
}
