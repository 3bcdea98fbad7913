// Stand-in for Minecraft's Enchantment (class_1887): a data-driven enchantment (name, max level, items it fits, exclusive group, effects).
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

public final class class_1887 {
    /** Extra damage an enchantment adds at a level against a target (0 when it does not apply). */
    public interface DamageBonus {
        float bonus(int level, class_1297 target);
    }

    private final class_2561 description;
    private final int maxLevel;
    private final String supportedTag;
    private final Predicate<class_1799> supported;
    private final String exclusiveGroup;
    private final Set<class_9331<?>> effects;
    private final DamageBonus damage;

    public class_1887(class_2561 description, int maxLevel, String supportedTag, Predicate<class_1799> supported,
            String exclusiveGroup, Set<class_9331<?>> effects, DamageBonus damage) {
        this.description = description;
        this.maxLevel = maxLevel;
        this.supportedTag = supportedTag;
        this.supported = supported;
        this.exclusiveGroup = exclusiveGroup;
        this.effects = Set.copyOf(effects);
        this.damage = damage;
    }

    /** description */
    public class_2561 comp_2686() {
        return this.description;
    }

    /** getName: the description, plus the level in roman numerals unless the max level is 1; curses are red. */
    public static class_2561 method_8179(class_6880<class_1887> entry, int level) {
        class_5250 name = entry.comp_349().description.method_27661();
        if (entry.method_40220(tag("curse"))) {
            name.method_27692(class_124.field_1061);
        } else {
            name.method_27692(class_124.field_1080);
        }
        if (level != 1 || entry.comp_349().method_8183() != 1) {
            // The level text uses the roman numeral from roman as a translation fallback, so
            // levels show even without a language file. Minecraft uses the plain translation key
            // "enchantment.level.N" with no fallback.
            name.method_27693(" ").method_10852(class_2561.method_48321("enchantment.level." + level, roman(level)));
        }
        return name;
    }

    public int method_8183() {
        return this.maxLevel;
    }

