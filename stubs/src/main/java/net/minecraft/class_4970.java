// Stand-in for Minecraft's AbstractBlock (class_4970): the block behaviour every state forwards to, its settings, and the state base class.
package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * Block behaviour and block states: a block keeps the settings it was built from, and each state
 * forwards its queries (shapes, sounds, fluid, ticks, interactions) to its block, passing itself
 * as the state, so a block subclass changes what its states report by overriding the protected
 * methods.
 */
public abstract class class_4970 {
    protected final class_4970.class_2251 settings;

    protected class_4970(class_4970.class_2251 settings) {
        this.settings = settings;
    }

    protected void method_19286(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
    }

    protected abstract com.mojang.serialization.MapCodec<? extends class_2248> method_53969();

    /** A codec for a block class: it keeps no data and rebuilds the block from default settings. */
    public static <B extends class_2248> com.mojang.serialization.MapCodec<B> method_54094(Function<class_4970.class_2251, B> blockFromSettings) {
        return com.mojang.serialization.MapCodec.unit(() -> blockFromSettings.apply(class_4970.class_2251.method_9637()));
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /**
     * This stub ignores the navigation type and answers "not a full collision cube" for every
     * type, unlike Minecraft, where a water path instead asks whether the state's fluid is water.
     */
    protected boolean method_9516(class_2680 state, class_10 type) {
        return !state.method_26220(class_259.EMPTY_VIEW, class_2338.field_10980).isFullCube();
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.fullCube();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? state.method_26218(world, pos) : class_259.method_1073();
    }

    /** Called when the block at pos is replaced; the base removes a block entity the new block does not keep. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.hasBlockEntity() && !state.method_27852(newState.method_26204())) {
            world.removeBlockEntity(pos);
        }
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.EMPTY.getDefaultState();
    }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    protected class_2498 method_9573(class_2680 state) {
        return settings.soundGroup;
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
        return false;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** The settings a block is built from: looks, hardness, light, sounds and a few flags. */
    public static class class_2251 {
        class_3620 mapColor = class_3620.CLEAR;
        ToIntFunction<class_2680> luminance = state -> 0;
        float hardness;
        float resistance;
        class_2498 soundGroup = class_2498.field_11544;
        boolean opaque = true;
        boolean collidable = true;
        boolean toolRequired;
        boolean dropsNothing;
        boolean burnable;
        boolean forceSolid;
        boolean replaceable;
        boolean air;
        class_3619 pistonBehavior = class_3619.NORMAL;
        class_2766 instrument = class_2766.HARP;

        private class_2251() {
        }

        public static class_4970.class_2251 method_9637() {
            return new class_4970.class_2251();
        }

        /** A copy of another block's settings. */
        public static class_4970.class_2251 method_9630(class_4970 block) {
            class_2251 from = block.settings;
            class_2251 copy = new class_2251();
            copy.mapColor = from.mapColor;
            copy.luminance = from.luminance;
            copy.hardness = from.hardness;
            copy.resistance = from.resistance;
            copy.soundGroup = from.soundGroup;
            copy.opaque = from.opaque;
            copy.collidable = from.collidable;
            copy.toolRequired = from.toolRequired;
            copy.dropsNothing = from.dropsNothing;
            copy.burnable = from.burnable;
            copy.forceSolid = from.forceSolid;
            copy.replaceable = from.replaceable;
            copy.air = from.air;
            copy.pistonBehavior = from.pistonBehavior;
            copy.instrument = from.instrument;
            return copy;
        }

        public class_4970.class_2251 method_22488() {
            opaque = false;
            return this;
        }

        public class_4970.class_2251 method_29292() {
            toolRequired = true;
            return this;
        }

        public class_4970.class_2251 method_31710(class_3620 color) {
            mapColor = color;
            return this;
        }

        public class_4970.class_2251 method_42327() {
            dropsNothing = true;
            return this;
        }

        public class_4970.class_2251 method_50012(class_3619 behavior) {
            pistonBehavior = behavior;
            return this;
        }

        public class_4970.class_2251 method_50013() {
            burnable = true;
            return this;
        }

        public class_4970.class_2251 method_51368(class_2766 noteInstrument) {
            instrument = noteInstrument;
            return this;
        }

        public class_4970.class_2251 method_51369() {
            forceSolid = true;
            return this;
        }

        public class_4970.class_2251 replaceable() {
            replaceable = true;
            return this;
        }

        /** No collision shape (and so not opaque). */
        public class_4970.class_2251 noCollision() {
            collidable = false;
            opaque = false;
            return this;
        }

        /** Marks the settings of the air block. */
        public class_4970.class_2251 air() {
            air = true;
            replaceable = true;
            collidable = false;
            opaque = false;
            return this;
        }

        public class_4970.class_2251 method_9626(class_2498 sounds) {
            soundGroup = sounds;
            return this;
        }

        public class_4970.class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0f, resistance);
            return this;
        }

