// Stand-in for Minecraft's LightningEntity (class_1538): a bolt that strikes entities near it for a few ticks, or only shows when cosmetic.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private int remainingActions;
    private boolean cosmetic;
    private final Set<class_1297> struckEntities = new HashSet<>();

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
        this.remainingActions = this.field_5974.method_43048(3) + 1;
    }

    /** setCosmetic: a cosmetic bolt hurts nothing and lights nothing. */
    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    /** getStruckEntities */
    public Set<class_1297> struckEntities() {
        return this.struckEntities;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Unlike Minecraft's bolt, this stub never sets fire or plays thunder; a bolt that is not
        // cosmetic only strikes entities.
        if (this.ambientTick >= 0 && !method_37908().field_9236 && !this.cosmetic) {
            class_238 box = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0,
                    method_23317() + 3.0, method_23318() + 9.0, method_23321() + 3.0);
            for (class_1297 entity : method_37908().method_8333(this, box, class_1297::method_5805)) {
                entity.method_5800((class_3218) method_37908(), this);
                this.struckEntities.add(entity);
            }
        }
        this.ambientTick--;
        if (this.ambientTick < 0) {
            if (this.remainingActions == 0) {
                method_31472();
            } else if (this.ambientTick < -this.field_5974.method_43048(10)) {
                this.remainingActions--;
                this.ambientTick = 1;
            }
        }
    }
}