    /** isAcceptableItem: the item is in the enchantable tag (if data defines it) or of a fitting kind. */
    public boolean method_8192(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (this.supportedTag != null) {
            class_6862<class_1792> itemTag = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656(this.supportedTag));
            if (class_7923.field_41178.method_47983(stack.method_7909()).method_40220(itemTag)) {
                return true;
            }
        }
        // If the item is not in the tag, this stub falls back to a Java predicate on the stack.
        // Minecraft checks only the enchantment's data-defined set of supported items.
        return this.supported.test(stack);
    }

    /** Does this enchantment carry an effect of this component type? */
    public boolean hasEffect(class_9331<?> type) {
        return this.effects.contains(type);
    }

    /** The extra melee damage at a level against a target. */
    public float damageBonus(int level, class_1297 target) {
        // Minecraft's Enchantment has no such method; its damage changes come from data-defined
        // effect components. Here only sharpness, smite, bane of arthropods and impaling get a
        // bonus, and every other enchantment adds 0.
        return this.damage == null ? 0.0f : this.damage.bonus(level, target);
    }

    /** canBeCombined: different enchantments that do not share an exclusive group. */
    public static boolean method_60033(class_6880<class_1887> first, class_6880<class_1887> second) {
        if (first.equals(second)) {
            return false;
        }
        String a = first.comp_349().exclusiveGroup;
        String b = second.comp_349().exclusiveGroup;
        // This stub tests a single shared group name. Minecraft checks each enchantment's
        // exclusive set for the other, in both directions. With a null group, anything distinct
        // combines.
        return a == null || !a.equals(b);
    }

    public String toString() {
        return "Enchantment[" + this.description + "]";
    }

    @SuppressWarnings("unchecked")
    static class_6862<class_1887> tag(String path) {
        return class_6862.method_40092(class_7924.field_41265, class_2960.method_60656(path));
    }

    // ---- the vanilla set, as the data pack would define it ----

    private static boolean isArmor(class_1799 s, class_1738.class_8051 type) {
        return s.method_7909() instanceof class_1738 armor && (type == null || armor.method_48398() == type);
    }

    private static boolean isSword(class_1799 s) {
        return s.method_7909() instanceof class_1829;
    }

    private static boolean isSharp(class_1799 s) {
        return isSword(s) || s.method_7909() instanceof class_1743;
    }

    private static boolean isMining(class_1799 s) {
        return s.method_57826(class_9334.field_50077);
    }

    private static boolean isDurable(class_1799 s) {
        return s.method_7963();
    }

    private static boolean hasTag(class_1297 target, String tag) {
        class_1299<?> type = target.method_5864();
        return type != null && type.method_20210(class_6862.method_40092(class_7924.field_41266, class_2960.method_60656(tag)));
    }

    /** Registers the vanilla enchantments (with their vanilla tags bound) into an enchantment registry. */
    public static void bootstrap(class_2378<class_1887> registry) {
        add(registry, class_1893.field_9111, 4, "enchantable/armor", s -> isArmor(s, null), "armor", Set.of(), null);
        add(registry, class_1893.field_9095, 4, "enchantable/armor", s -> isArmor(s, null), "armor", Set.of(), null);
        add(registry, class_1893.field_9129, 4, "enchantable/foot_armor", s -> isArmor(s, class_1738.class_8051.field_41937), null, Set.of(), null);
        add(registry, class_1893.field_9107, 4, "enchantable/armor", s -> isArmor(s, null), "armor", Set.of(), null);
        add(registry, class_1893.field_9096, 4, "enchantable/armor", s -> isArmor(s, null), "armor", Set.of(), null);
        add(registry, class_1893.field_9127, 3, "enchantable/head_armor", s -> isArmor(s, class_1738.class_8051.field_41934), null, Set.of(), null);
        add(registry, class_1893.field_9105, 1, "enchantable/head_armor", s -> isArmor(s, class_1738.class_8051.field_41934), null, Set.of(), null);
        add(registry, class_1893.field_9097, 3, "enchantable/armor", s -> isArmor(s, null), null, Set.of(), null);
        add(registry, class_1893.field_9128, 3, "enchantable/foot_armor", s -> isArmor(s, class_1738.class_8051.field_41937), "boots", Set.of(), null);
        add(registry, class_1893.field_9122, 2, "enchantable/foot_armor", s -> isArmor(s, class_1738.class_8051.field_41937), "boots", Set.of(), null);
        add(registry, class_1893.field_9113, 1, "enchantable/equippable", s -> isArmor(s, null) || s.method_7909() instanceof class_5151, null, Set.of(), null);
        add(registry, class_1893.field_23071, 3, "enchantable/foot_armor", s -> isArmor(s, class_1738.class_8051.field_41937), null, Set.of(), null);
        add(registry, class_1893.field_38223, 3, "enchantable/leg_armor", s -> isArmor(s, class_1738.class_8051.field_41936), null, Set.of(), null);
        add(registry, class_1893.field_9118, 5, "enchantable/sharp_weapon", class_1887::isSharp, "damage", Set.of(),
                (level, target) -> 1.0f + 0.5f * (level - 1));
        add(registry, class_1893.field_9123, 5, "enchantable/weapon", s -> isSharp(s) || s.method_7909() instanceof class_9362, "damage", Set.of(),
                (level, target) -> hasTag(target, "sensitive_to_smite") || hasTag(target, "undead") ? 2.5f * level : 0.0f);
        add(registry, class_1893.field_9112, 5, "enchantable/weapon", s -> isSharp(s) || s.method_7909() instanceof class_9362, "damage", Set.of(),
                (level, target) -> hasTag(target, "sensitive_to_bane_of_arthropods") || hasTag(target, "arthropod") ? 2.5f * level : 0.0f);
        add(registry, class_1893.field_9121, 2, "enchantable/sword", class_1887::isSword, null, Set.of(), null);
        add(registry, class_1893.field_9124, 2, "enchantable/fire_aspect", s -> isSword(s) || s.method_7909() instanceof class_9362, null, Set.of(), null);
        add(registry, class_1893.field_9110, 3, "enchantable/sword", class_1887::isSword, null, Set.of(), null);
        add(registry, class_1893.field_9115, 3, "enchantable/sword", class_1887::isSword, null, Set.of(), null);
        add(registry, class_1893.field_9131, 5, "enchantable/mining", class_1887::isMining, null, Set.of(), null);
        add(registry, class_1893.field_9099, 1, "enchantable/mining_loot", class_1887::isMining, "mining", Set.of(), null);
        add(registry, class_1893.field_9119, 3, "enchantable/durability", class_1887::isDurable, null, Set.of(), null);
        add(registry, class_1893.field_9130, 3, "enchantable/mining_loot", class_1887::isMining, "mining", Set.of(), null);
        add(registry, class_1893.field_9103, 5, "enchantable/bow", s -> s.method_7909() instanceof class_1753, null, Set.of(), null);
        add(registry, class_1893.field_9116, 2, "enchantable/bow", s -> s.method_7909() instanceof class_1753, null, Set.of(), null);
        add(registry, class_1893.field_9126, 1, "enchantable/bow", s -> s.method_7909() instanceof class_1753, null, Set.of(), null);
        add(registry, class_1893.field_9125, 1, "enchantable/bow", s -> s.method_7909() instanceof class_1753, "bow", Set.of(), null);
        add(registry, class_1893.field_9114, 3, "enchantable/fishing", s -> false, null, Set.of(), null);
        add(registry, class_1893.field_9100, 3, "enchantable/fishing", s -> false, null, Set.of(), null);
        add(registry, class_1893.field_9120, 3, "enchantable/trident", s -> s.method_7909() instanceof class_1835, "riptide", Set.of(), null);
        add(registry, class_1893.field_9106, 5, "enchantable/trident", s -> s.method_7909() instanceof class_1835, null, Set.of(),
                (level, target) -> hasTag(target, "sensitive_to_impaling") || hasTag(target, "aquatic") ? 2.5f * level : 0.0f);
        add(registry, class_1893.field_9104, 3, "enchantable/trident", s -> s.method_7909() instanceof class_1835, "riptide", Set.of(), null);
        // Loyalty, riptide and channeling all share the group "riptide" here, so loyalty and
        // channeling cannot combine. In Minecraft they can combine, and only riptide excludes the
        // other two.
        add(registry, class_1893.field_9117, 1, "enchantable/trident", s -> s.method_7909() instanceof class_1835, "riptide", Set.of(), null);
        add(registry, class_1893.field_9108, 1, "enchantable/crossbow", s -> s.method_7909() instanceof class_1764, "crossbow", Set.of(), null);
        add(registry, class_1893.field_9098, 3, "enchantable/crossbow", s -> s.method_7909() instanceof class_1764, null, Set.of(), null);
        add(registry, class_1893.field_9132, 4, "enchantable/crossbow", s -> s.method_7909() instanceof class_1764, "crossbow", Set.of(), null);
        add(registry, class_1893.field_50157, 5, "enchantable/mace", s -> s.method_7909() instanceof class_9362, "damage", Set.of(), null);
        add(registry, class_1893.field_50158, 4, "enchantable/mace", s -> s.method_7909() instanceof class_9362, "damage", Set.of(), null);
        add(registry, class_1893.field_50159, 3, "enchantable/mace", s -> s.method_7909() instanceof class_9362, null, Set.of(), null);
        add(registry, class_1893.field_9101, 1, "enchantable/durability", class_1887::isDurable, "bow", Set.of(), null);
        add(registry, class_1893.field_9109, 1, "enchantable/vanishing", s -> isDurable(s) || isArmor(s, null),
                null, Set.of(class_9701.field_51655), null);

        for (String curse : new String[] {"binding_curse", "vanishing_curse"}) {
            bind(registry, curse, "curse");
            bind(registry, curse, "treasure");
        }
        for (String treasure : new String[] {"frost_walker", "mending", "soul_speed", "swift_sneak"}) {
            bind(registry, treasure, "treasure");
        }
    }

    private static void add(class_2378<class_1887> registry, class_5321<class_1887> key, int maxLevel, String supportedTag,
            Predicate<class_1799> supported, String exclusiveGroup, Set<class_9331<?>> effects, DamageBonus damage) {
        class_2960 id = key.method_29177();
        // The English fallback is added only by this stub. Minecraft's vanilla descriptions carry
        // only the translation key "enchantment.minecraft.<name>".
        class_2561 description = class_2561.method_48321("enchantment." + id.method_12836() + "." + id.method_12832(), englishName(id.method_12832()));
        registry.add(key, new class_1887(description, maxLevel, supportedTag, supported, exclusiveGroup, effects, damage));
    }

    /** The English name vanilla shows, made from the id: "bane_of_arthropods" -> "Bane of Arthropods", "vanishing_curse" -> "Curse of Vanishing". */
    private static String englishName(String path) {
        if (path.endsWith("_curse")) {
            return "Curse of " + englishName(path.substring(0, path.length() - "_curse".length()));
        }
        StringBuilder out = new StringBuilder();
        for (String word : path.split("_")) {
            if (out.length() > 0) {
                out.append(' ');
            }
            boolean minor = word.equals("of") || word.equals("the");
            out.append(minor ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return out.toString();
    }

    /** Roman numerals for enchantment levels (as the vanilla language file spells 1-10), digits beyond. */
    static String roman(int level) {
        String[] numerals = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return level >= 1 && level <= 10 ? numerals[level - 1] : Integer.toString(level);
    }

    @SuppressWarnings("unchecked")
    private static void bind(class_2378<class_1887> registry, String enchantment, String tagPath) {
        registry.method_40264((class_5321<class_1887>) class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(enchantment)))
                .ifPresent(entry -> entry.bindTag(tag(tagPath)));
    }
}
