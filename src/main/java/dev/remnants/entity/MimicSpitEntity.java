/*
 * A thrown projectile for the Grave Mimic, shown as a fixed item. On an entity hit it deals 3
 * damage, credited to the spit and its owner, unless the victim is another GraveMimicEntity. On
 * the server, any collision bursts item particles matching the shown item and then removes the
 * spit.
 */
package dev.remnants.entity;

import dev.remnants.registry.ModEntities;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/** The Grave Mimic's ranged spit projectile. */
public class MimicSpitEntity extends class_3857 {
    public static final float DAMAGE = 3.0f;

    public MimicSpitEntity(class_1299<? extends MimicSpitEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * The owner constructor fills in the registered MIMIC_SPIT type itself.
     */
    public MimicSpitEntity(class_1937 level, class_1309 owner) {
        super(ModEntities.MIMIC_SPIT, owner, level);
    }

    @Override
    protected class_1792 method_16942() {
        // The same item is used for the particle burst at 526.
        return class_1802.field_8606;
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        if (!(result.method_17782() instanceof GraveMimicEntity)) { // spares other Grave Mimics
            result.method_17782().method_5643(method_48923().method_48811(this, method_24921()), DAMAGE);
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // The particles and method_31472 both run only when the level is a class_3218.
        if (method_37908() instanceof class_3218 server) {
            server.method_14199(new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8606)),
                    method_23317(), method_23318(), method_23321(), 6, 0.1, 0.1, 0.1, 0.08);
            method_31472();
        }
    }
}
