/*
 * A weapon copy that either hovers at an offset beside its Remnant owner, turning with the owner's
 * body yaw and tracking the target until hoverTicks run out, or starts already in flight through
 * launched. On the server each tick enforces a 200-tick life, counts down a lodge, holds the hover
 * position, or checks for a hit before moving the flying weapon by its velocity. The client only
 * draws particles and, once launched, advances the position itself from the synced velocity.
 * Hitting an entity deals damage and knockback and removes the weapon, while hitting a block
 * lodges it for a short while. The lightning flag is used up by whichever impact comes first.
 */
package dev.remnants.entity;

import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModParticles;

import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/**
 * A spectral copy of a weapon. Either it hovers beside a {@linkplain RemnantEntity Remnant},
 * aimed at its target, while {@link #hoverTicks} count down and then launches at it, or it is
 * thrown already in flight. It hurts what it hits, lodges briefly in blocks, and may carry a
 * lightning strike.
 */
public class SpectralWeaponEntity extends net.minecraft.class_1676 {
    /**
     * Synced to clients; both factories store a one-count copy of the given stack, and the default
     * is the empty stack.
     */
    private static final net.minecraft.class_2940<net.minecraft.class_1799> DATA_ITEM =
            net.minecraft.class_2945.method_12791(SpectralWeaponEntity.class, net.minecraft.class_2943.field_13322);
    /**
     * Synced so the client knows to advance the position itself and to emit particles every tick
     * instead of every third tick.
     */
    private static final net.minecraft.class_2940<Boolean> DATA_LAUNCHED =
            net.minecraft.class_2945.method_12791(SpectralWeaponEntity.class, net.minecraft.class_2943.field_13323);

    /** Where the hover parks, in the Remnant's body frame (rotates with it). */
    private net.minecraft.class_243 hoverOffset = net.minecraft.class_243.field_1353;
    /**
     * Counts down once per server hover tick, and the weapon launches once it reaches zero or
     * below, so a value of 0 or 1 launches on the first server tick.
     */
    private int hoverTicks;
    private float damage = 6.0F;
    /**
     * Read only at the hover launch, as blocks per tick; the launched factory sets the velocity
     * directly.
     */
    private double speed = 1.5;
    /**
     * Set only by hovering and not synced; the hover ends with a poof if it is null or dead.
     */
    @Nullable
    private net.minecraft.class_1309 target;
    private int life;
    /** Ticks stuck in terrain after a clipped shot, then poof (-1 = not stuck). */
    private int stuckTicks = -1;
    /** Whether the first hit calls down a lightning strike. */
    private boolean lightningOnHit;

    public SpectralWeaponEntity(net.minecraft.class_1299<? extends SpectralWeaponEntity> type, net.minecraft.class_1937 level) {
        super(type, level);
        method_5875(true);
    }

    /** Bind to its Remnant in hover. {@code hoverOffset} is owner-frame. */
    public static SpectralWeaponEntity hovering(RemnantEntity owner, net.minecraft.class_1799 item,
                                                net.minecraft.class_243 hoverOffset, int hoverTicks,
                                                net.minecraft.class_1309 target, float damage, double speed) {
        // Neither factory adds the entity to the level, so the caller must spawn it.
        SpectralWeaponEntity e = new SpectralWeaponEntity(ModEntities.SPECTRAL_WEAPON, owner.method_37908());
        e.method_7432(owner);
        e.field_6011.method_12778(DATA_ITEM, item.method_46651(1));
        e.hoverOffset = hoverOffset;
        e.hoverTicks = hoverTicks;
        e.target = target;
        e.damage = damage;
        e.speed = speed;
        // Uses the same owner-frame rotation as the hover tick, so the first tick does not jump.
        e.method_33574(owner.method_19538().method_1019(rotate(hoverOffset, owner.field_6283)));
        return e;
    }

