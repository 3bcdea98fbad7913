/*
 * Turns the enchantments of the item in the offhand into an enchanted book when the quill is used
 * from the main hand. The use handler sends the server-side case to write, which runs its checks
 * in a fixed order and stops at the first failure: blunt quill, enchanted book, nothing writable,
 * cooldown, then a plain book in the inventory. All quill state lives on the quill stack itself.
 * Its damage counts writings, and QUILL_WRITTEN holds the game time of the last writing, which
 * waitTicks reads back against the configured cooldown.
 */
package dev.remnants.item;

import dev.remnants.RemnantsConfig;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9636;

/**
 * The Archivist's Quill. Used with an item in the offhand, it consumes a book
 * and produces an Enchanted Book holding the offhand item's enchantments,
 * excluding those in the tag checked by {@link #writable}. A cooldown applies
 * between writings, and the quill wears out like a tool.
 */
public class ArchivistQuillItem extends LoreItem {
    public ArchivistQuillItem(class_1792.class_1793 properties) {
        super(properties, 2);
    }

    public static boolean isBlunt(class_1799 item) {
        // A quill is blunt once its damage has caught up with its maximum. The tooltip uses the
        // same test, since it treats zero or fewer uses left as blunt.
        return item.method_7919() >= item.method_7936();
    }

    /** Game ticks left before the next writing; 0 = ready. */
    public static long waitTicks(class_1799 item, class_1937 level) {
        Long at = item.method_57824(ModComponents.QUILL_WRITTEN);
        // A quill with no recorded writing has never written, so it is ready.
        if (at == null) return 0;
        // Remaining ticks are last writing time plus cooldown minus the current time, floored at
        // 0. For example, a quill written at time 1000 with a 6000-tick cooldown returns 3000 at
        // time 4000.
        return Math.max(0, at + RemnantsConfig.get().quillCooldown - level.method_8510());
    }

    /** The item's enchantments minus the tagged ones, keeping their levels. */
    public static class_9304 writable(class_1799 item) {
        class_9304.class_9305 out = new class_9304.class_9305(class_9304.field_49385);
        for (Object2IntMap.Entry<class_6880<class_1887>> entry : item.method_58657().method_57539()) {
            class_6880<class_1887> ench = entry.getKey();
            // Tagged enchantments are dropped. Every other enchantment is added at its original
            // level.
            if (ench.method_40220(class_9636.field_51551)) continue;
            out.method_57547(ench, entry.getIntValue());
        }
        return out.method_57549();
    }

    /** Outcome of {@link #write}. */
    public enum Result { WRITTEN, BLUNT, DRY, NOTHING, NO_BOOK, BOOK_COPY }

