// Stand-in for Minecraft's EntityAnchorArgumentType (class_2183): the feet or eyes anchor of an entity.
package net.minecraft;

public class class_2183 {
    public static enum class_2184 {
        field_9853, field_9851;

        /** positionAt: the anchor point on an entity. */
        public class_243 method_9302(class_1297 entity) {
            return this == field_9851 ? entity.method_33571() : entity.method_19538();
        }
    }
}
