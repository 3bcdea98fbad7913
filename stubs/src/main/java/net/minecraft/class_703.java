// Stand-in for Minecraft's Particle (class_703): a short-lived point with velocity, gravity, friction, colour and age, moved (and stopped by full blocks) each tick.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected double x;
    protected double y;
    protected double z;
    protected double prevPosX;
    protected double prevPosY;
    protected double prevPosZ;
    /** velocityX */
    protected double field_3852;
    /** velocityY */
    protected double field_3869;
    /** velocityZ */
    protected double field_3850;
    /** onGround */
    protected boolean field_3845;
    /** collidesWithWorld */
    protected boolean field_3862 = true;
    /** dead */
    protected boolean field_3843;
    /** age */
    protected int field_3866;
    /** maxAge */
    protected int field_3847;
    /** gravityStrength */
    protected float field_3844;
    /** velocityMultiplier */
    protected float field_28786 = 0.98F;
    protected float red = 1.0F;
    protected float green = 1.0F;
    protected float blue = 1.0F;
    /** alpha */
    protected float field_3841 = 1.0F;
    /** angle */
    protected float field_3839;
    /** prevAngle */
    protected float field_3857;
    /** random */
    protected final class_5819 field_3840 = class_5819.method_43047();

    /** A still particle at the position, living 4 to 40 ticks. */
    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        setPos(x, y, z);
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
        this.field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    /**
     * A moving particle: the given velocity plus a little random spread, rescaled to a random
     * speed around 0.1, then vertical lift; callers that want the exact velocity set it again.
     */
    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        double sx = vx + (field_3840.method_43058() * 2.0 - 1.0) * 0.4;
        double sy = vy + (field_3840.method_43058() * 2.0 - 1.0) * 0.4;
        double sz = vz + (field_3840.method_43058() * 2.0 - 1.0) * 0.4;
        double length = Math.sqrt(sx * sx + sy * sy + sz * sz);
        double speed = (field_3840.method_43058() + field_3840.method_43058() + 1.0) * 0.15;
        if (length > 1.0E-7) {
            sx = sx / length * speed * 0.4;
            sy = sy / length * speed * 0.4 + 0.1;
            sz = sz / length * speed * 0.4;
        }
        this.field_3852 = sx;
        this.field_3869 = sy;
        this.field_3850 = sz;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    /** The colour as set, {red, green, blue}. */
    public float[] color() {
        return new float[]{red, green, blue};
    }

    /** setColor */
    public void method_3084(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** markDead */
    public void method_3085() {
        this.field_3843 = true;
    }

    public boolean isAlive() {
        return !field_3843;
    }

    /** tick: ages (dying at maxAge), falls by gravity, moves, slows by friction, and skids on the ground. */
    public void method_3070() {
        prevPosX = x;
        prevPosY = y;
        prevPosZ = z;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        move(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
        if (field_3845) {
            field_3852 *= 0.7F;
            field_3850 *= 0.7F;
        }
    }

    /** Moves by the offset; with world collision, an axis that would enter a full block stops there. */
    public void move(double dx, double dy, double dz) {
        if (!field_3862 || world == null) {
            setPos(x + dx, y + dy, z + dz);
            return;
        }
        double ny = solidAt(x, y + dy, z) ? y : y + dy;
        boolean stoppedY = dy != 0 && ny == y;
        double nx = solidAt(x + dx, ny, z) ? x : x + dx;
        double nz = solidAt(nx, ny, z + dz) ? z : z + dz;
        if (stoppedY) field_3869 = 0;
        if (nx == x && dx != 0) field_3852 = 0;
        if (nz == z && dz != 0) field_3850 = 0;
        field_3845 = stoppedY && dy < 0;
        setPos(nx, ny, nz);
    }

    private boolean solidAt(double px, double py, double pz) {
        class_2338 pos = new class_2338((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz));
        class_2680 state = world.method_8320(pos);
        return !state.method_26215() && state.method_26234(world, pos);
    }

    /** getBrightness: the packed light at the particle; the stand-in world is lit fully. */
    protected int method_3068(float tickDelta) {
        return 0xF000F0;
    }

    /** Builds the particle's quads for a frame (the stand-in renderer draws nothing). */
    public abstract void buildGeometry(class_4588 vertexConsumer, class_4184 camera, float tickDelta);

    /** getType: which sheet the particle is drawn with. */
    public abstract class_3999 method_18122();

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", Pos (" + x + "," + y + "," + z + "), RGBA (" + red + "," + green + "," + blue + "," + field_3841 + "), Age " + field_3866;
    }
}
