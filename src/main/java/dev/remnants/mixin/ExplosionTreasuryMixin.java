package dev.remnants.mixin;

import dev.remnants.world.Treasuries;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Explosions spare sealed treasuries: before an explosion is finalized, every position that
 * {@link Treasuries#isSealed} reports as sealed is removed from its list of blocks to destroy. */
@Mixin(class_1927.class)
public abstract class ExplosionTreasuryMixin {

    @Shadow @Final private class_1937 field_9187;

    /**
     * This runs at HEAD, before any block is destroyed. Positions removed from the list here are
     * left standing.
     */
    @Inject(method = "finalizeExplosion", at = @At("HEAD"))
    private void remnants$spareTreasuries(boolean particles, CallbackInfo ci) {
        // Client-side explosions and empty block lists are skipped. The sealed check needs a
        // server level.
        if (!(this.field_9187 instanceof class_3218 serverLevel) || ((class_1927) (Object) this).method_8346().isEmpty()) return;
        ((class_1927) (Object) this).method_8346().removeIf(pos -> Treasuries.isSealed(serverLevel, pos));
    }
}
