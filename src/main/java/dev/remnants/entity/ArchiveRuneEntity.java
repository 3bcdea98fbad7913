/*
 * Straight-flying bolt made by fire(), which sets its owner and position and a velocity of SPEED
 * along the given direction. Each tick it first checks its path for a hit, passes any hit to the
 * collision handler on the server, and only then moves by its velocity. Entity hits deal scaled
 * damage and block hits end the bolt. The server counts its life and discards it when that runs
 * out.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.registry.ModEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3966;

/**
 * A rune bolt fired by an {@link ArchivistEntity}. It flies in a straight
 * line, damages the first living entity it hits (other than archivists,
 * pages and eyes), stops at blocks, and expires after {@link #LIFE} ticks.
 * Damage is scaled by the configured archivist damage multiplier.
 */
public class ArchiveRuneEntity extends class_1676 {
    public static final int LIFE = 30;
    public static final float DAMAGE = 4.0F;
    /**
     * Blocks moved per tick; fire() normalizes the direction first, so its length does not matter.
     */
    public static final double SPEED = 0.55D;

    private int life;

    public ArchiveRuneEntity(class_1299<? extends ArchiveRuneEntity> type, class_1937 level) {
        super(type, level);
    }

    protected void method_5693(class_2945.class_9222 builder) { }

    public static ArchiveRuneEntity fire(class_1937 level, class_1309 spawner, class_243 from, class_243 dir) {
        ArchiveRuneEntity bolt = new ArchiveRuneEntity(ModEntities.ARCHIVE_RUNE, level);
        bolt.method_7432(spawner);
        bolt.method_33574(from);
        bolt.method_18799(dir.method_1029().method_1021(SPEED));
        level.method_8649(bolt);
        return bolt;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Life increments only on the server, so the client copy never expires itself; on the 31st
        // server tick the bolt is removed before any hit test.
        if (!method_37908().field_9236 && ++life > LIFE) {
            method_31472();
            return;
        }

        // Check the movement vector for hits before moving.
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        // Hits are applied only on the server; if the handler removed the bolt, moving and
        // particles are skipped.
        if (hit.method_17783() != class_239.class_240.field_1333 && !method_37908().field_9236) {
            method_7488(hit);
            if (method_31481()) return;
        }

        class_243 v = method_18798();
        // Moves by exactly its velocity, with no drag or gravity applied here, so it travels 0.55
        // blocks each tick.
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);

        if (method_37908().field_9236 && field_5974.method_43048(2) == 0) {
            method_37908().method_8406(class_2398.field_22246, method_23317(), method_23318(), method_23321(), 0.0D, 0.0D, 0.0D);
        }
    }

    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        // Base 4 times the config multiplier, e.g. 1.5 gives 6; the bolt is discarded after the
        // attempt even if the damage was refused.
        float dmg = (float) (DAMAGE * RemnantsConfig.get().archivistDamageMultiplier);
        target.method_5643(method_48923().method_48815(this, method_24921()), dmg);
        method_31472();
    }

    @Override
    protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        // A rune that hits a block is spent.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            method_31472();
        }
    }

    @Override
    protected boolean method_26958(class_1297 e) {
        // Only living entities pass, never archivists, pages or eyes, so bolts fly through the
        // archivist's own side.
        return super.method_26958(e) && e instanceof class_1309
            && !(e instanceof ArchivistEntity)
            && !(e instanceof ArchivePageEntity)
            && !(e instanceof ArchiveEyeEntity);
    }

    /**
     * Nothing is saved, so after a reload life restarts at zero.
     */
    @Override
    protected void method_5652(class_2487 tag) { }

    @Override
    protected void method_5749(class_2487 tag) { }

    public boolean method_31746() { return false; }
}
