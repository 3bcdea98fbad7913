/*
 * Holds the preview entities that the Codex draws as portraits, along with a shared tick counter.
 * create() fills each field that is still null with a new entity from the client world, then
 * dresses or poses it for display. It can be called again and again, but it only fills gaps, and
 * it does nothing while no world is loaded. tick() advances the counter and each entity's age, and
 * variant() reads that counter to choose which look the lands portrait wears.
 */
package dev.remnants.client.codex;

import dev.remnants.entity.ArchivistEntity;
import dev.remnants.entity.CarrionCrowEntity;
import dev.remnants.entity.CryptWardenEntity;
import dev.remnants.entity.ForgottenVariant;
import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/** Live entities shown as portraits in the Codex. They are created lazily by
    create() and their animation age is advanced by tick(). All fields are
    package-private so the rest of the codex package can read them directly. */
@Environment(EnvType.CLIENT)
final class CodexPortraits {
    RemnantEntity remnant;
    RemnantEntity forgotten;
    SoulKingEntity king;
    RemnantEntity lands;
    RemnantEntity mourner;
    CryptWardenEntity warden;        // shown awake
    GraveMimicEntity mimic;          // shown awake
    KeenerEntity keener;             // shown revealed
    ArchivistEntity archivist;       // shown awake
    CarrionCrowEntity crow;          // shown carrying an item
    /**
     * Counts calls to tick(). variant() derives the current lands look from it, so this is the
     * state the two methods share.
     */
    private int tick;

    void create(class_310 mc) {
        // Without a world no entity can be made. The fields stay null, and a later call tries
        // again.
        if (mc.field_1687 == null) return;
        // the player's own husk - built to look like them, minus the codex
        if (remnant == null) {
            remnant = ModEntities.REMNANT.method_5883(mc.field_1687);
            // If no player exists yet, the remnant is still kept but left undressed. Because the
            // field is then non-null, later calls never dress it.
            if (remnant != null && mc.field_1724 != null) {
                remnant.setDisplayOwner(mc.field_1724.method_5667());
                // Mirrors the player's gear in these four slots, one slot at a time.
                for (class_1304 s : new class_1304[]{
                        class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
                    remnant.method_5673(s, mc.field_1724.method_6118(s).method_7972());
                }
                // An empty hand or a Soul Codex becomes one fixed item, so the husk is never shown
                // holding the codex. Any other held item is copied over.
                class_1799 hand = mc.field_1724.method_6047();
                remnant.method_5673(class_1304.field_6173,
                        hand.method_7960() || hand.method_31574(ModItems.SOUL_CODEX) ? new class_1799(class_1802.field_8371)
                                : hand.method_7972());
            }
        }
        // Gets a fixed set of items in place of the player's own, so this portrait looks the same
        // for everyone.
        if (forgotten == null) {
            forgotten = ModEntities.FORGOTTEN_REMNANT.method_5883(mc.field_1687);
            if (forgotten != null) {
                forgotten.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8283));
                forgotten.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
                forgotten.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
                forgotten.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
            }
        }
        if (king == null) {
            king = ModEntities.SOUL_KING.method_5883(mc.field_1687);
        }
        // Uses the same forgotten remnant type as forgotten and lands. The three are told apart
        // only by the items each one is given.
        if (mourner == null) {
            mourner = ModEntities.FORGOTTEN_REMNANT.method_5883(mc.field_1687);
            if (mourner != null) {
                // the actual mourner kit, worn
                mourner.method_5673(class_1304.field_6169, new class_1799(ModItems.MOURNER_HOOD));
                mourner.method_5673(class_1304.field_6174, new class_1799(ModItems.MOURNER_ROBE));
                mourner.method_5673(class_1304.field_6172, new class_1799(ModItems.MOURNER_LEGGINGS));
                mourner.method_5673(class_1304.field_6166, new class_1799(ModItems.MOURNER_BOOTS));
                mourner.method_5673(class_1304.field_6173, new class_1799(ModItems.RITUAL_HAMMER));
            }
        }
        if (warden == null) {
            warden = ModEntities.CRYPT_WARDEN.method_5883(mc.field_1687);
            if (warden != null) warden.showAwake();
        }
        if (mimic == null) {
            mimic = ModEntities.GRAVE_MIMIC.method_5883(mc.field_1687);
            if (mimic != null) mimic.showAwake();
        }
        if (keener == null) {
            keener = ModEntities.KEENER.method_5883(mc.field_1687);
            if (keener != null) keener.displayRevealed = true;
        }
        if (archivist == null) {
            archivist = ModEntities.ARCHIVIST.method_5883(mc.field_1687);
            if (archivist != null) archivist.showAwake();
        }
        if (crow == null) {
            crow = ModEntities.CARRION_CROW.method_5883(mc.field_1687);
            if (crow != null) crow.showCarrying(new class_1799(class_1802.field_8477, 3));
        }
        // Gets only a chest piece and a weapon here. variant() changes its variant, kit and weapon
        // whenever the cycle moves on.
        if (lands == null) {
            lands = ModEntities.FORGOTTEN_REMNANT.method_5883(mc.field_1687);
            if (lands != null) {
                lands.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
                lands.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
            }
        }
    }

    /** Cycle the lands portrait through the drowned, frozen and sandy variants, switching every 60 ticks. */
    RemnantEntity variant() {
        if (lands != null) {
            ForgottenVariant[] all = {
                    ForgottenVariant.DROWNED, ForgottenVariant.FROZEN, ForgottenVariant.SANDY};
            // Each variant lasts 60 ticks. Ticks 0 to 59 give DROWNED, 60 to 119 give FROZEN, 120
            // to 179 give SANDY, and tick 180 starts over at DROWNED.
            ForgottenVariant want = all[(tick / 60) % all.length];
            // Acts only on a change, so the kit is rebuilt once per switch instead of on every
            // call. The main hand is set after applyVariantKit, which makes this weapon the last
            // thing written to that slot.
            if (lands.getVariant() != want) {
                lands.setVariant(want);
                lands.applyVariantKit();
                // re-issue the main-hand weapon: a trident for the drowned variant
                lands.method_5673(class_1304.field_6173, new class_1799(
                        want == ForgottenVariant.DROWNED ? class_1802.field_8547 : class_1802.field_8371));
            }
        }
        // Returns null when create() has not yet made the lands entity.
        return lands;
    }

    void tick() {
        tick++;
        // advance each preview entity's age so its animations keep playing
        for (class_1309 e : new class_1309[]{remnant, forgotten, king, lands, mourner, warden, mimic, keener, archivist, crow}) {
            // Null entries are skipped, so tick() does no harm before create() has run or when an
            // entity could not be created.
            if (e != null) e.field_6012++;
        }
    }
}
