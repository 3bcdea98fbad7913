package dev.remnants.client;

import dev.remnants.block.SpiritAltarBlock;
import dev.remnants.client.craft.CraftFx;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Client-side drawing of the Soul King's summoning ritual: the floating offering, ribbons
 * rising from the altar's pedestals to it, shards spiraling in, and the column of light
 * where the king appears.
 */
@Environment(EnvType.CLIENT)
final class SoulKingRitual {

    private static final class_1799 OFFERING = new class_1799(ModItems.CONDENSED_SOUL);
    private static final class_1799 SHARD = new class_1799(ModItems.SOUL_FRAGMENT);
    private static final int SOUL = 0x50DCFF;
    private static final int FULL = 15728880;

    private SoulKingRitual() {}

    static void render(SoulKingEntity king, float t, float partial, class_4587 m, class_4597 vc) {
        class_1937 world = king.method_37908();
        float age = king.field_6012 + partial;
        // Interpolated king position, used to aim the pedestal ribbons relative to him.
        class_243 hover = new class_243(
                class_3532.method_16436(partial, king.field_6014, king.method_23317()),
                class_3532.method_16436(partial, king.field_6036, king.method_23318()),
                class_3532.method_16436(partial, king.field_5969, king.method_23321()));
        float hoverY = 0.15f + 1.35f * CraftFx.ease(t / 20f) + 0.05f * class_3532.method_15374(age * 0.2f);

        // ── The offering: spinning, rising item ──
        if (t < 90f) {
            float s = 0.8f * (t < 85f ? 1f : 1f - (t - 85f) / 5f);
            CraftFx.floatingItem(OFFERING, m, vc, world, 0f, hoverY, 0f, s, age * 6f, FULL);
        }

        // ── Deposit ribbons: from each pedestal to the offering ──
        if (t >= 20f && t < 88f) {
            class_2338 top = king.method_24515().method_10074();
            if (world.method_8320(top).method_27852(ModBlocks.SPIRIT_ALTAR)) {
                List<class_2338> peds = SpiritAltarBlock.findPedestals(world, top, new ArrayList<>());
                class_4588 beam = vc.getBuffer(class_1921.method_42600(CraftFx.POUR));
                for (int i = 0; i < peds.size(); i++) {
                    float dep = CraftFx.ease((t - 20f - i * 10f) / 5f);
                    if (dep <= 0f) continue;
                    class_243 p = class_243.method_24953(peds.get(i)).method_1031(0, 0.9, 0).method_1020(hover);
                    float w = (0.09f + 0.03f * class_3532.method_15374(age * 0.7f + i)) * dep;
                    float fade = t > 82f ? (88f - t) / 6f : 1f;
                    int a = (int) (220 * dep * fade);
                    CraftFx.ribbon(beam, m, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350, 0f, hoverY, 0f,
                            w, -age * 0.15f, -age * 0.15f + 3f, (a << 24) | 0xFFFFFF, FULL);
                }
            }
        }

        // ── Dissolve: shards spiraling into the offering ──
        if (t >= 60f && t < 87f) {
            float p = class_3532.method_15363((t - 60f) / 25f, 0f, 1f);
            for (int i = 0; i < 14; i++) {
                double ang = Math.PI * 2 * i / 14 + p * p * Math.PI * 7 + age * 0.05;
                float r = 3.2f * (1f - CraftFx.ease(p)) + 0.15f;
                float y = hoverY - 0.5f + (i % 3) * 0.35f * (1f - p) + 0.3f * class_3532.method_15374((float) ang);
                CraftFx.floatingItem(SHARD, m, vc, world,
                        (float) Math.cos(ang) * r, y, (float) Math.sin(ang) * r,
                        0.5f * (1f - p * 0.6f), (float) Math.toDegrees(ang), FULL);
            }
        }

        // ── Emerge: column of light where the king appears ──
        if (t >= 85f) {
            float form = CraftFx.ease((t - 85f) / 10f);
            float fade = t < SoulKingEntity.EMERGE_TICK ? 1f : 1f - CraftFx.ease((t - SoulKingEntity.EMERGE_TICK) / 20f);
            float w = 1.4f * form;
            if (fade > 0.01f && w > 0.01f) {
                class_4588 beam = vc.getBuffer(class_1921.method_23592(CraftFx.BEAM, true));
                float v = -age * 0.05f;
                // A wide outer column and a brighter narrow core.
                CraftFx.column(beam, m, 0f, 0f, -0.2f, 14f, w, v, ((int) (120 * fade) << 24) | SOUL);
                CraftFx.column(beam, m, 0f, 0f, -0.2f, 14f, w * 0.35f, v * 2f, ((int) (230 * fade) << 24) | 0xC8F8FF);
            }
        }
    }

    /**
     * Scale of the king at ritual time t: hidden before 100, then growing from 0.75
     * toward full size.
     */
    static float kingScale(float t) {
        if (t < SoulKingEntity.EMERGE_TICK) return 0f;
        return 0.75f + 0.25f * CraftFx.ease((t - SoulKingEntity.EMERGE_TICK) / 16f);
    }
}