    /**
     * Server-side writing. Damages the quill by one on a successful writing;
     * every failure tells the player why.
     */
    public static Result write(class_3222 player, class_1799 quill, class_1799 item) {
        if (isBlunt(quill)) {
            player.method_7353(class_2561.method_43471("message.remnants.quill.blunt")
                    .method_27692(class_124.field_1080), true);
            return Result.BLUNT;
        }
        // Any stack carrying the component that the produced book is written into is refused as
        // well. So a book made by the quill cannot be fed back in to copy it.
        if (item.method_31574(class_1802.field_8598) || item.method_57826(class_9334.field_49643)) {
            // Enchanted books can't be copied.
            player.method_7353(class_2561.method_43471("message.remnants.quill.book")
                    .method_27692(class_124.field_1080), true);
            return Result.BOOK_COPY;
        }
        class_9304 ench = writable(item);
        // This check comes before the cooldown check, so an item with nothing to write never
        // reports a wait.
        if (ench.method_57543()) {
            player.method_7353(class_2561.method_43471("message.remnants.quill.nothing")
                    .method_27692(class_124.field_1080), true);
            return Result.NOTHING;
        }
        long wait = waitTicks(quill, player.method_37908());
        if (wait > 0) {
            // Ticks are converted to whole minutes at 1200 ticks each, rounding up. For example, 1
            // tick gives 1 minute, 1200 gives 1, and 1201 gives 2.
            long minutes = (wait + 1199) / 1200;
            player.method_7353(class_2561.method_43469("message.remnants.quill.dry", minutes)
                    .method_27692(class_124.field_1080), true);
            return Result.DRY;
        }
        class_1661 inv = player.method_31548();
        int book = -1;
        // Finds the first inventory slot holding a plain book. Later slots are not looked at.
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_31574(class_1802.field_8529)) { book = i; break; }
        }
        // With this abilities flag set, a missing book is not an error and no book is spent.
        if (book < 0 && !player.method_31549().field_7477) {
            player.method_7353(class_2561.method_43471("message.remnants.quill.no_book")
                    .method_27692(class_124.field_1080), true);
            return Result.NO_BOOK;
        }
        // Exactly one book is taken from the slot found above.
        if (book >= 0 && !player.method_31549().field_7477) inv.method_5438(book).method_7934(1);

        class_1799 out = new class_1799(class_1802.field_8598);
        out.method_57379(class_9334.field_49643, ench);
        // If the inventory has no room, the new book is dropped at the player instead of being
        // lost.
        if (!inv.method_7394(out)) player.method_7328(out, false);
        // The damage and the timestamp are updated only after the book has been produced, so a
        // failed attempt costs neither wear nor cooldown.
        quill.method_7974(quill.method_7919() + 1); // the wear-out
        quill.method_57379(ModComponents.QUILL_WRITTEN, player.method_37908().method_8510());

        // Sounds and particles around the player.
        class_3218 level = player.method_51469();
        level.method_8396(null, player.method_24515(), class_3417.field_17481,
                class_3419.field_15248, 1.2f, 0.8f);
        level.method_8396(null, player.method_24515(), class_3417.field_15119,
                class_3419.field_15248, 0.8f, 1.3f);
        level.method_14199(class_2398.field_11215, player.method_23317(),
                player.method_23318() + 1.4, player.method_23321(), 30, 0.5, 0.4, 0.5, 0.6);
        level.method_14199(class_2398.field_23114, player.method_23317(),
                player.method_23318() + 1.2, player.method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
        player.method_7353(class_2561.method_43469("message.remnants.quill.written",
                item.method_7964()).method_27692(class_124.field_1075), true);
        HeartBlockEntity.award(player, "scribe");
        return Result.WRITTEN;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Writing only happens from the main hand with something in the offhand. The client
        // returns at once and leaves the actual work to the server.
        if (hand == class_1268.field_5808 && !player.method_6079().method_7960()) {
            if (level.field_9236) return class_1271.method_22427(stack);
            var result = write((class_3222) player, stack, player.method_6079());
            // Short cooldown between attempts.
            player.method_7357().method_7906(this, 20);
            return result == Result.WRITTEN ? class_1271.method_22427(stack) : class_1271.method_22428(stack);
        }
        // The usage hint is sent only from the server, so the player sees it once.
        if (!level.field_9236) {
            player.method_7353(class_2561.method_43471("message.remnants.quill.how")
                    .method_27692(class_124.field_1080), true);
        }
        return class_1271.method_22430(stack);
    }

    /** Repaired with Condensed Soul. */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 repair) {
        return repair.method_31574(ModItems.CONDENSED_SOUL);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                                class_1836 flag) {
        super.method_7851(stack, context, tooltip, flag);
        // Remaining uses are the maximum damage minus the current damage. For example, a maximum
        // of 10 with 7 damage shows 3 of 10.
        int left = stack.method_7936() - stack.method_7919();
        tooltip.add(left <= 0
                ? class_2561.method_43471("item.remnants_of_the_past.archivist_quill.blunt")
                        .method_27692(class_124.field_1079)
                : class_2561.method_43469("item.remnants_of_the_past.archivist_quill.sharp", left,
                        stack.method_7936()).method_27692(class_124.field_1062));
    }
}
