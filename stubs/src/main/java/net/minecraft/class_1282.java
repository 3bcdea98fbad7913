// Stand-in for Minecraft's DamageSource (class_1282): a damage type with the entities and position behind a hit.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 attacker;
    private final class_1297 source;
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type;
        this.attacker = attacker;
        this.source = source;
        this.position = position;
    }

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this(type, source, attacker, null);
    }

    public class_1282(class_6880<class_8110> type, class_243 position) {
        this(type, null, null, position);
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null, null);
    }

    /** isIn: the type is in the tag (the vanilla tag members, or the tag files on the class path). */
    @SuppressWarnings("unchecked")
    public boolean method_48789(class_6862<class_8110> tag) {
        if (this.type.method_40220(tag)) {
            return true;
        }
        return this.type.method_40230().map(key -> class_8111.Types.inVanillaTag((class_5321<class_8110>) key, tag)).orElse(false);
    }

    /** isOf */
    public boolean method_49708(class_5321<class_8110> key) {
        return this.type.method_40225(key);
    }

    /** getTypeRegistryEntry */
    public class_6880<class_8110> method_48793() {
        return this.type;
    }

    /** getType */
    public class_8110 method_48792() {
        return this.type.comp_349();
    }

    /** isDirect: the attacker hit with its own body. */
    public boolean method_48790() {
        return this.attacker == this.source;
    }

    /** isIndirect */
    public boolean method_5533() {
        return this.attacker != this.source;
    }

    /** getName: the message id. */
    public String method_5525() {
        return this.type.comp_349().msgId();
    }

    /** getExhaustion */
    public float method_5528() {
        return this.type.comp_349().exhaustion();
    }

    /** getSource: the entity that touched the victim (the arrow, or the attacker itself). */
    public class_1297 method_5526() {
        return this.source;
    }

    /** getAttacker: the entity responsible (the shooter). */
    public class_1297 method_5529() {
        return this.attacker;
    }

    /** getWeaponStack */
    public class_1799 method_59955() {
        return this.source != null ? this.source.method_59958() : null;
    }

    /** getStoredPosition */
    public class_243 method_48791() {
        return this.position;
    }

    /** getPosition: the stored position, or the source entity's position. */
    public class_243 method_5510() {
        if (this.position != null) {
            return this.position;
        }
        return this.source != null ? this.source.method_19538() : null;
    }

    /** isScaledWithDifficulty: attacks by living non-players. */
    public boolean method_5514() {
        return this.attacker instanceof class_1309 && !(this.attacker instanceof class_1657);
    }

    /** isSourceCreativePlayer */
    public boolean method_5530() {
        return this.attacker instanceof class_1657 player && player.method_31549().field_7477;
    }

    /** getDeathMessage: death.attack.<msgId>, with .player when another living entity was involved. */
    public class_2561 method_5506(class_1309 killed) {
        String key = "death.attack." + method_5525();
        if (this.attacker == null && this.source == null) {
            class_1309 primeAdversary = killed.method_6124();
            return primeAdversary != null
                    ? class_2561.method_43469(key + ".player", killed.method_5476(), primeAdversary.method_5476())
                    : class_2561.method_43469(key, killed.method_5476());
        }
        class_2561 name = this.attacker == null ? this.source.method_5476() : this.attacker.method_5476();
        return class_2561.method_43469(key, killed.method_5476(), name);
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
