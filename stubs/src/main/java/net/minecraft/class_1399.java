// Stand-in for Minecraft's RevengeGoal (class_1399): targets whatever last attacked the mob, except the listed kinds.
package net.minecraft;

public class class_1399 extends class_1405 {
    private static final class_4051 VALID_AVOIDABLES_PREDICATE = class_4051.method_36625().method_36627().method_18424();
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;
    private boolean groupRevenge;
    private Class<?>[] noHelpTypes;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
        method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        int attackedTime = this.field_6660.method_6117();
        class_1309 attacker = this.field_6660.method_6065();
        if (attackedTime == this.lastAttackedTime || attacker == null) {
            return false;
        }
        // This stub has no check on the universal-anger game rule. Minecraft's goal gives up there
        // when the attacker is a player and that rule is on.
        for (Class<?> type : this.noRevengeTypes) {
            if (type.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return method_6328(attacker, VALID_AVOIDABLES_PREDICATE);
    }

    /** setGroupRevenge: nearby mobs of the same kind join in. */
    public class_1399 method_6318(Class<?>... noHelpTypes) {
        this.groupRevenge = true;
        this.noHelpTypes = noHelpTypes;
        return this;
    }

    @Override
    public void method_6269() {
        this.field_6660.method_5980(this.field_6660.method_6065());
        this.field_6664 = this.field_6660.method_5968();
        this.lastAttackedTime = this.field_6660.method_6117();
        this.field_6657 = 300;
        if (this.groupRevenge && this.field_6664 != null) {
            double range = method_6326();
            for (class_1308 other : this.field_6660.method_37908().method_8390(this.field_6660.getClass(),
                    this.field_6660.method_5829().method_1009(range, 10.0, range), m -> m != this.field_6660 && m.method_5968() == null)) {
                boolean excluded = false;
                for (Class<?> type : this.noHelpTypes) {
                    excluded |= type == other.getClass();
                }
                // This stub has no owner check. For a tameable mob, Minecraft's goal recruits only
                // mobs with the same owner.
                if (!excluded && !other.method_5722(this.field_6664)) {
                    other.method_5980(this.field_6664);
                }
            }
        }
        super.method_6269();
    }
}
