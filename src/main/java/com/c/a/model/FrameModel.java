/*
 * Plays a spot-animation definition at a fixed plane, x, y and height, with lifetime set to start
 * + duration. advanceFrame moves the frame by elapsed cycles and sets finished when it wraps.
 * getModel then builds a scaled, rotated and lit model for the current frame, tweened toward the
 * next frame when enabled, and leaves the pose off once finished.
 */
package com.c.a.model;

import com.client.settings.Options;
import com.game.client.data.anim.AnimUtil;
import com.game.client.data.anim.FrameDef;
import com.game.client.graphics.models.Model;

public final class FrameModel extends Renderable {

	public boolean finished;
	private final FrameDef animDef;
	public final int plane;
	private int frameIndex;
	private int nextFrame;
	private int frameElapsed;
	public final int y;
	public final int height;
	public final int x;
	public final int lifetime;

	public FrameModel(int plane, int start, int duration, int defId, int x, int height, int y) {
		this.animDef = FrameDef.defs[defId];
		this.plane = plane;
		this.y = y;
		this.height = height;
		this.x = x;
		this.lifetime = start + duration;
		this.finished = false;
	}

	@Override
	public final Model getModel() {
		Model base = this.animDef.getModel();
		if (base == null) {
			return null;
		}
		int currentFrame = this.animDef.seq.frameIds[this.frameIndex];
		Model copy = new Model(true, AnimUtil.maskOf(currentFrame), false, base);
		if (!this.finished) {
			copy.prepareSkeleton();
			if (Options.tweening && this.nextFrame != -1) {
				copy.applyTweenedFrame(currentFrame, this.animDef.seq.frameIds[this.nextFrame], this.frameElapsed, this.animDef.seq.frameDurations[this.frameIndex]);
			} else {
				copy.applyFrame(currentFrame);
			}
			copy.vertexGroups = null;
			copy.faceGroups = null;
		}
		if (this.animDef.scaleXY != 128 || this.animDef.scaleZ != 128) {
			copy.scale(this.animDef.scaleXY, this.animDef.scaleXY, this.animDef.scaleZ);
		}
		// Only 90, 180 and 270 are applied, as one, two or three quarter turns. Other nonzero
		// values leave the model as it is.
		if (this.animDef.rotation != 0) {
			if (this.animDef.rotation == 90) {
				copy.rotate90();
			}
			if (this.animDef.rotation == 180) {
				copy.rotate90();
				copy.rotate90();
			}
			if (this.animDef.rotation == 270) {
				copy.rotate90();
				copy.rotate90();
				copy.rotate90();
			}
		}
		copy.light(64 + this.animDef.ambient, 850 + this.animDef.contrast, -30, -50, -30, true);
		return copy;
	}

	public final void advanceFrame(int elapsed) {
		if (this.animDef == null || this.animDef.seq == null) {
			return;
		}
		this.frameElapsed += elapsed;
		while (this.frameElapsed > this.animDef.seq.getFrameLength(this.frameIndex)) {
			// Each step spends one cycle more than the frame length. With a length of 4 and 6
			// elapsed cycles, it moves one frame with 1 cycle left.
			this.frameElapsed -= this.animDef.seq.getFrameLength(this.frameIndex) + 1;
			this.frameIndex++;
			if (this.frameIndex >= this.animDef.seq.frameCount) {
				this.frameIndex = 0;
				this.finished = true;
			}
			// nextFrame changes only with tweening on. It becomes -1 after the last frame, so no
			// tween runs from the last frame back to the first.
			if (Options.tweening) {
				this.nextFrame = this.frameIndex + 1;
			}
			if (this.nextFrame >= this.animDef.seq.frameCount) {
				this.nextFrame = -1;
			}
		}
	}
}