    /** A weapon already in flight from {@code pos} with {@code velocity}. Hurts on contact. */
    public static SpectralWeaponEntity launched(net.minecraft.class_1937 level, net.minecraft.class_1309 owner,
                                                net.minecraft.class_1799 item, net.minecraft.class_243 pos,
                                                net.minecraft.class_243 velocity, float damage, boolean lightning) {
        SpectralWeaponEntity e = new SpectralWeaponEntity(ModEntities.SPECTRAL_WEAPON, level);
        e.method_7432(owner);
        e.field_6011.method_12778(DATA_ITEM, item.method_46651(1));
        // Marks it launched so tick skips the hover branch; aimAt then faces it along the velocity
        // at once.
        e.field_6011.method_12778(DATA_LAUNCHED, true);
        e.damage = damage;
        e.lightningOnHit = lightning;
        e.method_33574(pos);
        e.method_18799(velocity);
        e.aimAt(velocity);
        return e;
    }

    @Override
    protected void method_5693(net.minecraft.class_2945.class_9222 builder) {
        builder.method_56912(DATA_ITEM, net.minecraft.class_1799.field_8037);
        builder.method_56912(DATA_LAUNCHED, false);
    }

    public net.minecraft.class_1799 getItem() {
        return field_6011.method_12789(DATA_ITEM);
    }

    public boolean isLaunched() {
        return field_6011.method_12789(DATA_LAUNCHED);
    }

    /** Lodged in a block. */
    public boolean isStuck() {
        return stuckTicks >= 0;
    }

