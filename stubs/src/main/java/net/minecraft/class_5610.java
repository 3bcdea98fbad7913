// Stand-in for Minecraft's ModelPartData (class_5610): one node of a model's part tree before it is baked.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final class_5606 builder;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(class_5606 builder, class_5603 transform) {
        this.builder = builder;
        this.transform = transform;
    }

    /** addChild: a child of the same name is replaced. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder, transform);
        children.put(name, child);
        return child;
    }

    /** Bakes this node and its children into a ModelPart, with UVs scaled to the texture size. */
    class_630 bake(int textureWidth, int textureHeight) {
        List<class_630.Cuboid> cuboids = new ArrayList<>();
        for (class_5606.CuboidData c : builder.cuboids) {
            cuboids.add(new class_630.Cuboid(c.u(), c.v(), c.x(), c.y(), c.z(), c.sizeX(), c.sizeY(), c.sizeZ(),
                    c.dilation().radiusX, c.dilation().radiusY, c.dilation().radiusZ, c.mirror(),
                    textureWidth, textureHeight));
        }
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(textureWidth, textureHeight)));
        class_630 part = new class_630(cuboids, baked);
        part.setDefaultTransform(transform);
        return part;
    }
}
