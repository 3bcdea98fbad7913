// Stand-in for Minecraft's SinglePoolElement (class_3781): a pool element that places one structure template.
package net.minecraft;

public class class_3781 extends class_3784 {
    private final class_2960 location;

    public class_3781(class_2960 location, class_3785.class_3786 projection) {
        super(projection);
        this.location = location;
    }

    public class_2960 location() {
        return location;
    }

    private class_3499 template(class_3485 templateManager) {
        return templateManager.method_15094(location)
            .orElseThrow(() -> new IllegalStateException("Missing structure template " + location));
    }

    @Override
    public class_3341 method_16628(class_3485 templateManager, class_2338 pos, class_2470 rotation) {
        return template(templateManager).method_16187(new class_3492().method_15123(rotation), pos);
    }

    @Override
    public boolean generate(class_3485 templateManager, class_5281 world, class_5138 structureAccessor, class_2794 generator,
                            class_2338 pos, class_2338 pivot, class_2470 rotation, class_3341 box, class_5819 random,
                            class_9822 liquidSettings, boolean keepJigsaws) {
        // Unlike Minecraft, only the rotation reaches the placement here: the box, liquid
        // settings, processors and keepJigsaws are ignored, and jigsaw blocks stay as placed.
        class_3492 placement = new class_3492().method_15123(rotation);
        return template(templateManager).method_15172(world, pos, pivot, placement, random, 18);
    }

    @Override
    public String toString() {
        return "Single[Left[" + location + "]]";
    }
}