        public class_4970.class_2251 method_9631(java.util.function.ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_4970.class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }
    }

    /** One block state: a block with values for its properties; most calls forward to the block. */
    public static abstract class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        protected abstract class_2680 asBlockState();

        public boolean method_26164(class_6862<class_2248> tag) {
            return class_7923.field_41175.method_47983(owner).method_40220(tag);
        }

        public void method_26175(class_1937 world, class_2680 state, class_3965 hit, class_1676 projectile) {
            owner.method_19286(world, state, hit, projectile);
        }

        public class_2680 method_26186(class_2470 rotation) {
            return owner.method_9598(asBlockState(), rotation);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
            return method_26220(world, pos).isFaceFull(side);
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.settings.hardness;
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public class_265 method_26218(class_1922 world, class_2338 pos) {
            return owner.method_9530(asBlockState(), world, pos, class_3726.absent());
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.method_9549(asBlockState(), world, pos, class_3726.absent());
        }

        public class_3610 method_26227() {
            return owner.method_9545(asBlockState());
        }

        public boolean method_26234(class_1922 world, class_2338 pos) {
            return method_26220(world, pos).isFullCube();
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_45474() {
            return owner.settings.replaceable;
        }

        /** Solid: forced by the settings, or a collision shape that fills most of the block. */
        public boolean method_51367() {
            if (owner.settings.forceSolid) {
                return true;
            }
            double[] bounds = method_26220(class_259.EMPTY_VIEW, class_2338.field_10980).bounds();
            if (bounds == null) {
                return false;
            }
            double average = ((bounds[3] - bounds[0]) + (bounds[4] - bounds[1]) + (bounds[5] - bounds[2])) / 3.0;
            return average >= 0.7291666666666666 || bounds[4] - bounds[1] >= 1.0;
        }

        public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return owner.method_55765(stack, asBlockState(), world, hit.method_17777(), player, hand, hit);
        }

        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(asBlockState(), world, hit.method_17777(), player, hit);
        }

        public int getLuminance() {
            return owner.settings.luminance.applyAsInt(asBlockState());
        }

        public boolean hasBlockEntity() {
            return owner instanceof class_2343;
        }

        public class_2498 getSoundGroup() {
            return owner.method_9573(asBlockState());
        }

        public class_2464 getRenderType() {
            return owner.method_9604(asBlockState());
        }

        public boolean canPathfindThrough(class_10 type) {
            return owner.method_9516(asBlockState(), type);
        }

        public class_2680 getStateForNeighborUpdate(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            return owner.method_9559(asBlockState(), direction, neighborState, world, pos, neighborPos);
        }

        public void onStateReplaced(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            owner.method_9536(asBlockState(), world, pos, newState, moved);
        }

        public void scheduledTick(class_3218 world, class_2338 pos, class_5819 random) {
            owner.method_9588(asBlockState(), world, pos, random);
        }

        public boolean onSyncedBlockEvent(class_1937 world, class_2338 pos, int type, int data) {
            return owner.method_9592(asBlockState(), world, pos, type, data);
        }
    }
}
