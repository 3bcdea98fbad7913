package dev.remnants.entity;

import dev.remnants.PathBranch;
import dev.remnants.RemnantsConfig;
import dev.remnants.SoulAllies;
import dev.remnants.item.SoulLanternItem;
import dev.remnants.multiblock.HeartBlockEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1324;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * A short-lived copy of a player, holding their main-hand item, that draws
 * Remnants and hostile mobs onto itself until it bursts. It can also serve as
 * a replay of a recorded player.
 */
public class DecoyEchoEntity extends class_1314 {

    /**
     * Owner UUID and name are synced and saved; lure and the award check both read the UUID.
     */
    private static final class_2940<Optional<UUID>> DATA_OWNER =
            class_2945.method_12791(DecoyEchoEntity.class, class_2943.field_13313);
    private static final class_2940<String> DATA_OWNER_NAME =
            class_2945.method_12791(DecoyEchoEntity.class, class_2943.field_13326);

    /** Life and its length are tracked data too, so the echo ages on the client as on the server. */
    private static final class_2940<Integer> DATA_LIFE =
            class_2945.method_12791(DecoyEchoEntity.class, class_2943.field_13327);
    /**
     * Defaults to 160 ticks until setup or a load replaces it.
     */
    private static final class_2940<Integer> DATA_MAX_LIFE =
            class_2945.method_12791(DecoyEchoEntity.class, class_2943.field_13327);

    /** Set when this echo replays a recorded player rather than acting as a live decoy. */
    public boolean replay;
    /** Replay opacity, 1.0 when fully visible. */
    public float replayAlpha = 1.0F;

