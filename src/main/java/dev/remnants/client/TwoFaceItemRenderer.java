package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.item.ArsenalItem;
import dev.remnants.registry.ModItems;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1087;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Custom item rendering.
 *
 * Each item uses a flat baked model for hands/GUI/dropped/fixed, and a 3D-modeled weapon for
 * every other display context. The arsenal picks its models per form.
 *
 * Every model reference here is registered with {@link ModelLoadingPlugin} so it is baked and
 * available from the model manager when first drawn.
 */
@Environment(EnvType.CLIENT)
public final class TwoFaceItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    /** Arsenal forms: sword, bow, trident, mace — index = ArsenalItem mode. */
    private static final String[] FORMS = {"sword", "bow", "trident", "mace"};

    private final Function<class_1799, class_2960> icon; // flat: hands / GUI / dropped / fixed
    private final Function<class_1799, class_2960> model3d; // 3D-modeled (all other contexts)

    private TwoFaceItemRenderer(Function<class_1799, class_2960> icon,
            Function<class_1799, class_2960> model3d) {
        this.icon = icon;
        this.model3d = model3d;
    }

    public static void register() {
        // Every model we will ever reference across all items & forms.
        ModelLoadingPlugin.register(ctx -> {
            // Every id the icon and model3d functions can return must be added here. An id left
            // out fails the check in render and is never drawn.
            for (String form : FORMS) {
                ctx.addModels(RemnantsMod.id("item/arsenal_" + form + "_icon"),
                        RemnantsMod.id("item/arsenal_" + form + "_3d"));
            }
            // Bow draw stages (swapped between during charge).
            for (int stage = 0; stage < 3; stage++)
                ctx.addModels(RemnantsMod.id("item/arsenal_bow_3d_pull" + stage));
            ctx.addModels(RemnantsMod.id("item/remnant_crown_icon"), RemnantsMod.id("item/remnant_crown_3d"));
            ctx.addModels(RemnantsMod.id("item/wardens_gauntlet_icon"), RemnantsMod.id("item/wardens_gauntlet_3d"));
        });
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.SOUL_KING_ARSENAL,
                new TwoFaceItemRenderer(s -> RemnantsMod.id("item/arsenal_" + FORMS[ArsenalItem.mode(s)] + "_icon"),
                        TwoFaceItemRenderer::arsenal3d));
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.REMNANT_CROWN,
                new TwoFaceItemRenderer(s -> RemnantsMod.id("item/remnant_crown_icon"),
                        s -> RemnantsMod.id("item/remnant_crown_3d")));
        BuiltinItemRendererRegistry.INSTANCE.register(ModItems.WARDENS_GAUNTLET,
                new TwoFaceItemRenderer(s -> RemnantsMod.id("item/wardens_gauntlet_icon"),
                        s -> RemnantsMod.id("item/wardens_gauntlet_3d")));
    }

    /**
     * The arsenal's current 3D model. For the bow form this is staged with the draw: it picks the
     * pull-stage model matching how far the user has drawn. Falls back to the per-mode 3D model
     * when not drawing or on non-bow modes.
     */
    private static class_2960 arsenal3d(class_1799 stack) {
        int mode = ArsenalItem.mode(stack);
        // Mode 1 is "bow" in FORMS.
        if (mode == ArsenalItem.BOW) { // bow — find its user and pick the current draw stage
            class_1309 user = drawing(stack);
            if (user != null) {
                float pull = user.method_6048() / 20f;
                // Worked example: a value of 12 gives pull 0.6 and stage 0, 15 gives 0.75 and
                // stage 1, and 18 or more gives at least 0.9 and stage 2. The stages run 0–2 and
                // must match the three pull models registered above.
                int stage = pull < 0.65f ? 0 : (pull < 0.9f ? 1 : 2);
                return RemnantsMod.id("item/arsenal_bow_3d_pull" + stage);
            }
        }
        return model3d(mode);
    }

    /** The 3D-modeled weapon for a mode (no draw staging). */
    public static class_2960 model3d(int mode) {
        // mode must be 0–3, matching the FORMS index.
        return RemnantsMod.id("item/arsenal_" + FORMS[mode] + "_3d");
    }

    /** A copy of the stack with the enchantment glint suppressed. */
    public static class_1799 unglinted(class_1799 stack) {
        class_1799 copy = stack.method_7972();
        copy.method_57379(class_9334.field_49641, false);
        return copy;
    }

    /** The player currently using this arsenal stack, or null. */
    @Nullable
    private static class_1309 drawing(class_1799 stack) {
        class_310 mc = class_310.method_1551();
        // The local player is checked first, so it wins over any other player using the same
        // stack.
        if (mc.field_1724 != null && mc.field_1724.method_6115()) {
            class_1799 used = mc.field_1724.method_6030();
            // The local player matches by identity or by method_31577. Other players below match
            // only when they hold this exact instance.
            if (used == stack || class_1799.method_31577(used, stack))
                return mc.field_1724;
        }
        if (mc.field_1687 != null) {
            for (class_1657 p : mc.field_1687.method_18456()) {
                if (p.method_6115() && p.method_6030() == stack)
                    return p;
            }
        }
        return null;
    }

    /** Flat = hands / GUI / dropped / fixed (render the baked icon). Else render the 3D model. */
    private static boolean flat(class_811 mode) {
        // These four contexts draw the icon face; every other context draws the 3D face.
        return mode == class_811.field_4317 || mode == class_811.field_4318
                || mode == class_811.field_4319 || mode == class_811.field_4315;
    }

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 pose,
            class_4597 buffers, int light, int overlay) {
        class_310 mc = class_310.method_1551();
        boolean flat = flat(mode);
        // The same flat value picks both the id and the draw branch below, so the icon face is
        // never drawn through the 3D path.
        class_2960 id = (flat ? icon : model3d).apply(stack);
        class_1087 model = mc.method_1554().getModel(id);
        // An unregistered or unbaked id comes back as null or as this fallback model, and the
        // return happens before anything is done to pose, so a skipped draw leaves pose unchanged.
        if (model == null || model == mc.method_1554().method_4744())
            return; // missing → skip

        boolean left = mode == class_811.field_4321 || mode == class_811.field_4323;
        pose.method_22903();
        // Center the model by shifting (0.5, 0.5, 0.5).
        pose.method_46416(0.5f, 0.5f, 0.5f);
        if (flat) {
            mc.method_1480().method_23179(stack, mode, left, pose, buffers, light, overlay, model);
        } else {
            // 3D model is drawn without the enchantment glint.
            mc.method_1480().method_23179(unglinted(stack), mode, left, pose, buffers, light, overlay,
                    model);
        }
        pose.method_22909();
    }
}
