// Stand-in for Minecraft's DamageTypeTags (class_8103).
package net.minecraft;

public interface class_8103 {
    class_6862 field_42241 = null;
    class_6862 field_42242 = null;
    class_6862 field_42243 = null;
    class_6862 field_42244 = null;
    class_6862 field_42246 = null;
    class_6862 field_42247 = null;
    class_6862 field_42249 = null;
    class_6862 field_42250 = null;
    class_6862 field_42251 = null;
    class_6862 field_43116 = null;
}
