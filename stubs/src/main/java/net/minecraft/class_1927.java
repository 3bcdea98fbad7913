// Stand-in for Minecraft's Explosion (class_1927): finds the blocks an explosion breaks (rays losing strength to block resistance), hurts entities, then destroys the blocks.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 entity;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final boolean destructive;
    private final ObjectArrayList<class_2338> affectedBlocks = new ObjectArrayList<>();

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power, boolean destructive) {
        this.field_9187 = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.destructive = destructive;
    }

    public class_1937 world() {
        return field_9187;
    }

    public class_1297 entity() {
        return entity;
    }

    public float power() {
        return power;
    }

    /** The blocks this explosion will destroy; others may remove positions before it is finalized. */
    public List<class_2338> method_8346() {
        return affectedBlocks;
    }

    /**
     * Casts rays from the centre in a 16x16x16 grid of directions. Each ray starts with a random
     * share of the power and loses strength to every block's blast resistance on its way; the
     * blocks it reaches with strength left are affected. Living entities within twice the power are hurt.
     */
    public void method_8348() {
        Set<class_2338> found = new HashSet<>();
        class_5819 random = field_9187.field_9229;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) {
                        continue;
                    }
                    double dx = i / 15.0 * 2.0 - 1.0;
                    double dy = j / 15.0 * 2.0 - 1.0;
                    double dz = k / 15.0 * 2.0 - 1.0;
                    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= length;
                    dy /= length;
                    dz /= length;
                    float strength = power * (0.7f + random.method_43057() * 0.6f);
                    double px = x;
                    double py = y;
                    double pz = z;
                    while (strength > 0.0f) {
                        class_2338 pos = class_2338.method_49637(px, py, pz);
                        if (!field_9187.method_8477(pos)) {
                            break;
                        }
                        class_2680 state = field_9187.method_8320(pos);
                        class_3610 fluid = field_9187.method_8316(pos);
                        float resistance = Math.max(state.method_26204().settings.resistance, fluid.method_15769() ? 0.0f : 100.0f);
                        if (!state.method_26215() || !fluid.method_15769()) {
                            strength -= (resistance + 0.3f) * 0.3f;
                        }
                        if (strength > 0.0f && !state.method_26215()) {
                            found.add(pos);
                        }
                        px += dx * 0.3;
                        py += dy * 0.3;
                        pz += dz * 0.3;
                        strength -= 0.22500001f;
                    }
                }
            }
        }
        affectedBlocks.addAll(found);

        double reach = power * 2.0;
        class_238 area = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (class_1297 target : field_9187.method_8390(class_1297.class, area, e -> e != entity)) {
            double distance = Math.sqrt(target.method_5649(x, y, z)) / reach;
            if (distance > 1.0) {
                continue;
            }
            double impact = 1.0 - distance;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            target.method_5643(field_9187.method_48963().method_48830(), damage);
        }
    }

    /** Destroys the affected blocks (a destructive explosion only), dropping their items. */
    public void method_8350(boolean particles) {
        if (!destructive) {
            return;
        }
        boolean drops = field_9187.method_8450().method_8355(class_1928.DO_TILE_DROPS);
        for (class_2338 pos : affectedBlocks) {
            if (!field_9187.method_8320(pos).method_26215()) {
                field_9187.method_8651(pos, drops, entity);
            }
        }
    }
}
