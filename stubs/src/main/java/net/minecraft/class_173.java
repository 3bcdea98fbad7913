// Stand-in for Minecraft's LootContextTypes (class_173): the kinds of loot rolls and their required parameters.
package net.minecraft;

import java.util.Set;

/**
 * Minecraft defines many more loot context types, and each also lists optional parameters; these
 * five list only required ones.
 */
public class class_173 {
    public static final class_176 field_1175 = new class_176("empty", Set.of());
    public static final class_176 field_1179 = new class_176("chest", Set.of(class_181.field_24424));
    public static final class_176 field_1173 = new class_176("entity", Set.of(class_181.field_1226, class_181.field_24424, class_181.field_1231));
    public static final class_176 field_1172 = new class_176("block", Set.of(class_181.field_1224, class_181.field_24424, class_181.field_1229));
    public static final class_176 field_16235 = new class_176("gift", Set.of(class_181.field_24424, class_181.field_1226));
}
