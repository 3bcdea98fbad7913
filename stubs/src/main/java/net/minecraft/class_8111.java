// Stand-in for Minecraft's DamageTypes (class_8111): the keys of the vanilla damage types, and their registry.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the game's interface, which only declares keys and fills a data-driven registry at
 * bootstrap, each key here is made by registering its type in the static REGISTRY, so just loading
 * the interface fills that registry.
 */
public interface class_8111 {
    /** The damage type registry (the game's is dynamic, read from data). */
    @SuppressWarnings("unchecked")
    class_2378<class_8110> REGISTRY = new class_2378.SimpleRegistry<>(
            (class_5321<? extends class_2378<class_8110>>) (class_5321<?>) class_5321.method_29180(class_2960.method_60656("damage_type")));

    class_5321<class_8110> IN_FIRE = Types.of("in_fire", "inFire", 0.1f);
    class_5321<class_8110> field_42336 = Types.of("lightning_bolt", "lightningBolt", 0.1f);
    class_5321<class_8110> ON_FIRE = Types.of("on_fire", "onFire", 0.0f);
    class_5321<class_8110> LAVA = Types.of("lava", "lava", 0.1f);
    class_5321<class_8110> HOT_FLOOR = Types.of("hot_floor", "hotFloor", 0.1f);
    class_5321<class_8110> field_42340 = Types.of("in_wall", "inWall", 0.0f);
    class_5321<class_8110> CRAMMING = Types.of("cramming", "cramming", 0.0f);
    class_5321<class_8110> DROWN = Types.of("drown", "drown", 0.0f);
    class_5321<class_8110> STARVE = Types.of("starve", "starve", 0.0f);
    class_5321<class_8110> field_42344 = Types.of("cactus", "cactus", 0.1f);
    class_5321<class_8110> FALL = Types.of("fall", "fall", 0.0f);
    class_5321<class_8110> FLY_INTO_WALL = Types.of("fly_into_wall", "flyIntoWall", 0.0f);
    class_5321<class_8110> field_42347 = Types.of("out_of_world", "outOfWorld", 0.0f);
    class_5321<class_8110> GENERIC = Types.of("generic", "generic", 0.0f);
    class_5321<class_8110> MAGIC = Types.of("magic", "magic", 0.0f);
    class_5321<class_8110> WITHER = Types.of("wither", "wither", 0.0f);
    class_5321<class_8110> FREEZE = Types.of("freeze", "freeze", 0.0f);
    class_5321<class_8110> FALLING_BLOCK = Types.of("falling_block", "fallingBlock", 0.1f);
    class_5321<class_8110> MOB_ATTACK = Types.of("mob_attack", "mob", 0.1f);
    class_5321<class_8110> MOB_ATTACK_NO_AGGRO = Types.of("mob_attack_no_aggro", "mob", 0.1f);
    class_5321<class_8110> PLAYER_ATTACK = Types.of("player_attack", "player", 0.1f);
    class_5321<class_8110> ARROW = Types.of("arrow", "arrow", 0.1f);
    class_5321<class_8110> TRIDENT = Types.of("trident", "trident", 0.1f);
    class_5321<class_8110> MOB_PROJECTILE = Types.of("mob_projectile", "mob", 0.1f);
    class_5321<class_8110> FIREBALL = Types.of("fireball", "fireball", 0.1f);
    class_5321<class_8110> THROWN = Types.of("thrown", "thrown", 0.1f);
    class_5321<class_8110> INDIRECT_MAGIC = Types.of("indirect_magic", "indirectMagic", 0.0f);
    class_5321<class_8110> THORNS = Types.of("thorns", "thorns", 0.1f);
    class_5321<class_8110> EXPLOSION = Types.of("explosion", "explosion", 0.1f);
    class_5321<class_8110> PLAYER_EXPLOSION = Types.of("player_explosion", "explosion.player", 0.1f);
    class_5321<class_8110> SONIC_BOOM = Types.of("sonic_boom", "sonic_boom", 0.0f);
    class_5321<class_8110> WIND_CHARGE = Types.of("wind_charge", "mob", 0.1f);
    class_5321<class_8110> GENERIC_KILL = Types.of("generic_kill", "genericKill", 0.0f);

    /** The vanilla members of the damage type tags, as the game's data defines them. */
    final class Types {
        /**
         * The game reads tag members from data packs, but here each tag is a fixed set of vanilla
         * type paths, so no data can change it.
         */
        private static final Map<class_6862<class_8110>, Set<String>> TAGS = new HashMap<>();

        static {
            tag("bypasses_invulnerability", "out_of_world", "generic_kill");
            tag("bypasses_resistance", "out_of_world", "generic_kill");
            tag("bypasses_effects", "starve");
            tag("bypasses_armor", "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither",
                    "starve", "fall", "freeze", "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom");
            tag("bypasses_shield", "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither",
                    "starve", "fall", "freeze", "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom", "falling_block");
            tag("is_fire", "in_fire", "on_fire", "lava", "hot_floor", "fireball");
            tag("is_projectile", "arrow", "trident", "mob_projectile", "fireball", "thrown", "wind_charge");
            tag("is_explosion", "explosion", "player_explosion");
            tag("is_fall", "fall");
            tag("is_drowning", "drown");
            tag("is_lightning", "lightning_bolt");
            tag("no_knockback", "explosion", "player_explosion", "in_fire", "lightning_bolt", "on_fire", "lava", "hot_floor",
                    "in_wall", "cramming", "drown", "starve", "cactus", "fall", "fly_into_wall", "out_of_world", "generic",
                    "magic", "indirect_magic", "wither", "freeze", "generic_kill");
        }

        private Types() {
        }

        @SuppressWarnings("unchecked")
        private static void tag(String tag, String... members) {
            class_6862<class_8110> key = (class_6862<class_8110>) (class_6862<?>) class_6862.method_40092(
                    class_5321.method_29180(class_2960.method_60656("damage_type")), class_2960.method_60656(tag));
            TAGS.put(key, new HashSet<>(List.of(members)));
        }

        static class_5321<class_8110> of(String id, String msgId, float exhaustion) {
            class_2378.method_47985(REGISTRY, class_2960.method_60656(id), new class_8110(msgId, exhaustion));
            return REGISTRY.method_29113(REGISTRY.method_10223(class_2960.method_60656(id))).orElseThrow();
        }

        /** Whether a vanilla type is in one of the vanilla damage type tags. */
        static boolean inVanillaTag(class_5321<class_8110> key, class_6862<class_8110> tag) {
            // A type outside the minecraft namespace is in no tag here, while in the game a data
            // pack can add one to a tag.
            if (!"minecraft".equals(key.method_29177().method_12836())) {
                return false;
            }
            Set<String> members = TAGS.get(tag);
            return members != null && members.contains(key.method_29177().method_12832());
        }
    }
}