    public DecoyEchoEntity(class_1299<? extends DecoyEchoEntity> type, class_1937 level) {
        super(type, level);
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_OWNER, Optional.empty());
        builder.method_56912(DATA_OWNER_NAME, "");
        builder.method_56912(DATA_LIFE, 0);
        builder.method_56912(DATA_MAX_LIFE, 160);
    }

    /**
     * Copies a single item from the owner's main hand with drop chance zero, copies the owner's
     * yaw to body and head, and stores ticks as the lifetime. Base health is set before
     * method_6033, so the decoy heals to the new maximum rather than the default 20.
     */
    public void setup(class_1657 owner, int ticks) {
        this.field_6011.method_12778(DATA_OWNER, Optional.of(owner.method_5667()));
        this.field_6011.method_12778(DATA_OWNER_NAME, owner.method_7334().getName());
        this.method_5673(class_1304.field_6173, owner.method_6047().method_46651(1));
        this.method_5946(class_1304.field_6173, 0.0F);
        this.method_36456(owner.method_36454());
        this.field_6283 = owner.method_36454();
        this.field_6241 = owner.method_36454();
        this.field_6011.method_12778(DATA_MAX_LIFE, ticks);
        class_1324 hp = this.method_5996(class_5134.field_23716);
        // If the attribute is absent, the default maximum of 20 is kept.
        if (hp != null) hp.method_6192(RemnantsConfig.get().decoyHealth);
        this.method_6033(this.method_6063());
    }

    /** Set up as a replay of a recorded player. */
    public void setupReplay(UUID owner, String name, class_1799 held) {
        this.replay = true;
        this.field_6011.method_12778(DATA_OWNER, Optional.of(owner));
        this.field_6011.method_12778(DATA_OWNER_NAME, name);
        this.method_5673(class_1304.field_6173, held);
    }

    public Optional<UUID> owner() { return this.field_6011.method_12789(DATA_OWNER); }

    public String ownerName() { return this.field_6011.method_12789(DATA_OWNER_NAME); }

    /** 0.0 → 1.0 over the decoy's life. */
    public float lifeFraction(float partial) {
        // Adds the partial tick, divides by a lifetime of at least 1, and clamps to 1; life 80 of
        // 160 at partial 0.5 gives 80.5/160, about 0.503.
        return Math.min(1.0F, (this.field_6011.method_12789(DATA_LIFE) + partial)
                / Math.max(1, this.field_6011.method_12789(DATA_MAX_LIFE)));
    }

    @Override
    protected void method_5959() {
    }

    @Override
    public void method_29242(boolean flying) {
        if (!this.replay) super.method_29242(flying); // replays skip the vanilla limb update
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The client only spawns particles, on about one tick in three for live decoys; its life
        // comes from the server's tracked data.
        if (this.method_37908().field_9236) {
            if (!this.replay && this.field_5974.method_43048(3) == 0) {
                this.method_37908().method_8406(class_2398.field_23114,
                        this.method_23322(0.6),
                        this.method_23319(),
                        this.method_23325(0.6), 0.0, 0.02, 0.0);
            }
            return;
        }
        class_3218 level = (class_3218) this.method_37908();
        // The server increments life and writes it back every tick; at the maximum it bursts and
        // returns, so lure never runs on the final tick.
        int life = this.field_6011.method_12789(DATA_LIFE) + 1;
        this.field_6011.method_12778(DATA_LIFE, life);
        if (life >= this.field_6011.method_12789(DATA_MAX_LIFE)) {
            burst(level);
            return;
        }
        // life % 10 == 1 fires at 1, 11, 21 and so on, so the first lure comes on the first tick
        // instead of after ten.
        if (life % 10 == 1) {
            lure(level);
        }
    }

    /** Draws nearby Remnants and hostile mobs onto the decoy. */
    public void lure(class_3218 level) {
        // The search area is the bounding box grown by the configured radius on every side, so the
        // reach is a box, not a sphere.
        double r = RemnantsConfig.get().decoyRadius;
        UUID owner = owner().orElse(null);
        for (class_1308 mob : level.method_8390(class_1308.class, this.method_5829().method_1014(r),
                m -> m.method_5805() && m != this)) {
            if (mob instanceof RemnantEntity remnant) {
                // A Remnant hunting a player, or one belonging to the decoy's owner,
                // turns on the decoy; illusions are left alone.
                class_1309 t = remnant.method_5968();
                // mine is true only when the decoy has an owner and the Remnant's owner UUID
                // equals it. Every Remnant ends with continue, so none reaches the hostile branch
                // below.
                boolean mine = owner != null && remnant.getOwnerUuid().map(owner::equals).orElse(false);
                if (!remnant.isIllusion() && (t instanceof class_1657 || mine)) {
                    remnant.method_5980(this);
                }
                continue;
            }
            // Mobs with the UNCATCHABLE type tag, and those SoulAllies treats as allies, are
            // passed over. A mob targeting a player switches to the decoy; one with no target
            // switches only within 8 blocks (squared 64); one targeting anything else is left
            // alone.
            if (mob instanceof class_1569) {
                if (mob.method_5864().method_20210(SoulLanternItem.UNCATCHABLE)) continue;
                if (SoulAllies.isAlly(mob)) continue;
                class_1309 t = mob.method_5968();
                if (t instanceof class_1657 || (t == null && mob.method_5858(this) < 64.0)) {
                    mob.method_5980(this);
                }
            }
        }
    }

    /**
     * Reached at the end of life from the tick and also from death; it ends by discarding the
     * entity.
     */
    private void burst(class_3218 level) {
        level.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 30,
                0.3, 0.6, 0.3, 0.06);
        level.method_14199(class_2398.field_22246, this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                12, 0.3, 0.6, 0.3, 0.03);
        this.method_5783(class_3417.field_23060.comp_349(), 1.5F, 1.2F);
        this.method_31472();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Checked on the server before the damage applies. The award needs an attacker that is a
        // Remnant owned by the decoy's owner, and that owner must be found as a server player; the
        // damage then proceeds normally.
        if (!this.method_37908().field_9236 && source.method_5529() instanceof RemnantEntity remnant
                && owner().isPresent() && remnant.getOwnerUuid().map(owner().get()::equals).orElse(false)
                && ((class_3218) this.method_37908()).method_8503().method_3760().method_14602(owner().get())
                instanceof class_3222 p) {
            HeartBlockEntity.award(p, "fooled_echo");
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // The burst follows the base death handling on server levels.
        if (this.method_37908() instanceof class_3218 level) {
            burst(level);
        }
    }

    /**
     * Drops no loot.
     */
    @Override
    protected void method_6099(class_3218 level, class_1282 source, boolean player) {
    }

    /**
     * Cannot be pushed; the empty knockback override below also keeps it from being moved by hits.
     */
    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public void method_6005(double strength, double x, double z) {
    }

    @Override
    protected boolean method_27071() {
        return false;
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public boolean method_5733() {
        return false;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_23060.comp_349();
    }

    @Nullable
    @Override
    protected class_3414 method_6002() {
        return null;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Life and MaxLife are saved as ints, the owner only when present, and the name always.
        tag.method_10569("Life", this.field_6011.method_12789(DATA_LIFE));
        tag.method_10569("MaxLife", this.field_6011.method_12789(DATA_MAX_LIFE));
        this.owner().ifPresent(o -> tag.method_25927("Owner", o));
        tag.method_10582("OwnerName", this.ownerName());
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.field_6011.method_12778(DATA_LIFE, tag.method_10550("Life"));
        // MaxLife is raised to at least 1. A save without it loads with lifetime 1, and life,
        // defaulting to 0, becomes 1 on the next server tick and bursts the decoy.
        this.field_6011.method_12778(DATA_MAX_LIFE, Math.max(1, tag.method_10550("MaxLife")));
        // Without an Owner tag, the owner stays as it was.
        if (tag.method_25928("Owner")) {
            this.field_6011.method_12778(DATA_OWNER, Optional.of(tag.method_25926("Owner")));
        }
        this.field_6011.method_12778(DATA_OWNER_NAME, tag.method_10558("OwnerName"));
    }

    /** Keepers get half again the configured lifetime. */
    public static int lifetime(class_1657 owner) {
        int base = RemnantsConfig.get().decoyTicks;
        // Integer math rounds down: a base of 160 gives 240, and a base of 101 gives 151.
        return PathBranch.is(owner, PathBranch.Branch.KEEPER) ? base * 3 / 2 : base;
    }
}
