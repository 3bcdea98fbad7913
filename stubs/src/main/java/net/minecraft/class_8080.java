// Stand-in for Minecraft's LimbAnimator (class_8080): the walk-cycle speed and position of a living entity's limbs.
package net.minecraft;

public class class_8080 {
    private float prevSpeed;
    private float speed;
    private float pos;

    /** setSpeed */
    public void method_48567(float speed) {
        this.speed = speed;
    }

    /** updateLimbs: eases the speed toward a target and advances the walk cycle. */
    public void method_48568(float speed, float multiplier) {
        this.prevSpeed = this.speed;
        this.speed += (speed - this.speed) * multiplier;
        this.pos += this.speed;
    }

    /** getSpeed */
    public float method_48566() {
        return this.speed;
    }

    /** getSpeed: interpolated */
    public float method_48570(float tickDelta) {
        return this.prevSpeed + (this.speed - this.prevSpeed) * tickDelta;
    }

    /** getPos */
    public float method_48569() {
        return this.pos;
    }

    /** getPos: interpolated */
    public float method_48572(float tickDelta) {
        return this.pos - this.speed * (1.0f - tickDelta);
    }

    /** isLimbMoving */
    public boolean method_48571() {
        return this.speed > 1.0E-5f;
    }
}
