// Stand-in for Minecraft's MobVisibilityCache (class_1413): remembers per tick which entities a mob can see.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1413 {
    private final class_1308 owner;
    private final Set<Integer> visible = new HashSet<>();
    private final Set<Integer> invisible = new HashSet<>();

    public class_1413(class_1308 owner) {
        this.owner = owner;
    }

    /** clear */
    public void method_6370() {
        this.visible.clear();
        this.invisible.clear();
    }

    /** canSee */
    public boolean method_6369(class_1297 entity) {
        int id = entity.method_5628();
        if (this.visible.contains(id)) {
            return true;
        }
        if (this.invisible.contains(id)) {
            return false;
        }
        boolean seen = this.owner.method_6057(entity);
        (seen ? this.visible : this.invisible).add(id);
        return seen;
    }
}