    private static net.minecraft.class_243 rotate(net.minecraft.class_243 v, float yawDegrees) {
        // Yaw is turned into radians and negated so the offset turns with the body's facing.
        return v.method_1024(-yawDegrees * 0.017453292F);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Incremented before the side check, so client and server both count, but only the server
        // acts on it.
        life++;
        if (method_37908().field_9236) {
            // Particles every tick once launched, otherwise every third tick of age.
            if (isLaunched() || field_6012 % 3 == 0) {
                method_37908().method_8406(ModParticles.REMNANT_SOUL, method_23317(), method_23318(), method_23321(), 0.0, 0.0, 0.0);
            }
            if (isLaunched()) method_33574(method_19538().method_1019(method_18798()));
            return;
        }
        if (life > 200) {
            method_31472();
            return;
        }
        // Lodged weapons skip hit checks and movement; the counter runs up to 26, so it stays
        // about 26 ticks before the poof.
        if (stuckTicks >= 0) {
            if (++stuckTicks > 25) poof();
            return;
        }

        net.minecraft.class_1297 owner = method_24921();
        if (!isLaunched()) {
            if (!(owner instanceof RemnantEntity remnant) || !remnant.method_5805() || target == null || !target.method_5805()) {
                poof();
                return;
            }
            net.minecraft.class_243 pos = remnant.method_19538().method_1019(rotate(hoverOffset, remnant.field_6283));
            // A bob of plus or minus 0.08 blocks; adding the entity id sets weapons with different
            // ids out of phase.
            pos = pos.method_1031(0.0, class_3532.method_15374((field_6012 + method_5628()) * 0.25F) * 0.08, 0.0);
            method_33574(pos);
            aimAt(target.method_33571().method_1020(pos));
            if (--hoverTicks <= 0) {
                // Aims at 55% of the target's height plus six ticks of its horizontal velocity as
                // a lead, with no vertical lead. For example, a target moving 0.2 per tick along x
                // is led by 1.2 blocks. The result is normalized and scaled by speed.
                net.minecraft.class_243 aim = target.method_19538()
                        .method_1031(0.0, target.method_17682() * 0.55, 0.0)
                        .method_1019(target.method_18798().method_18805(6.0, 0.0, 6.0))
                        .method_1020(pos)
                        .method_1029().method_1021(speed);
                method_18799(aim);
                aimAt(aim);
                field_6011.method_12778(DATA_LAUNCHED, true);
                field_6007 = true;
                method_37908().method_8396(null, method_24515(), net.minecraft.class_3417.field_15001.comp_349(),
                        net.minecraft.class_3419.field_15251, 0.8F, 1.6F);
            }
            return;
        }

        // The hit is checked before moving, and the move is skipped if the hit removed or lodged
        // the weapon, so it does not carry on past the impact.
        net.minecraft.class_239 hit = net.minecraft.class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != net.minecraft.class_239.class_240.field_1333) {
            method_7488(hit);
            if (method_31481() || isStuck()) return;
        }
        // Moves by the raw velocity; this tick applies no drag or gravity step.
        method_33574(method_19538().method_1019(method_18798()));
        aimAt(method_18798());
    }

    private void aimAt(net.minecraft.class_243 v) {
        // h is the horizontal length. Yaw comes from x and z, pitch comes from y and h, and the
        // constant converts radians to degrees. The previous angles are set equal to the new ones,
        // so nothing blends from the old facing.
        double h = v.method_37267();
        method_36456((float) (class_3532.method_15349(v.field_1352, v.field_1350) * 57.2957763671875));
        method_36457((float) (class_3532.method_15349(v.field_1351, h) * 57.2957763671875));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    @Override
    protected boolean method_26958(net.minecraft.class_1297 entity) {
        net.minecraft.class_1297 owner = method_24921();
        // The owner and other spectral weapons are never hit. When a Remnant or Soul King owns it,
        // Remnants and Soul Kings are skipped as well, so boss volleys spare bosses.
        if (entity == owner || entity instanceof SpectralWeaponEntity) return false;
        boolean bossOwned = owner instanceof RemnantEntity || owner instanceof SoulKingEntity;
        return super.method_26958(entity)
                && (!bossOwned || (!(entity instanceof RemnantEntity) && !(entity instanceof SoulKingEntity)));
    }

    @Override
    protected void method_7454(net.minecraft.class_3966 result) {
        if (result.method_17782() instanceof net.minecraft.class_1309 victim) {
            net.minecraft.class_1297 owner = method_24921();
            // The attacker is the owner only when it is living; otherwise null is passed.
            victim.method_5643(method_48923().method_48800(this,
                    owner instanceof net.minecraft.class_1309 living ? living : null), damage);
            victim.method_6005(0.4, -method_18798().field_1352, -method_18798().field_1350);
        }
        // Runs for any entity hit, living or not.
        strikeLightning();
        poof();
    }

    @Override
    protected void method_24920(net.minecraft.class_3965 result) {
        // Drive it point-first into the surface, pause there, then vanish — the lodged-in weapon.
        method_33574(result.method_17784().method_1020(method_18798().method_1029().method_1021(0.25)));
        method_18799(net.minecraft.class_243.field_1353);
        // Setting this to zero makes isStuck true, so the tick that processed the hit returns
        // before moving.
        stuckTicks = 0;
        method_37908().method_8396(null, method_24515(), net.minecraft.class_3417.field_15104,
                net.minecraft.class_3419.field_15251, 0.8F, 1.4F);
        strikeLightning(); // a lightning throw also strikes where it lodges
    }

    /** Calls down a cosmetic bolt here and hurts everything close by, once per throw. */
    private void strikeLightning() {
        if (!lightningOnHit || !(method_37908() instanceof net.minecraft.class_3218 server)) return;
        // Cleared before any effect, so the later entity or block impact finds it false and
        // returns.
        lightningOnHit = false; // one discharge per throw — it cannot strike again as it settles
        net.minecraft.class_1538 bolt = net.minecraft.class_1299.field_6112.method_5883(server);
        if (bolt != null) {
            bolt.method_29495(method_19538());
            bolt.method_29498(true);
            server.method_8649(bolt);
        }
        // The bolt is cosmetic; the damage is dealt here, to everyone nearby but the owner.
        net.minecraft.class_1297 owner = method_24921();
        // Searches the box grown by 2.5 blocks. A victim already hurt by a direct hit is still in
        // range and also takes these 5 points.
        for (net.minecraft.class_1309 e : server.method_8390(net.minecraft.class_1309.class,
                method_5829().method_1014(2.5), cand -> cand != owner && cand.method_5805())) {
            e.method_5643(method_48923().method_48809(), 5.0F);
        }
        server.method_8396(null, method_24515(), net.minecraft.class_3417.field_14896.comp_349(),
                net.minecraft.class_3419.field_15248, 1.5F, 1.0F);
    }

    private void poof() {
        if (method_37908() instanceof net.minecraft.class_3218 server) {
            server.method_14199(net.minecraft.class_2398.field_23114,
                    method_23317(), method_23318(), method_23321(), 6, 0.2, 0.2, 0.2, 0.02);
        }
        method_31472();
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }
}
