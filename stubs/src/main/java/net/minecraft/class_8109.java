// Stand-in for Minecraft's DamageSources (class_8109): makes the damage sources of a world from its damage types.
package net.minecraft;

/**
 * Offers only some of the game's cached damage sources and factory methods.
 */
public class class_8109 {
    private final class_1282 inFire;
    private final class_1282 lightningBolt;
    private final class_1282 onFire;
    private final class_1282 lava;
    private final class_1282 inWall;
    private final class_1282 drown;
    private final class_1282 cactus;
    private final class_1282 fall;
    private final class_1282 outOfWorld;
    private final class_1282 generic;
    private final class_1282 magic;
    private final class_1282 freeze;
    private final class_1282 genericKill;

    /**
     * The registry manager is ignored, so a null one is accepted. Every source takes its type from
     * the static registry in class_8111, while the game reads the damage type registry from the
     * manager it is given.
     */
    public class_8109(class_5455 registryManager) {
        this.inFire = create(class_8111.IN_FIRE);
        this.lightningBolt = create(class_8111.field_42336);
        this.onFire = create(class_8111.ON_FIRE);
        this.lava = create(class_8111.LAVA);
        this.inWall = create(class_8111.field_42340);
        this.drown = create(class_8111.DROWN);
        this.cactus = create(class_8111.field_42344);
        this.fall = create(class_8111.FALL);
        this.outOfWorld = create(class_8111.field_42347);
        this.generic = create(class_8111.GENERIC);
        this.magic = create(class_8111.MAGIC);
        this.freeze = create(class_8111.FREEZE);
        this.genericKill = create(class_8111.GENERIC_KILL);
    }

    /**
     * The game's class has no constructor without arguments.
     */
    public class_8109() {
        this(null);
    }

    private static class_6880<class_8110> entry(class_5321<class_8110> key) {
        return class_8111.REGISTRY.method_40290(key);
    }

    /** create */
    public class_1282 method_48795(class_5321<class_8110> key) {
        return new class_1282(entry(key));
    }

    private class_1282 create(class_5321<class_8110> key) {
        return method_48795(key);
    }

    /** create: with source and attacker. */
    public class_1282 method_48797(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(entry(key), source, attacker);
    }

    /** create: with an attacker that is its own source. */
    public class_1282 method_48796(class_5321<class_8110> key, class_1297 attacker) {
        return new class_1282(entry(key), attacker);
    }

    /** inFire */
    public class_1282 method_48794() {
        return this.inFire;
    }

    /** lightningBolt */
    public class_1282 method_48809() {
        return this.lightningBolt;
    }

    /** onFire */
    public class_1282 method_48817() {
        return this.onFire;
    }

    /** lava */
    public class_1282 method_48819() {
        return this.lava;
    }

    /** inWall */
    public class_1282 method_48821() {
        return this.inWall;
    }

    /** drown */
    public class_1282 method_48824() {
        return this.drown;
    }

    /** cactus */
    public class_1282 method_48826() {
        return this.cactus;
    }

    /** fall */
    public class_1282 method_48827() {
        return this.fall;
    }

    /** outOfWorld */
    public class_1282 method_48829() {
        return this.outOfWorld;
    }

    /** generic */
    public class_1282 method_48830() {
        return this.generic;
    }

    /** magic */
    public class_1282 method_48831() {
        return this.magic;
    }

    /** freeze */
    public class_1282 method_48832() {
        return this.freeze;
    }

    /** genericKill */
    public class_1282 method_51847() {
        return this.genericKill;
    }

    /** mobAttack */
    public class_1282 method_48812(class_1309 attacker) {
        return method_48796(class_8111.MOB_ATTACK, attacker);
    }

    /** mobAttackNoAggro */
    public class_1282 method_48813(class_1309 attacker) {
        return method_48796(class_8111.MOB_ATTACK_NO_AGGRO, attacker);
    }

    /** playerAttack */
    public class_1282 method_48802(class_1657 attacker) {
        return method_48796(class_8111.PLAYER_ATTACK, attacker);
    }

    /** arrow */
    public class_1282 method_48803(class_1665 source, class_1297 attacker) {
        return method_48797(class_8111.ARROW, source, attacker);
    }

    /** trident */
    public class_1282 method_48805(class_1297 source, class_1297 attacker) {
        return method_48797(class_8111.TRIDENT, source, attacker);
    }

    /** mobProjectile */
    public class_1282 method_48800(class_1297 source, class_1309 attacker) {
        return method_48797(class_8111.MOB_PROJECTILE, source, attacker);
    }

    /** thrown */
    public class_1282 method_48811(class_1297 source, class_1297 attacker) {
        return method_48797(class_8111.THROWN, source, attacker);
    }

    /** indirectMagic */
    public class_1282 method_48815(class_1297 source, class_1297 attacker) {
        return method_48797(class_8111.INDIRECT_MAGIC, source, attacker);
    }

    /** thorns */
    public class_1282 method_48818(class_1297 attacker) {
        return method_48796(class_8111.THORNS, attacker);
    }

    /** explosion: a player's or another source's explosion. */
    public class_1282 method_48807(class_1297 source, class_1297 attacker) {
        return method_48797(attacker instanceof class_1657 ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker);
    }

    /** windCharge */
    public class_1282 method_55681(class_1297 source, class_1309 attacker) {
        return method_48797(class_8111.WIND_CHARGE, source, attacker);
    }

    /** sonicBoom */
    public class_1282 method_48816(class_1297 attacker) {
        return method_48796(class_8111.SONIC_BOOM, attacker);
    }
}
