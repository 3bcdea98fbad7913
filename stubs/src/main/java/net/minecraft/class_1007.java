// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): draws players with the player model and their skin.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 ctx, boolean slim) {
        super(ctx, new class_591<>(ctx.method_32167(class_5602.field_27577), slim), 0.5F);
        method_4046(new class_970<>(this));
        method_4046(new class_989<>(this, ctx.method_43338()));
    }

    @Override
    public void method_4054(class_742 player, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light) {
        field_4737.field_3400 = player.method_5715();
        super.method_4054(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /**
     * Always a default skin picked by UUID, where Minecraft uses the player's own skin.
     */
    @Override
    public class_2960 method_3931(class_742 player) {
        return class_1068.method_4648(player.method_5667()).comp_1626();
    }
}
