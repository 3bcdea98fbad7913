// Stand-in for Minecraft's SpriteBillboardParticle (class_4003): a billboard particle that shows one sprite from a sprite provider.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected class_4003(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    public void setSprite(class_1058 sprite) {
        this.sprite = sprite;
    }

    /** setSprite(SpriteProvider): a random frame. */
    public void method_18140(class_4002 spriteProvider) {
        setSprite(spriteProvider.method_18139(field_3840));
    }

    /** setSpriteForAge: the frame that matches the particle's age. */
    public void method_18142(class_4002 spriteProvider) {
        if (!field_3843) setSprite(spriteProvider.method_18138(field_3866, field_3847));
    }

    @Override
    protected float getMinU() {
        return sprite == null ? 0f : sprite.method_4594();
    }

    @Override
    protected float getMaxU() {
        return sprite == null ? 1f : sprite.method_4577();
    }

    @Override
    protected float getMinV() {
        return sprite == null ? 0f : sprite.method_4593();
    }

    @Override
    protected float getMaxV() {
        return sprite == null ? 1f : sprite.method_4575();
    }
}
