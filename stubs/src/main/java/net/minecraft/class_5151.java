// Stand-in for Minecraft's Equipment (class_5151): an item worn in an equipment slot, put on by using it.
package net.minecraft;

public interface class_5151 {
    /** The slot the item is worn in. */
    class_1304 method_7685();

    /**
     * equipAndSwap: puts the held stack on in this item's slot and hands back what was worn (a
     * creative player keeps the held stack); nothing happens when the same stack is worn already.
     */
    default class_1271<class_1799> method_48576(class_1792 item, class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 held = user.method_5998(hand);
        class_1304 slot = method_7685();
        class_1799 worn = user.method_6118(slot);
        if (class_1799.method_7973(held, worn)) {
            return class_1271.method_22430(held);
        }
        class_1799 toHand = worn.method_7960() ? held : worn.method_7972();
        user.method_5673(slot, held.method_7972());
        if (!user.method_7337()) {
            held.method_7939(0);
        }
        return class_1271.method_29237(toHand, world.field_9236);
    }
}
