// Stand-in for Minecraft's LivingEntity (class_1309): attributes, health, damage and death in vanilla order, status effects, equipment, movement physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * Imitates a living entity for code built against the game. Attributes come from the living
 * defaults plus the entity type's defaults, and a change to max health or scale updates health or
 * size. method_5643 runs damage through shield, invulnerability frames, armour, Resistance and
 * absorption into health, and then calls Fabric's death or after-damage events. Status effects,
 * equipment modifiers, item use and ground or air movement are ticked from method_5773 and
 * method_5670.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final EnumMap<class_1304, class_1799> syncedEquipment = new EnumMap<>(class_1304.class);
    private final EnumMap<class_1304, java.util.List<class_2960>> equipmentModifierIds = new EnumMap<>(class_1304.class);
    private float health;
    private boolean constructed;
    private float absorptionAmount;
    private boolean dead;
    private float lastDamageTaken;
    private float lastAppliedDamage;
    private class_1282 lastDamageSource;
    private long lastDamageTime;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;
    private int lastAttackTime;
    private class_1657 attackingPlayer;
    private int playerHitTimer;
    private class_1799 activeItemStack = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTimeLeft;
    private int jumpingCooldown;
    private float movementSpeed;
    /** jumping */
    protected boolean field_6282;
    /** sidewaysSpeed, upwardSpeed, forwardSpeed */
    public float field_6212;
    public float field_6227;
    public float field_6250;

    /** limbAnimator */
    public final class_8080 field_42108 = new class_8080();
    /** deathTime */
    public int field_6213;
    /** prevBodyYaw */
    public float field_6220;
    /** hurtTime */
    public int field_6235;
    /** headYaw */
    public float field_6241;
    /** handSwinging */
    public boolean field_6252;
    /** maxHurtTime */
    public int field_6254;
    /** prevHeadYaw */
    public float field_6259;
    /** bodyYaw */
    public float field_6283;
    /** handSwingTicks */
    public int field_6279;
    /** preferredHand */
    public class_1268 field_6266 = class_1268.field_5808;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.forType(type);
        for (Map.Entry<class_6880<class_1320>, Double> e : method_26827().method_26866().baseValues().entrySet()) {
            addAttribute(e.getKey(), e.getValue());
        }
        if (defaults != null) {
            for (Map.Entry<class_6880<class_1320>, Double> e : defaults.baseValues().entrySet()) {
                addAttribute(e.getKey(), e.getValue());
            }
        }
        for (class_1304 slot : class_1304.values()) {
            this.equipment.put(slot, class_1799.field_8037);
        }
        this.health = method_6063();
        this.field_6283 = method_36454();
        this.field_6241 = method_36454();
        this.constructed = true;
    }

    private void addAttribute(class_6880<class_1320> attribute, double base) {
        class_1324 instance = this.attributes.computeIfAbsent(attribute, a -> new class_1324(a, this::onAttributeUpdated));
        instance.method_6192(base);
    }

    private void onAttributeUpdated(class_1324 instance) {
        if (instance.method_6198().equals(class_5134.field_23716) && this.health > 0 && this.health > method_6063()) {
            this.health = method_6063();
        }
        if (this.constructed && instance.method_6198().equals(class_5134.field_47759)) {
            method_18382();
        }
    }

    /** createLivingAttributes */
    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725)
                .method_26867(class_5134.field_47761)
                .method_26867(class_5134.field_47759)
                .method_26867(class_5134.field_49078)
                .method_26867(class_5134.field_49079);
    }

    // ---- attributes ----

    /** getAttributeInstance: null when the entity does not have the attribute. */
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return this.attributes.get(attribute);
    }

    /** getAttributeValue */
    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = this.attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.method_40230().map(Object::toString).orElse("?"));
        }
        return instance.method_6194();
    }

    /** getAttributeBaseValue */
    public double method_45326(class_6880<class_1320> attribute) {
        class_1324 instance = this.attributes.get(attribute);
        return instance == null ? 0.0 : instance.method_6201();
    }

    private double attributeOr(class_6880<class_1320> attribute, double fallback) {
        class_1324 instance = this.attributes.get(attribute);
        return instance == null ? fallback : instance.method_6194();
    }

    /** getScale */
    public float method_55693() {
        return (float) attributeOr(class_5134.field_47759, 1.0);
    }

    /** getBaseDimensions */
    protected class_4048 method_55694(class_4050 pose) {
        return method_5864().method_18386();
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return method_55694(pose).method_18383(method_55693());
    }

    @Override
    public float method_49476() {
        return (float) attributeOr(class_5134.field_47761, 0.6);
    }

    /** getArmor */
    public int method_6096() {
        return (int) Math.floor(attributeOr(class_5134.field_23724, 0.0));
    }

    // ---- health ----

    /** getHealth */
    public float method_6032() {
        return this.health;
    }

    /** setHealth: clamped to [0, max health]. */
    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(health, method_6063()));
    }

    /** getMaxHealth */
    public float method_6063() {
        return (float) attributeOr(class_5134.field_23716, 20.0);
    }

    /** heal */
    public void method_6025(float amount) {
        if (method_6032() > 0.0f) {
            method_6033(method_6032() + amount);
        }
    }

    /** getAbsorptionAmount */
    public float method_6067() {
        return this.absorptionAmount;
    }

    /** setAbsorptionAmount */
    public void method_6073(float amount) {
        // Only the lower bound of zero is kept here, while the game also caps absorption at the
        // max absorption attribute.
        this.absorptionAmount = Math.max(0.0f, amount);
    }

    /** isDead */
    public boolean method_29504() {
        return method_6032() <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && method_6032() > 0.0f;
    }

    // ---- damage ----

    /**
     * damage: invulnerability, Fabric's ALLOW_DAMAGE, shield, invulnerability frames, applyDamage,
     * clients told of the hurt, knockback, then AFTER_DAMAGE, or at no health ALLOW_DEATH, the totem and onDeath.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        if (method_37908().field_9236) {
            return false;
        }
        if (method_29504()) {
            return false;
        }
        if (source.method_48789(class_8103.field_42246) && method_6059(class_1294.field_5918)) {
            return false;
        }
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Unlike the game, damage is not multiplied for freezing on types that freezing hurts
        // extra. No worn helmet takes a share of falling-block damage, and a sleeping entity is
        // not woken.
        float baseDamage = amount;
        boolean blocked = false;
        if (amount > 0.0f && method_6061(source)) {
            method_6056(amount);
            amount = 0.0f;
            if (!source.method_48789(class_8103.field_42247) && source.method_5526() instanceof class_1309 attackerEntity) {
                method_6090(attackerEntity);
            }
            blocked = true;
        }
        this.field_42108.method_48567(1.5f);
        boolean fresh = true;
        this.lastAppliedDamage = 0.0f;
        if (this.field_6008 > 10.0f && !source.method_48789(class_8103.field_42242)) {
            if (amount <= this.lastDamageTaken) {
                return false;
            }
            method_6074(source, amount - this.lastDamageTaken);
            this.lastDamageTaken = amount;
            fresh = false;
        } else {
            this.lastDamageTaken = amount;
            this.field_6008 = 20;
            method_6074(source, amount);
            this.field_6254 = 10;
            this.field_6235 = this.field_6254;
        }
        class_1297 attackerEntity = source.method_5529();
        if (attackerEntity != null) {
            if (attackerEntity instanceof class_1309 living && !(living == this)) {
                method_6015(living);
            }
            if (attackerEntity instanceof class_1657 player) {
                this.playerHitTimer = 100;
                this.attackingPlayer = player;
            }
        }
        if (fresh) {
            if (!blocked) {
                method_37908().sendEntityDamage(this, source);
            }
            if (!blocked || amount > 0.0f) {
                method_5785();
            }
            if (!source.method_48789(noKnockbackTag())) {
                double dx = 0.0;
                double dz = 0.0;
                class_243 from = source.method_5526() instanceof class_1676 projectile ? projectile.method_19538() : source.method_5510();
                if (from != null) {
                    dx = from.field_1352 - method_23317();
                    dz = from.field_1350 - method_23321();
                    if (source.method_5526() instanceof class_1676 projectile) {
                        class_243 v = projectile.method_18798();
                        dx = -v.field_1352;
                        dz = -v.field_1350;
                    }
                }
                if (dx * dx + dz * dz < 1.0E-4) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }
                method_6005(0.4, dx, dz);
            }
        }
        if (method_29504()) {
            if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
                if (!tryUseTotem(source)) {
                    method_6078(source);
                }
            }
        } else {
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, baseDamage, this.lastAppliedDamage, blocked);
        }
        boolean hurt = !blocked || amount > 0.0f;
        if (hurt) {
            this.lastDamageSource = source;
            this.lastDamageTime = method_37908().method_8510();
        }
        return hurt;
    }

    @SuppressWarnings("unchecked")
    private static class_6862<class_8110> noKnockbackTag() {
        return (class_6862<class_8110>) (class_6862<?>) class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656("no_knockback"));
    }

    /** onDamaged: a client told that the entity was hurt starts its own hurt time at the maximum. */
    public void onDamaged(class_1282 source) {
        this.field_6008 = 20;
        this.field_6254 = 10;
        this.field_6235 = this.field_6254;
    }

    /** applyDamage: armor, effects and absorption, then health. */
    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) {
            return;
        }
        amount = method_6132(source, amount);
        amount = method_6036(source, amount);
        float afterAbsorption = Math.max(amount - method_6067(), 0.0f);
        method_6073(method_6067() - (amount - afterAbsorption));
        if (afterAbsorption != 0.0f) {
            method_6033(method_6032() - afterAbsorption);
            this.lastAppliedDamage += afterAbsorption;
        }
    }

    /** applyArmorToDamage */
    protected float method_6132(class_1282 source, float amount) {
        if (!source.method_48789(class_8103.field_42241)) {
            method_6105(source, amount);
            amount = class_1280.method_5496(this, amount, source, method_6096(), (float) attributeOr(class_5134.field_23725, 0.0));
        }
        return amount;
    }

    /** damageArmor: worn armor loses durability (players only in the game). */
    protected void method_6105(class_1282 source, float amount) {
    }

    /** modifyAppliedDamage: Resistance takes 20% per level. */
    protected float method_6036(class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42243)) {
            return amount;
        }
        if (method_6059(class_1294.field_5907) && !source.method_48789(class_8103.field_42244)) {
            int reduction = (method_6112(class_1294.field_5907).method_5578() + 1) * 5;
            amount = Math.max(amount * (25 - reduction) / 25.0f, 0.0f);
        }
        // Protection enchantments are not applied here, while the game lowers the amount by them
        // after Resistance.
        return amount;
    }

    /** isInvulnerableTo */
    @Override
    public boolean method_5679(class_1282 source) {
        return super.method_5679(source);
    }

    private boolean tryUseTotem(class_1282 source) {
        if (source.method_48789(class_8103.field_42242)) {
            return false;
        }
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (stack.method_31574(class_1802.field_8288)) {
                stack.method_7934(1);
                method_6033(1.0f);
                method_6012();
                // No Absorption effect is granted and no totem animation is sent to clients here,
                // unlike the game's totem.
                method_6092(new class_1293(class_1294.field_5924, 900, 1));
                method_6092(new class_1293(class_1294.field_5918, 800, 0));
                return true;
            }
        }
        return false;
    }

    /** kill: damage of the generic kill type, as much as there is. */
    @Override
    public void method_5768() {
        method_5643(method_48923().method_51847(), Float.MAX_VALUE);
    }

    @Override
    protected void method_5825() {
        method_5643(method_48923().method_48829(), 4.0f);
    }

    /** onDeath: drops, Fabric's AFTER_DEATH, then the dying pose. */
    public void method_6078(class_1282 damageSource) {
        if (method_31481() || this.dead) {
            return;
        }
        this.dead = true;
        class_1937 world = method_37908();
        if (world instanceof class_3218 serverWorld) {
            method_16080(serverWorld, damageSource);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, damageSource);
        }
        method_18380(class_4050.field_18082);
    }

    /** isDeadFlag */
    public boolean deadFlag() {
        return this.dead;
    }

    /** Clears the dead flag, as respawning does. */
    protected void resetDead() {
        this.dead = false;
        this.field_6213 = 0;
        method_18380(class_4050.field_18076);
    }

    /** drop: loot table, equipment, inventory and experience. */
    protected void method_16080(class_3218 world, class_1282 damageSource) {
        boolean causedByPlayer = this.playerHitTimer > 0;
        if (method_27071()) {
            method_16077(world, damageSource, causedByPlayer);
            method_6099(world, damageSource, causedByPlayer);
        }
        method_16078();
        method_23883(world, damageSource.method_5529());
    }

    /** dropLoot: rolls the type's loot table. */
    protected void method_16077(class_3218 world, class_1282 damageSource, boolean causedByPlayer) {
        class_5321<class_52> key = method_5989();
        if (key == null || world.method_8503() == null) {
            return;
        }
        class_52 table = world.method_8503().method_58576().method_58295(key);
        if (table == null) {
            return;
        }
        class_8567.class_8568 builder = new class_8567.class_8568(world)
                .method_51874(class_181.field_1226, (class_1297) this)
                .method_51874(class_181.field_24424, method_19538())
                .method_51874(class_181.field_1231, damageSource);
        if (damageSource.method_5529() != null) {
            builder.method_51874(class_181.field_1230, damageSource.method_5529());
        }
        if (damageSource.method_5526() != null) {
            builder.method_51874(class_181.field_1227, damageSource.method_5526());
        }
        if (causedByPlayer && this.attackingPlayer != null) {
            builder.method_51874(class_181.field_1233, this.attackingPlayer).method_51871(this.attackingPlayer.method_7292());
        }
        for (class_1799 stack : table.method_51878(builder.method_51875(class_173.field_1173))) {
            method_5775(stack);
        }
    }

    /** getLootTable */
    public class_5321<class_52> method_5989() {
        return method_5864().method_16351();
    }

    /** shouldDropLoot */
    protected boolean method_27071() {
        // Always true here, while the game returns false for a baby.
        return true;
    }

    /** dropEquipment: nothing for a plain living entity. */
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
    }

    /** dropInventory */
    protected void method_16078() {
    }

    /** dropXp */
    protected void method_23883(class_3218 world, class_1297 attacker) {
        if (this.playerHitTimer > 0 || method_6071()) {
            int xp = method_6110();
            if (xp > 0) {
                class_1303.method_31493(world, method_19538(), xp);
            }
        }
    }

    /** getXpToDrop */
    protected int method_6110() {
        return 0;
    }

    /** shouldAlwaysDropXp */
    protected boolean method_6071() {
        return false;
    }

    /** updatePostDeath: 20 ticks after death the body is removed. */
    protected void method_6108() {
        this.field_6213++;
        if (this.field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) {
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    /** handleFallDamage: past the safe distance, one point per block. */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // No fall sound plays here, and neither the entity type tag for fall-damage-immune types
        // nor a fall damage multiplier attribute is consulted as in the game.
        double safe = attributeOr(class_5134.field_49079, 3.0);
        int damage = (int) Math.ceil((fallDistance - safe) * damageMultiplier);
        if (damage > 0) {
            method_5643(damageSource, damage);
            return true;
        }
        return false;
    }

    /** takeKnockback: reduced by knockback resistance. */
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - attributeOr(class_5134.field_23718, 0.0);
        if (strength <= 0.0) {
            return;
        }
        this.field_6007 = true;
        class_243 v = method_18798();
        double len = Math.sqrt(x * x + z * z);
        // A direction shorter than 1.0E-4 gives no push at all here, while the game picks random
        // directions until one is long enough.
        if (len < 1.0E-4) {
            return;
        }
        double kx = x / len * strength;
        double kz = z / len * strength;
        method_18800(v.field_1352 / 2.0 - kx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - kz);
    }

    /** getKnockbackAgainst */
    public float method_59924(class_1297 target, class_1282 damageSource) {
        return (float) attributeOr(class_5134.field_23722, 0.0);
    }

    /** blockedByShield: a raised shield faces where the damage came from. */
    public boolean method_6061(class_1282 source) {
        // An arrow with a pierce level is stopped like any other source here, while in the game it
        // passes a raised shield.
        if (source.method_48789(class_8103.field_43116) || !method_6039()) {
            return false;
        }
        class_243 from = source.method_5510();
        if (from == null) {
            return false;
        }
        class_243 facing = method_5631(0.0f, method_5791());
        class_243 toSelf = method_19538().method_1020(from);
        class_243 flat = new class_243(toSelf.field_1352, 0.0, toSelf.field_1350).method_1029();
        return flat.method_1026(facing) < 0.0;
    }

    /** damageShield */
    protected void method_6056(float amount) {
    }

    /** takeShieldHit */
    protected void method_6090(class_1309 attacker) {
        attacker.method_6060(this);
    }

    /** knockback: pushed back off a target that blocked. */
    protected void method_6060(class_1309 target) {
        target.method_6005(0.5, target.method_23317() - method_23317(), target.method_23321() - method_23321());
    }

    /** isBlocking: using a blocking item for at least 5 ticks. */
    public boolean method_6039() {
        if (!method_6115() || this.activeItemStack.method_7960()) {
            return false;
        }
        class_1792 item = this.activeItemStack.method_7909();
        if (item.method_7853(this.activeItemStack) != class_1839.field_8949) {
            return false;
        }
        return item.method_7881(this.activeItemStack, this) - this.itemUseTimeLeft >= 5;
    }

    /** getRecentDamageSource: the last source within 40 ticks. */
    public class_1282 method_6081() {
        if (method_37908().method_8510() - this.lastDamageTime > 40L) {
            this.lastDamageSource = null;
        }
        return this.lastDamageSource;
    }

    /** getAttacker */
    public class_1309 method_6065() {
        return this.attacker;
    }

    /** getPrimeAdversary: the player who hit recently, else the attacker. */
    public class_1309 method_6124() {
        if (this.attackingPlayer != null) {
            return this.attackingPlayer;
        }
        return this.attacker;
    }

    /** setAttacker */
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = this.field_6012;
    }

    /** setAttacking */
    public void method_6114(class_1297 target) {
        if (target instanceof class_1309 living) {
            this.attacking = living;
        } else {
            this.attacking = null;
        }
        this.lastAttackTime = this.field_6012;
    }

    /** onAttacking */
    public void onAttacking(class_1297 target) {
        method_6114(target);
    }

    /** getAttacking */
    public class_1309 method_6052() {
        return this.attacking;
    }

    /** getLastAttackTime */
    public int method_6083() {
        return this.lastAttackTime;
    }

    /** getLastAttackedTime */
    public int method_6117() {
        return this.lastAttackedTime;
    }

    /** tryAttack: a plain living entity only remembers its target. */
    public boolean method_6121(class_1297 target) {
        method_6114(target);
        return false;
    }

    /** canTarget */
    public boolean method_18395(class_1309 target) {
        // Difficulty is not checked here, while the game refuses player targets on peaceful.
        return !(target instanceof class_1657 player && (player.method_7325() || player.method_7337())) && target.method_5805();
    }

    /** canSee: a clear line between the eyes (blocks with a collision shape block it). */
    public boolean method_6057(class_1297 entity) {
        if (entity.method_37908() != method_37908()) {
            return false;
        }
        class_243 from = method_33571();
        class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        if (to.method_1022(from) > 128.0) {
            return false;
        }
        return clearLine(from, to);
    }

    /**
     * Unlike the game's ray cast against collision shapes, a sampled cell blocks sight when its
     * block has any collision shape at all, so a slab or fence anywhere in the cell counts. Points
     * are taken four per block, and the points at both ends are not sampled.
     */
    private boolean clearLine(class_243 from, class_243 to) {
        double dist = from.method_1022(to);
        int steps = Math.max(1, (int) Math.ceil(dist * 4.0));
        class_2338 last = null;
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            class_2338 p = class_2338.method_49637(from.field_1352 + (to.field_1352 - from.field_1352) * t,
                    from.field_1351 + (to.field_1351 - from.field_1351) * t, from.field_1350 + (to.field_1350 - from.field_1350) * t);
            if (p.equals(last)) {
                continue;
            }
            last = p;
            class_2680 state = method_37908().method_8320(p);
            if (!state.method_26215() && !state.method_26220(method_37908(), p).method_1110()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    public boolean method_5810() {
        return method_5805() && !method_7325();
    }

    // ---- status effects ----

    /** canHaveStatusEffect */
    public boolean method_6049(class_1293 effect) {
        // Always true here, while the game turns some effects away by entity type tags, such as
        // poison and regeneration for undead.
        return true;
    }

    /** addStatusEffect */
    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    /** addStatusEffect: adds or upgrades; true when anything changed. */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        if (!method_6049(effect)) {
            return false;
        }
        class_1293 existing = this.activeStatusEffects.get(effect.method_5579());
        if (existing == null) {
            class_1293 copy = new class_1293(effect);
            this.activeStatusEffects.put(copy.method_5579(), copy);
            copy.method_5579().comp_349().method_52520(this, copy.method_5578());
            return true;
        }
        if (existing.method_5590(effect)) {
            existing.method_5579().comp_349().method_52520(this, existing.method_5578());
            return true;
        }
        return false;
    }

    /** setStatusEffect: replaces any instance of that effect. */
    public void method_37082(class_1293 effect, class_1297 source) {
        method_6016(effect.method_5579());
        method_37222(effect, source);
    }

    /** hasStatusEffect */
    public boolean method_6059(class_6880<class_1291> effect) {
        return this.activeStatusEffects.containsKey(effect);
    }

    /** getStatusEffect */
    public class_1293 method_6112(class_6880<class_1291> effect) {
        return this.activeStatusEffects.get(effect);
    }

    /** getStatusEffects */
    public Collection<class_1293> method_6026() {
        return new ArrayList<>(this.activeStatusEffects.values());
    }

    /** getActiveStatusEffects */
    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return this.activeStatusEffects;
    }

    /** removeStatusEffect */
    public boolean method_6016(class_6880<class_1291> effect) {
        class_1293 removed = this.activeStatusEffects.remove(effect);
        if (removed != null) {
            removed.method_5579().comp_349().method_5562(this);
            return true;
        }
        return false;
    }

    /** clearStatusEffects */
    public boolean method_6012() {
        if (method_37908().field_9236 || this.activeStatusEffects.isEmpty()) {
            return false;
        }
        for (class_6880<class_1291> effect : new ArrayList<>(this.activeStatusEffects.keySet())) {
            method_6016(effect);
        }
        return true;
    }

    /** tickStatusEffects */
    protected void method_6050() {
        for (class_6880<class_1291> key : new ArrayList<>(this.activeStatusEffects.keySet())) {
            class_1293 instance = this.activeStatusEffects.get(key);
            if (instance != null && !instance.method_5585(this, () -> { })) {
                if (!method_37908().field_9236) {
                    method_6016(key);
                }
            }
        }
    }

    @Override
    public boolean method_5767() {
        return super.method_5767() || method_6059(class_1294.field_5905);
    }

    @Override
    public boolean method_5851() {
        return super.method_5851() || method_6059(class_1294.field_5912);
    }

    // ---- equipment and hands ----

    /** getEquippedStack */
    public class_1799 method_6118(class_1304 slot) {
        return this.equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) {
        this.equipment.put(slot, stack == null ? class_1799.field_8037 : stack);
        updateEquipmentAttributes();
    }

    /** Re-applies the attribute modifiers of worn or held items whose stack changed since the last look. */
    protected void updateEquipmentAttributes() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 current = method_6118(slot);
            class_1799 previous = this.syncedEquipment.get(slot);
            if (previous != current) {
                this.syncedEquipment.put(slot, current);
                applyEquipmentModifiers(slot, current);
            }
        }
    }

    private void applyEquipmentModifiers(class_1304 slot, class_1799 newStack) {
        class_2960 id = class_2960.method_60656("equipment." + slot.method_5923());
        for (class_1324 instance : this.attributes.values()) {
            instance.method_6200(id);
        }
        for (class_2960 own : this.equipmentModifierIds.getOrDefault(slot, java.util.List.of())) {
            for (class_1324 instance : this.attributes.values()) {
                instance.method_6200(own);
            }
        }
        this.equipmentModifierIds.remove(slot);
        if (newStack == null || newStack.method_7960()) {
            return;
        }
        java.util.List<class_2960> applied = new ArrayList<>();
        // The stack's own modifiers, or the item's (armour from its material) when it has none.
        newStack.method_57354(slot, (entry, m) -> {
            @SuppressWarnings("unchecked")
            class_6880<class_1320> attribute = (class_6880<class_1320>) entry;
            class_1324 instance = this.attributes.get(attribute);
            if (instance == null) {
                return;
            }
            class_2960 slotId = class_2960.method_60655(m.comp_2447().method_12836(), m.comp_2447().method_12832() + "/" + slot.method_5923());
            instance.method_55696(new class_1322(slotId, m.comp_2449(), m.comp_2450()));
            applied.add(slotId);
        });
        this.equipmentModifierIds.put(slot, applied);
    }

    /** getSlotForHand */
    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return method_6118(method_56079(hand));
    }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(method_56079(hand), stack);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    @Override
    public class_1799 method_59958() {
        return method_6047();
    }

    /** getMainArm */
    public class_1306 method_6068() {
        // Fixed to the right arm here, while in the game this method is abstract and each kind of
        // entity supplies it.
        return class_1306.field_6183;
    }

    /** swingHand */
    public void method_6104(class_1268 hand) {
        method_23667(hand, false);
    }

    /** swingHand */
    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        // Every call restarts the swing and nothing is sent to other clients here, while the game
        // restarts only past half the swing and broadcasts the animation from the server.
        this.field_6252 = true;
        this.field_6279 = -1;
        this.field_6266 = hand;
    }

    // ---- using items ----

    /** isUsingItem */
    public boolean method_6115() {
        return !this.activeItemStack.method_7960();
    }

    /** getActiveHand */
    public class_1268 method_6058() {
        return this.activeHand;
    }

    /** getActiveItem */
    public class_1799 method_6030() {
        return this.activeItemStack;
    }

    /** getItemUseTimeLeft */
    public int method_6014() {
        return this.itemUseTimeLeft;
    }

    /** getItemUseTime */
    public int method_6048() {
        return method_6115() ? this.activeItemStack.method_7935(this) - this.itemUseTimeLeft : 0;
    }

    /** setCurrentHand: starts using the item in that hand. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            this.activeItemStack = stack;
            this.activeHand = hand;
            this.itemUseTimeLeft = stack.method_7935(this);
        }
    }

    /** clearActiveItem */
    public void method_6021() {
        this.activeItemStack = class_1799.field_8037;
        this.itemUseTimeLeft = 0;
    }

    /** stopUsingItem: lets go of the item (a bow fires here). */
    public void method_6075() {
        if (!this.activeItemStack.method_7960()) {
            this.activeItemStack.method_7930(method_37908(), this, this.itemUseTimeLeft);
        }
        method_6021();
    }

    /** tickActiveItemStack */
    protected void method_6076() {
        if (!method_6115()) {
            return;
        }
        // The same item in the hand stays in use, though its stack was replaced (a client is sent the worn stack).
        class_1799 inHand = method_5998(this.activeHand);
        if (inHand.method_7909() != this.activeItemStack.method_7909()) {
            method_6021();
            return;
        }
        this.activeItemStack = inHand;
        this.activeItemStack.method_7949(method_37908(), this, this.itemUseTimeLeft);
        if (--this.itemUseTimeLeft <= 0 && !method_37908().field_9236) {
            class_1799 result = this.activeItemStack.method_7910(method_37908(), this);
            if (result != this.activeItemStack) {
                method_6122(this.activeHand, result);
            }
            method_6021();
        }
    }

    // ---- movement ----

    /** getMovementSpeed */
    public float method_6029() {
        return this.movementSpeed;
    }

    /** setMovementSpeed */
    public void method_6125(float speed) {
        this.movementSpeed = speed;
    }

    /** setForwardSpeed */
    public void method_5930(float speed) {
        this.field_6250 = speed;
    }

    /** setSidewaysSpeed */
    public void method_5938(float speed) {
        this.field_6212 = speed;
    }

    /** setUpwardSpeed */
    public void method_5976(float speed) {
        this.field_6227 = speed;
    }

    /** setJumping */
    public void method_6100(boolean jumping) {
        this.field_6282 = jumping;
    }

    /** getJumpVelocity */
    protected float method_6106() {
        // A fixed 0.42 here, while the game adds Jump Boost and scales by the jump factor of the
        // block underfoot, such as honey.
        return 0.42f;
    }

    /** jump */
    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, Math.max(method_6106(), v.field_1351), v.field_1350);
        if (method_5624()) {
            float yawRad = method_36454() * 0.017453292f;
            method_18799(method_18798().method_1031(-Math.sin(yawRad) * 0.2, 0.0, Math.cos(yawRad) * 0.2));
        }
        this.field_6007 = true;
    }

    /** isFallFlying */
    public boolean method_6128() {
        // Always false here, so there is no elytra flight, while the game reads the entity's
        // fall-flying flag.
        return false;
    }

    /** isClimbing */
    public boolean method_6101() {
        // Always false here, while the game is true on ladders, vines and other climbable blocks.
        return false;
    }

    @Override
    protected double method_7489() {
        return attributeOr(class_5134.field_49078, 0.08);
    }

    /** getHeadYaw */
    @Override
    public float method_5791() {
        return this.field_6241;
    }

    @Override
    public void method_5847(float headYaw) {
        this.field_6241 = headYaw;
    }

    @Override
    public void method_5636(float bodyYaw) {
        this.field_6283 = bodyYaw;
    }

    @Override
    public float method_43078() {
        return this.field_6283;
    }

    /** updateLimbs */
    protected void method_29242(boolean flutter) {
        float dx = (float) (method_23317() - this.field_6014);
        float dy = flutter ? (float) (method_23318() - this.field_6036) : 0.0f;
        float dz = (float) (method_23321() - this.field_5969);
        float speed = Math.min((float) Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0f, 1.0f);
        this.field_42108.method_48568(speed, 0.4f);
    }

    /** movementInputToVelocity: the input turned by yaw and scaled by speed. */
    private static class_243 movementInputToVelocity(class_243 input, float speed, float yaw) {
        double lengthSquared = input.method_1027();
        if (lengthSquared < 1.0E-7) {
            return class_243.field_1353;
        }
        class_243 v = (lengthSquared > 1.0 ? input.method_1029() : input).method_1021(speed);
        float sin = (float) Math.sin(yaw * 0.017453292f);
        float cos = (float) Math.cos(yaw * 0.017453292f);
        return new class_243(v.field_1352 * cos - v.field_1350 * sin, v.field_1351, v.field_1350 * cos + v.field_1352 * sin);
    }

    /** updateVelocity */
    public void method_5724(float speed, class_243 movementInput) {
        method_18799(method_18798().method_1019(movementInputToVelocity(movementInput, speed, method_36454())));
    }

    /** travel: ground friction, air drag, gravity or levitation. */
    public void method_6091(class_243 movementInput) {
        // Ground slipperiness is a fixed 0.6 here instead of that of the block underfoot, and
        // water, lava and elytra movement are not handled.
        float slipperiness = method_24828() ? 0.6f : 1.0f;
        float friction = slipperiness * 0.91f;
        float speed = method_24828() ? method_6029() * (0.21600002f / (slipperiness * slipperiness * slipperiness)) : method_6123();
        method_5724(speed, movementInput);
        moveEntity(method_18798());
        class_243 v = method_18798();
        double vy = v.field_1351;
        class_1293 levitation = method_6112(class_1294.field_5902);
        if (levitation != null) {
            vy += (0.05 * (levitation.method_5578() + 1) - vy) * 0.2;
        } else if (!method_5740()) {
            double gravity = method_7490();
            if (vy <= 0.0 && method_6059(class_1294.field_5906)) {
                gravity = Math.min(gravity, 0.01);
            }
            vy -= gravity;
        }
        boolean flutters = this instanceof class_1308 mob && mob.field_6207 instanceof class_1331 && method_5740();
        method_18800(v.field_1352 * friction, flutters ? vy * friction : vy * 0.98f, v.field_1350 * friction);
    }

    /** getOffGroundSpeed */
    protected float method_6123() {
        return 0.02f;
    }

    /** tickNewAi: the AI step (mobs override). */
    protected void method_6023() {
    }

    /** tickMovement: AI, jumping, then travel. */
    public void method_6007() {
        if (this.jumpingCooldown > 0) {
            this.jumpingCooldown--;
        }
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0.0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0.0 : v.field_1351,
                Math.abs(v.field_1350) < 0.003 ? 0.0 : v.field_1350);
        if (method_29504()) {
            this.field_6282 = false;
            this.field_6212 = 0.0f;
            this.field_6250 = 0.0f;
        } else if (!method_37908().field_9236) {
            method_6023();
        }
        if (this.field_6282 && method_24828() && this.jumpingCooldown == 0) {
            method_6043();
            this.jumpingCooldown = 10;
        }
        this.field_6212 *= 0.98f;
        this.field_6250 *= 0.98f;
        if (movesOnThisSide()) {
            method_6091(new class_243(this.field_6212, this.field_6227, this.field_6250));
        }
        if (!method_37908().field_9236) {
            method_6070();
        }
    }

    /** Whether this side moves the entity: a player's client moves it (the server takes the place it sends); the server moves every other entity. */
    protected boolean movesOnThisSide() {
        return method_37908().field_9236 == this instanceof class_1657;
    }

    /** tickCramming: pushes away other pushable entities it overlaps. */
    protected void method_6070() {
        // Only pushing happens here, while the game also deals cramming damage past the
        // maxEntityCramming game rule.
        for (class_1297 other : method_37908().method_8333(this, method_5829(), class_1297::method_5810)) {
            method_6087(other);
        }
    }

    /** pushAway */
    protected void method_6087(class_1297 entity) {
        double dx = entity.method_23317() - method_23317();
        double dz = entity.method_23321() - method_23321();
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max < 0.01) {
            return;
        }
        double len = Math.sqrt(max);
        dx /= len;
        dz /= len;
        double scale = Math.min(1.0, 1.0 / len) * 0.05;
        if (!entity.method_5810() || entity.field_5960 || this.field_5960) {
            return;
        }
        method_5762(-dx * scale, 0.0, -dz * scale);
        entity.method_5762(dx * scale, 0.0, dz * scale);
    }

    /** teleport: searches down for ground from the spot; false when no free standing place was found. */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        double oldX = method_23317();
        double oldY = method_23318();
        double oldZ = method_23321();
        class_1937 world = method_37908();
        class_2338 pos = class_2338.method_49637(x, y, z);
        boolean found = false;
        double targetY = y;
        while (pos.method_10264() > world.method_31607()) {
            class_2338 below = pos.method_10074();
            class_2680 state = world.method_8320(below);
            if (!state.method_26215() && !state.method_26220(world, below).method_1110()) {
                found = true;
                break;
            }
            targetY -= 1.0;
            pos = below;
        }
        if (!found) {
            return false;
        }
        method_5859(x, targetY, z);
        // particleEffects is ignored here, and unlike the game a spot inside fluid is not refused.
        if (collidesWithBlocks()) {
            method_5859(oldX, oldY, oldZ);
            return false;
        }
        if (this instanceof class_1314 pathAware) {
            pathAware.method_5942().method_6340();
        }
        return true;
    }

    // ---- ticking ----

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236) {
            updateEquipmentAttributes();
        }
        method_6076();
        method_6007();
        method_29242(false);
        turnBody();
        if (this.field_6252) {
            this.field_6279++;
            if (this.field_6279 >= 6) {
                this.field_6279 = 0;
                this.field_6252 = false;
            }
        }
    }

    /** The body's turn each tick, on both sides: it keeps within 75 degrees of the facing. */
    protected void turnBody() {
        float d = wrapDegrees(method_36454() - this.field_6283);
        if (Math.abs(d) > 75.0f) {
            this.field_6283 += d - Math.signum(d) * 75.0f;
        }
    }

    private static float wrapDegrees(float degrees) {
        float f = degrees % 360.0f;
        if (f >= 180.0f) {
            f -= 360.0f;
        }
        if (f < -180.0f) {
            f += 360.0f;
        }
        return f;
    }

    @Override
    public void method_5670() {
        this.field_6220 = this.field_6283;
        this.field_6259 = this.field_6241;
        super.method_5670();
        // Air supply, drowning and world border damage, which the game ticks here, are not handled
        // in this stub.
        if (!method_37908().field_9236) {
            if (method_5805() && isInsideWall()) {
                method_5643(method_48923().method_48821(), 1.0f);
            }
            if (method_32312() >= method_32315() && method_5805() && this.field_6012 % 40 == 0) {
                method_5643(method_48923().method_48832(), 1.0f);
            }
        }
        if (this.field_6235 > 0) {
            this.field_6235--;
        }
        if (this.field_6008 > 0) {
            this.field_6008--;
        }
        if (method_29504()) {
            method_6108();
        }
        if (this.playerHitTimer > 0) {
            this.playerHitTimer--;
        } else {
            this.attackingPlayer = null;
        }
        if (this.attacker != null && (!this.attacker.method_5805() || this.field_6012 - this.lastAttackedTime > 100)) {
            this.attacker = null;
        }
        method_6050();
    }

    // ---- NBT ----

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", this.field_6235);
        nbt.method_10569("DeathTime", this.field_6213);
        nbt.method_10548("AbsorptionAmount", this.absorptionAmount);
        // Attributes and effects are written as compounds keyed by attribute id and by index,
        // while the game writes both as lists.
        class_2487 attributesNbt = new class_2487();
        for (Map.Entry<class_6880<class_1320>, class_1324> e : this.attributes.entrySet()) {
            e.getKey().method_40230().ifPresent(k -> attributesNbt.method_10566(k.method_29177().toString(), e.getValue().method_26860()));
        }
        nbt.method_10566("attributes", attributesNbt);
        class_2487 effects = new class_2487();
        int i = 0;
        for (class_1293 effect : this.activeStatusEffects.values()) {
            effects.method_10566(Integer.toString(i++), effect.method_5582());
        }
        nbt.method_10566("active_effects", effects);
        class_2487 equipmentNbt = new class_2487();
        for (Map.Entry<class_1304, class_1799> e : this.equipment.entrySet()) {
            if (!e.getValue().method_7960()) {
                equipmentNbt.method_10566(e.getKey().method_5923(), e.getValue().method_57358(method_56673()));
            }
        }
        nbt.method_10566("equipment", equipmentNbt);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("attributes")) {
            class_2487 attributesNbt = nbt.method_10562("attributes");
            for (Map.Entry<class_6880<class_1320>, class_1324> e : this.attributes.entrySet()) {
                e.getKey().method_40230().ifPresent(k -> {
                    String key = k.method_29177().toString();
                    if (attributesNbt.method_10545(key)) {
                        e.getValue().method_26841(attributesNbt.method_10562(key));
                    }
                });
            }
        }
        this.absorptionAmount = nbt.method_10583("AbsorptionAmount");
        if (nbt.method_10545("active_effects")) {
            class_2487 effects = nbt.method_10562("active_effects");
            for (int i = 0; effects.method_10545(Integer.toString(i)); i++) {
                class_1293 effect = class_1293.method_5583(effects.method_10562(Integer.toString(i)));
                if (effect != null) {
                    this.activeStatusEffects.put(effect.method_5579(), effect);
                }
            }
        }
        if (nbt.method_10545("Health")) {
            method_6033(nbt.method_10583("Health"));
        }
        this.field_6235 = nbt.method_10550("HurtTime");
        this.field_6213 = nbt.method_10550("DeathTime");
        if (nbt.method_10545("equipment")) {
            class_2487 equipmentNbt = nbt.method_10562("equipment");
            for (class_1304 slot : class_1304.values()) {
                if (equipmentNbt.method_10545(slot.method_5923())) {
                    method_5673(slot, class_1799.method_57359(method_56673(), equipmentNbt.method_10562(slot.method_5923())));
                }
            }
        }
    }

    // ---- sounds (the stand-in plays none) ----

    /** getHurtSound */
    protected class_3414 method_6011(class_1282 source) {
        // Null here, while the game returns the generic hurt sound.
        return null;
    }

    /** getDeathSound */
    protected class_3414 method_6002() {
        // Null here, while the game returns the generic death sound.
        return null;
    }

    /** getSoundPitch */
    public float method_6017() {
        // Babies are not pitched higher here, unlike the game.
        return (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2f + 1.0f;
    }

    /** isInCreativeMode */
    public boolean method_56992() {
        return false;
    }
}
