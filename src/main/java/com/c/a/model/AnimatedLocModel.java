/*
 * Supplies a scene object's model each time it is drawn, posed at the frame its optional animation
 * has reached by the current GameClient.loopCycle. The constructor stores the transform values and
 * copies the variant data from the LightUtil for modelId. getModel advances the frame from the
 * cycles elapsed since animStartTime, picks the LightUtil for modelId or for the variant chosen
 * from dataSource config values, and asks it for a model.
 */
package com.c.a.model;

import com.client.settings.GameClient;
import com.client.settings.VarBit;
import com.game.client.data.anim.SeqType;
import com.client.settings.definitions.npc.LightUtil;
import com.game.client.graphics.models.Model;

public final class AnimatedLocModel extends Renderable {

    private final int modelId;
    private final int varpId;
    private final int colorShift;
    private final int scale;
    private final int rotation;
    private final int translateX;
    private final int translateY;
    private final int translateZ;
    private final int[] variantIds;
    private SeqType animation;
    private int animStartTime;
    private final int varbitId;
    private int frameIndex;
    public static GameClient dataSource;

    /**
     * Picks the model variant from the current config or varbit value. Any failure reading the
     * varbit, or an index outside variantIds or pointing to -1, yields no model.
     */
    private LightUtil lookupModel() {
        int index;
        if (this.varbitId != -1) {
            try {
                VarBit entry = VarBit.varbits[this.varbitId];
                int configId = entry.configId;
                int lowBit = entry.lowBit;
                int highBit = entry.highBit;
                // For lowBit 4 and highBit 6, the config value is shifted right by 4 and masked
                // with bitMasks[2].
                int mask = GameClient.bitMasks[highBit - lowBit];
                index = dataSource.configValues[configId] >> lowBit & mask;
            } catch (Exception e) {
                index = -1;
            }
        } else {
            index = this.varpId != -1 ? dataSource.configValues[this.varpId] : -1;
        }
        if (index < 0 || index >= this.variantIds.length || this.variantIds[index] == -1) {
            return null;
        }
        return LightUtil.forId(this.variantIds[index]);
    }

    @Override
    public final Model getModel() {
        int frame = -1;

        if (this.animation != null) {
            int time = GameClient.loopCycle - this.animStartTime;
            // Looping animations (loopOffset > 0) catch up at most 100 cycles, so after a long gap
            // the loop below runs a bounded number of times.
            if (time > 100 && this.animation.loopOffset > 0) {
                time = 100;
            }
            // Spends whole frame lengths from time. With frame lengths 5, 5, 5 at frame 0 and time
            // 12, it moves to frame 2 with 2 cycles left. A time equal to the frame's length stays
            // on that frame.
            while (time > this.animation.getFrameLength(this.frameIndex)) {
                time -= this.animation.getFrameLength(this.frameIndex);
                this.frameIndex++;
                if (this.frameIndex < this.animation.frameCount) {
                    continue;
                }
                // Past the last frame, the index steps back by loopOffset. With loopOffset -1 the
                // index becomes frameCount + 1, and with 0 it stays at frameCount, so both end the
                // animation.
                this.frameIndex -= this.animation.loopOffset;
                if (this.frameIndex < 0 || this.frameIndex >= this.animation.frameCount) {
                    this.animation = null;
                    break;
                }
            }
            // Rebasing the start time carries the leftover cycles into the next call.
            this.animStartTime = GameClient.loopCycle - time;
            if (this.animation != null) {
                frame = this.animation.frameIds[this.frameIndex];
            }
        }

        LightUtil lu;

        if (this.variantIds != null) {
            lu = lookupModel();
        } else {
            lu = LightUtil.forId(this.modelId);
        }
        if (lu == null) {
            return null;
        }
        return lu.getModel(this.translateX, this.translateY, this.translateZ,
                this.scale, this.rotation, this.colorShift, frame);
    }

    /**
     * translateY comes before translateX in the parameter list.
     */
    public AnimatedLocModel(int id, int translateY, int translateX, int scale,
                            int rotation, int translateZ, int colorShift, int seqId, boolean randomStart) {
        this.modelId = id;
        this.translateX = translateX;
        this.translateY = translateY;
        this.translateZ = translateZ;
        this.scale = scale;
        this.rotation = rotation;
        this.colorShift = colorShift;
        // seqId -1 means no animation.
        if (seqId != -1) {
            this.animation = SeqType.types[seqId];
            this.frameIndex = 0;
            this.animStartTime = GameClient.loopCycle;
            // start looping animations at a random point
            if (randomStart && this.animation.loopOffset != -1) {
                // The frame is drawn from 0 to frameCount - 1. Moving the start back by up to that
                // frame's length begins it part way through.
                this.frameIndex = (int) (Math.random() * this.animation.frameCount);
                this.animStartTime -= (int) (Math.random() * this.animation.getFrameLength(this.frameIndex));
            }
        }
        // The variant fields come from modelId's definition whether or not an animation was given,
        // so forId must return a definition here.
        LightUtil lu = LightUtil.forId(this.modelId);
        this.varbitId = lu.varbitId;
        this.varpId = lu.varpId;
        this.variantIds = lu.variantIds;
    }
}
