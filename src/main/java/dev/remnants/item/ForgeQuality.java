/*
 * Stores a forging quality percentage with an optional master name on an item stack and turns it
 * into stats. The percentage is saved to disk through CODEC and sent over the network through
 * STREAM_CODEC. apply sets or removes the component and then always calls refresh. refresh
 * rebuilds the attribute modifiers and max durability from the stored percentage. Because refresh
 * first drops its own three modifier ids and scales durability from the item's default value,
 * repeated calls do not stack.
 */
package dev.remnants.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.remnants.RemnantsMod;
import dev.remnants.registry.ModComponents;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.class_9424;

/**
 * The quality of a forged item: a percentage, rendered as attribute
 * modifiers for damage, armor and mining speed, and as extra durability.
 */
public record ForgeQuality(int percent, String master) {
    public static final Codec<ForgeQuality> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("percent").forGetter(ForgeQuality::percent),
            Codec.STRING.optionalFieldOf("master", "").forGetter(ForgeQuality::master)
    ).apply(i, ForgeQuality::new));
    public static final class_9139<ByteBuf, ForgeQuality> STREAM_CODEC = class_9139.method_56435(
            class_9135.field_48550, ForgeQuality::percent, class_9135.field_48554, ForgeQuality::master,
            ForgeQuality::new);

    public static final class_2960 DAMAGE = RemnantsMod.id("forge_quality_damage");
    public static final class_2960 ARMOR = RemnantsMod.id("forge_quality_armor");
    public static final class_2960 MINING = RemnantsMod.id("forge_quality_mining");

    /** Quality from the hits struck; a good hit counts half as much as a perfect one. */
    public static int percentFor(int perfect, int good) {
        // A good hit is worth half a perfect hit. For example, 3 perfect and 3 good hits score
        // 4.5, which maps to 10 percent. A score below 3 gives 0.
        double score = perfect + good * 0.5;
        return score >= 5 ? 15 : score >= 4 ? 10 : score >= 3 ? 5 : 0;
    }

    public static int percent(class_1799 stack) {
        ForgeQuality q = stack.method_57824(ModComponents.FORGE_QUALITY);
        return q == null ? 0 : q.percent();
    }

    public static void apply(class_1799 stack, int percent, String master) {
        // A percentage of zero or less removes the component. The refresh that follows then strips
        // the quality modifiers and resets durability to its default.
        if (percent <= 0) stack.method_57381(ModComponents.FORGE_QUALITY);
        else stack.method_57379(ModComponents.FORGE_QUALITY, new ForgeQuality(percent, master));
        refresh(stack);
    }

    /** Re-derive the quality attributes from the stored percentage. */
    public static void refresh(class_1799 stack) {
        double k = percent(stack) / 100.0;
        class_9285 mods = stack.method_57825(
                class_9334.field_49636, class_9285.field_49326);
        // If the stack has no modifiers of its own, the item's default modifiers are used as the
        // base.
        if (mods.comp_2393().isEmpty()) mods = stack.method_7909().method_7844();
        List<class_9285.class_9287> kept = new ArrayList<>();
        double weaponDmg = 0;
        double armorPts = 0;
        for (var e : mods.comp_2393()) {
            class_2960 id = e.comp_2396().comp_2447();
            // Dropping earlier quality modifiers by id keeps refresh idempotent. Only flat
            // additive damage and armor are summed as the base for scaling.
            if (id.equals(DAMAGE) || id.equals(ARMOR) || id.equals(MINING)) continue;
            kept.add(e);
            if (e.comp_2396().comp_2450() == class_1322.class_1323.field_6328) {
                if (e.comp_2395().equals(class_5134.field_23721)) weaponDmg += e.comp_2396().comp_2449();
                else if (e.comp_2395().equals(class_5134.field_23724)) armorPts += e.comp_2396().comp_2449();
            }
        }
        if (k > 0) {
            // At 10 percent with 5 flat damage, the bonus is round(6 × 0.1) = 0.6.
            if (weaponDmg > 0) kept.add(new class_9285.class_9287(class_5134.field_23721,
                    new class_1322(DAMAGE, round((weaponDmg + 1) * k), class_1322.class_1323.field_6328),
                    class_9274.field_49217));
            // Armor is added only to armor items, and only in that armor's own slot.
            if (armorPts > 0 && stack.method_7909() instanceof class_1738 armor)
                kept.add(new class_9285.class_9287(class_5134.field_23724,
                        new class_1322(ARMOR, round(armorPts * k), class_1322.class_1323.field_6328),
                        class_9274.method_59524(armor.method_7685())));
            class_9424 tool = stack.method_57824(class_9334.field_50077);
            float speed = toolSpeed(tool);
            // A speed of 1 or less, including the 0 returned for items without a tool component,
            // gets no mining bonus.
            if (speed > 1.0f) kept.add(new class_9285.class_9287(class_5134.field_51581,
                    new class_1322(MINING, round(speed * k), class_1322.class_1323.field_6328),
                    class_9274.field_49217));
        }
        // The tooltip-visibility flag of the base modifiers is carried over.
        stack.method_57379(class_9334.field_49636, new class_9285(kept, mods.comp_2394()));
        // Scale the default max durability with the quality.
        Integer max = stack.method_58658().method_57829(class_9334.field_50072);
        if (max != null && max > 0)
            stack.method_57379(class_9334.field_50072, (int) Math.round(max * (1 + k)));
    }

    private static float toolSpeed(class_9424 tool) {
        if (tool == null) return 0;
        // The result is the larger of the default speed and every rule speed marked correct for
        // drops.
        float speed = tool.comp_2499();
        for (class_9424.class_9425 rule : tool.comp_2498())
            if (rule.comp_2502().isPresent() && rule.comp_2503().orElse(false))
                speed = Math.max(speed, rule.comp_2502().get());
        return speed;
    }

    private static double round(double v) {
        // Rounds to two decimal places, so 0.666 becomes 0.67.
        return Math.round(v * 100.0) / 100.0;
    }
}
