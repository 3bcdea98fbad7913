// Stand-in for Minecraft's CustomPayload (class_8710): a mod's own packet body, named by an Id and carried by a registered codec.
package net.minecraft;

public interface class_8710 {
    /** getId */
    class_8710.class_9154<? extends class_8710> method_56479();

    /** codecOf: a payload codec from the payload's write method (value first) and a reader. */
    static <B extends class_2540, T extends class_8710> class_9139<B, T> method_56484(class_9143<B, T> encoder, class_9141<B, T> decoder) {
        return class_9139.method_56438(encoder, decoder);
    }

    /** Id: the identifier a payload type is registered and sent under. */
    public static record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
