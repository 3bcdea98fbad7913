// Stand-in for Minecraft's Entity (class_1297): id, UUID, position, motion with block collisions, rotation, tracked data, NBT and removal.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps an entity's identity, position, rotation, velocity, flags, fire and freeze counters,
 * riding links and removal reason in plain fields. moveEntity clips motion against block collision
 * boxes through clipAxis and collisionBoxes, then passes the result to the fall handling. Every
 * position setter goes through setPositionRaw, which rebuilds the block position and the bounding
 * box together. writeNbt and readNbt carry the same fields to and from a compound. Unlike
 * Minecraft, the name, glow, invisibility, sneaking and similar flags are ordinary fields here,
 * not entries in the data tracker.
 */
public abstract class class_1297 implements class_5568, class_9221, class_1275, class_2165 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private class_243 pos = class_243.field_1353;
    private class_2338 blockPos = class_2338.field_10980;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_238 boundingBox;
    private class_4048 dimensions;
    private class_4050 pose = class_4050.field_18076;
    private boolean onGround;
    private boolean verticalCollision;
    private class_1297.class_5529 removalReason;
    private int fireTicks = -1;
    private int frozenTicks;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean glowing;
    private boolean invisible;
    private boolean sneaking;
    private boolean sprinting;
    private boolean customNameVisible;
    private class_2561 customName;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    /** noClip */
    public boolean field_5960;
    /** prevX, prevY, prevZ */
    public double field_6014;
    public double field_6036;
    public double field_5969;
    /** random */
    public final class_5819 field_5974 = class_5819.method_43049(ThreadLocalRandom.current().nextLong());
    /** horizontalCollision */
    public boolean field_5976;
    /** prevYaw, prevPitch */
    public float field_5982;
    public float field_6004;
    /** velocityDirty */
    public boolean field_6007;
    /** timeUntilRegen */
    public int field_6008;
    /** dataTracker */
    protected final class_2945 field_6011;
    /** age */
    public int field_6012;
    /** fallDistance */
    public float field_6017;
    /** velocityModified */
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        this.uuid = UUID.randomUUID();
        // The builder receives only what method_5693 adds. Minecraft's constructor first registers
        // the base entity entries (shared flags, air, custom name and others) before calling it,
        // so a tracker built here holds none of those.
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.method_56913();
        this.setPositionRaw(0.0, 0.0, 0.0);
    }

    // ---- identity ----

    /** initDataTracker: adds this entity's tracked values. */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** getDataTracker */
    public class_2945 method_5841() {
        return this.field_6011;
    }

    /**
     * Empty in this stub, whereas Minecraft's version recalculates the dimensions when the pose
     * entry changes.
     */
    public void method_5674(class_2940<?> data) {
    }

    public int method_5628() {
        return this.id;
    }

    /** setId */
    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return this.uuid;
    }

    /** setUuid */
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** getUuidAsString */
    public String method_5845() {
        return this.uuid.toString();
    }

    /** getType */
    public class_1299<?> method_5864() {
        return this.type;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return this.world;
    }

    /** setWorld */
    public void method_51502(class_1937 world) {
        this.world = world;
    }

    /** getServer */
    public net.minecraft.server.MinecraftServer method_5682() {
        return this.world == null ? null : this.world.method_8503();
    }

    /** getRegistryManager */
    public class_5455 method_56673() {
        return this.world.method_30349();
    }

    /** getDamageSources */
    public class_8109 method_48923() {
        return this.world.method_48963();
    }

    /** getRandom */
    public class_5819 method_59922() {
        return this.field_5974;
    }

    // ---- names ----

    /** getDefaultName */
    protected class_2561 method_23315() {
        return this.type.method_5897();
    }

    public class_2561 method_5477() {
        class_2561 name = method_5797();
        return name != null ? name : method_23315();
    }

    @Override
    public class_2561 method_5476() {
        return method_5477();
    }

    @Override
    public class_2561 method_5797() {
        return this.customName;
    }

    /** setCustomName */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** setCustomNameVisible */
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    /** isCustomNameVisible */
    public boolean method_5807() {
        return this.customNameVisible;
    }

    /** shouldRenderName */
    public boolean method_5733() {
        return this.customNameVisible && method_16914();
    }

    /** getNameForScoreboard */
    public String method_5820() {
        return this.uuid.toString();
    }

    public void method_43496(class_2561 message) {
    }

    /** getCommandTags */
    public Set<String> method_5752() {
        return this.commandTags;
    }

    /** addCommandTag: at most 1024 tags. */
    public boolean method_5780(String tag) {
        return this.commandTags.size() < 1024 && this.commandTags.add(tag);
    }

    /** removeCommandTag */
    public boolean method_5738(String tag) {
        return this.commandTags.remove(tag);
    }

    // ---- position ----

    private void setPositionRaw(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.pos = new class_243(x, y, z);
        this.blockPos = class_2338.method_49637(x, y, z);
        this.boundingBox = this.dimensions.method_30231(x, y, z);
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        setPositionRaw(x, y, z);
    }

    /** setPosition */
    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** setPos: moves without recomputing anything but the box (same as setPosition here). */
    public void method_23327(double x, double y, double z) {
        setPositionRaw(x, y, z);
    }

    public class_243 method_19538() {
        return this.pos;
    }

    public double method_23317() {
        return this.x;
    }

    public double method_23318() {
        return this.y;
    }

    public double method_23321() {
        return this.z;
    }

    public class_2338 method_24515() {
        return this.blockPos;
    }

    /** getBlockX */
    public int method_31477() {
        return this.blockPos.method_10263();
    }

    /** getBlockY */
    public int method_31478() {
        return this.blockPos.method_10264();
    }

    /** getBlockZ */
    public int method_31479() {
        return this.blockPos.method_10260();
    }

    /** getSteppingPos: the block under the feet. */
    public class_2338 method_23312() {
        return class_2338.method_49637(this.x, this.y - 0.2, this.z);
    }

    /** getLerpedPos */
    public class_243 method_30950(float delta) {
        return new class_243(this.field_6014 + (this.x - this.field_6014) * delta, this.field_6036 + (this.y - this.field_6036) * delta,
                this.field_5969 + (this.z - this.field_5969) * delta);
    }

    /** getEyeY */
    public double method_23320() {
        return this.y + method_5751();
    }

    /** getStandingEyeHeight */
    public float method_5751() {
        return this.dimensions.eyeHeight();
    }

    /** getEyePos */
    public class_243 method_33571() {
        return new class_243(this.x, method_23320(), this.z);
    }

    /** getCameraPosVec */
    public class_243 method_5836(float tickDelta) {
        class_243 lerped = method_30950(tickDelta);
        return new class_243(lerped.field_1352, lerped.field_1351 + method_5751(), lerped.field_1350);
    }

    /** getParticleX */
    public double method_23322(double widthScale) {
        return this.x + method_17681() * (2.0 * this.field_5974.method_43058() - 1.0) * widthScale;
    }

    /** getBodyY */
    public double method_23323(double heightScale) {
        return this.y + method_17682() * heightScale;
    }

    /** getRandomBodyY */
    public double method_23319() {
        return method_23323(this.field_5974.method_43058());
    }

    /** getParticleZ */
    public double method_23325(double widthScale) {
        return this.z + method_17681() * (2.0 * this.field_5974.method_43058() - 1.0) * widthScale;
    }

    /** refreshPositionAndAngles: places the entity and resets its previous position. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        method_36456(yaw);
        method_36457(pitch);
        this.field_5982 = this.yaw;
        this.field_6004 = this.pitch;
    }

    /** refreshPositionAndAngles */
    public void method_30634(class_2338 pos, float yaw, float pitch) {
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
    }

    /** refreshPositionAfterTeleport */
    public void method_24203(double x, double y, double z) {
        method_5808(x, y, z, this.yaw, this.pitch);
    }

    /** refreshPositionAfterTeleport */
    public void method_29495(class_243 pos) {
        method_24203(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** requestTeleport */
    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, this.yaw, this.pitch);
        for (class_1297 passenger : this.passengers) {
            passenger.method_5808(x, y + method_17682(), z, passenger.yaw, passenger.pitch);
        }
    }

    /** teleport: to a world and place; true when it happened. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        // Teleporting into another world returns false here, whereas Minecraft moves the entity
        // into that world. The flags argument is ignored, so the coordinates and angles are always
        // absolute, unlike Minecraft, where the flags mark them as relative.
        if (world != this.world) {
            return false;
        }
        method_5808(x, y, z, yaw, pitch);
        method_5847(yaw);
        return true;
    }

    /** updateTrackedPositionAndAngles: a position received from the server. */
    public void method_5759(double x, double y, double z, float yaw, float pitch, int interpolationSteps) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    /** squaredDistanceTo */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** squaredDistanceTo */
    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** squaredDistanceTo */
    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    /** distanceTo */
    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    /** shouldRender: within 64 times the average side of the box. */
    public boolean method_5640(double distance) {
        double size = (this.dimensions.width() * 2.0 + this.dimensions.height()) / 3.0;
        if (Double.isNaN(size) || size == 0.0) {
            size = 1.0;
        }
        // Minecraft also multiplies by a global render distance multiplier; this stub uses 64
        // alone. A box 0.6 wide and 1.8 high gives size (1.2 + 1.8) / 3 = 1.0, so it renders below
        // a squared distance of 64 * 64 = 4096.
        size *= 64.0;
        return distance < size * size;
    }

    // ---- rotation ----

    /** getYaw */
    public float method_36454() {
        return this.yaw;
    }

    /** setYaw */
    public void method_36456(float yaw) {
        if (Float.isFinite(yaw)) {
            this.yaw = yaw;
        }
    }

    /** getPitch */
    public float method_36455() {
        return this.pitch;
    }

    /** setPitch: clamped to [-90, 90]. */
    public void method_36457(float pitch) {
        if (Float.isFinite(pitch)) {
            this.pitch = Math.max(-90.0f, Math.min(90.0f, pitch % 360.0f));
        }
    }

    /** getHeadYaw */
    public float method_5791() {
        return 0.0f;
    }

    /** setHeadYaw */
    public void method_5847(float headYaw) {
    }

    /** setBodyYaw */
    public void method_5636(float bodyYaw) {
    }

    /** getBodyYaw */
    public float method_43078() {
        return 0.0f;
    }

    /** getRotationVector: the unit look vector for pitch and yaw in degrees. */
    public final class_243 method_5631(float pitch, float yaw) {
        float f = pitch * 0.017453292f;
        float g = -yaw * 0.017453292f;
        float h = (float) Math.cos(g);
        float i = (float) Math.sin(g);
        float j = (float) Math.cos(f);
        float k = (float) Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    /** getRotationVector */
    public final class_243 method_5720() {
        return method_5631(this.pitch, this.yaw);
    }

    /** getRotationVec */
    public class_243 method_5828(float tickDelta) {
        float p = tickDelta == 1.0f ? this.pitch : this.field_6004 + (this.pitch - this.field_6004) * tickDelta;
        float w = tickDelta == 1.0f ? this.yaw : this.field_5982 + (this.yaw - this.field_5982) * tickDelta;
        return method_5631(p, w);
    }

    /** lookAt: turns head and body to face a point from the feet or eyes. */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        class_243 from = anchor.method_9302(this);
        double dx = target.field_1352 - from.field_1352;
        double dy = target.field_1351 - from.field_1351;
        double dz = target.field_1350 - from.field_1350;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        method_36457((float) -(Math.atan2(dy, horizontal) * 57.2957763671875));
        method_36456((float) (Math.atan2(dz, dx) * 57.2957763671875) - 90.0f);
        method_5847(this.yaw);
        this.field_6004 = this.pitch;
        this.field_5982 = this.yaw;
    }

    // ---- velocity and movement ----

    /** getVelocity */
    public class_243 method_18798() {
        return this.velocity;
    }

    /** setVelocity */
    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** setVelocity */
    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    /** addVelocity */
    public void method_5762(double x, double y, double z) {
        method_18799(this.velocity.method_1031(x, y, z));
        this.field_6007 = true;
    }

    /** addVelocity */
    public void method_60491(class_243 velocity) {
        method_5762(velocity.field_1352, velocity.field_1351, velocity.field_1350);
    }

    /** scheduleVelocityUpdate */
    protected void method_5785() {
        this.field_6037 = true;
    }

    /** isOnGround */
    public boolean method_24828() {
        return this.onGround;
    }

    /** setOnGround */
    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    /** getFinalGravity: the downward acceleration per tick, zero without gravity. */
    public double method_7490() {
        return this.noGravity ? 0.0 : method_7489();
    }

    /** getGravity */
    protected double method_7489() {
        return 0.0;
    }

    /** applyGravity */
    protected void method_60490() {
        double gravity = method_7490();
        if (gravity != 0.0) {
            method_18799(this.velocity.method_1031(0.0, -gravity, 0.0));
        }
    }

    /**
     * Moves the entity by a vector, stopping at the collision boxes of blocks (stepping up low
     * ones), and updates onGround, the collision flags and the fall distance.
     */
    public void moveEntity(class_243 movement) {
        if (this.field_5960) {
            method_5814(this.x + movement.field_1352, this.y + movement.field_1351, this.z + movement.field_1350);
            this.field_5976 = false;
            this.verticalCollision = false;
            return;
        }
        double dx = movement.field_1352;
        double dy = movement.field_1351;
        double dz = movement.field_1350;
        // Collision here covers block shapes only and always clips y, then x, then z. Minecraft's
        // move also collides with the world border and with entity collision boxes, and it clips z
        // before x when the z movement is larger.
        double[] box = boxBounds();
        double ny = clipAxis(1, dy, box);
        box[1] += ny;
        box[4] += ny;
        double nx = clipAxis(0, dx, box);
        box[0] += nx;
        box[3] += nx;
        double nz = clipAxis(2, dz, box);
        box[2] += nz;
        box[5] += nz;
        if (method_49476() > 0.0f && (nx != dx || nz != dz) && (this.onGround || dy < 0 && ny != dy)) {
            double[] stepped = boxBounds();
            double up = clipAxis(1, method_49476(), stepped);
            stepped[1] += up;
            stepped[4] += up;
            double sx = clipAxis(0, dx, stepped);
            stepped[0] += sx;
            stepped[3] += sx;
            double sz = clipAxis(2, dz, stepped);
            stepped[2] += sz;
            stepped[5] += sz;
            double down = clipAxis(1, -up, stepped);
            if (sx * sx + sz * sz > nx * nx + nz * nz + EPSILON) {
                nx = sx;
                nz = sz;
                ny = up + down;
            }
        }
        method_5814(this.x + nx, this.y + ny, this.z + nz);
        this.field_5976 = Math.abs(nx - dx) > EPSILON || Math.abs(nz - dz) > EPSILON;
        this.verticalCollision = Math.abs(ny - dy) > EPSILON;
        boolean landed = this.verticalCollision && dy < 0.0;
        this.onGround = landed;
        class_2338 landing = method_23312();
        method_5623(ny, landed, this.world.method_8320(landing), landing);
        class_243 v = this.velocity;
        if (this.field_5976) {
            v = new class_243(Math.abs(nx - dx) > EPSILON ? 0.0 : v.field_1352, v.field_1351, Math.abs(nz - dz) > EPSILON ? 0.0 : v.field_1350);
        }
        if (this.verticalCollision) {
            v = new class_243(v.field_1352, 0.0, v.field_1350);
        }
        this.velocity = v;
    }

    private double[] boxBounds() {
        double half = this.dimensions.width() / 2.0;
        return new double[] {this.x - half, this.y, this.z - half, this.x + half, this.y + this.dimensions.height(), this.z + half};
    }

    /** How far the box may go along an axis (0 x, 1 y, 2 z) before it meets a solid block. */
    private double clipAxis(int axis, double d, double[] box) {
        if (d == 0.0 || this.world == null) {
            return d;
        }
        double[] swept = box.clone();
        if (d > 0) {
            swept[axis + 3] += d;
        } else {
            swept[axis] += d;
        }
        int minX = (int) Math.floor(swept[0] + EPSILON);
        int minY = (int) Math.floor(swept[1] + EPSILON) - 1;
        int minZ = (int) Math.floor(swept[2] + EPSILON);
        int maxX = (int) Math.floor(swept[3] - EPSILON);
        int maxY = (int) Math.floor(swept[4] - EPSILON);
        int maxZ = (int) Math.floor(swept[5] - EPSILON);
        double result = d;
        for (int bx = minX; bx <= maxX; bx++) {
            for (int by = minY; by <= maxY; by++) {
                for (int bz = minZ; bz <= maxZ; bz++) {
                    for (double[] block : collisionBoxes(bx, by, bz)) {
                        boolean overlaps = true;
                        for (int a = 0; a < 3; a++) {
                            if (a != axis && (block[a + 3] <= box[a] + EPSILON || block[a] >= box[a + 3] - EPSILON)) {
                                overlaps = false;
                            }
                        }
                        if (!overlaps) {
                            continue;
                        }
                        if (result > 0 && block[axis] >= box[axis + 3] - EPSILON) {
                            result = Math.min(result, block[axis] - box[axis + 3]);
                        } else if (result < 0 && block[axis + 3] <= box[axis] + EPSILON) {
                            result = Math.max(result, block[axis + 3] - box[axis]);
                        }
                    }
                }
            }
        }
        return Math.abs(result) < EPSILON ? 0.0 : result;
    }

    /** The collision boxes of the block at a position, in world coordinates ({minX, minY, minZ, maxX, maxY, maxZ}). */
    private java.util.List<double[]> collisionBoxes(int bx, int by, int bz) {
        class_2338 p = new class_2338(bx, by, bz);
        class_2680 state = this.world.method_8320(p);
        if (state.method_26215()) {
            return java.util.List.of();
        }
        java.util.List<double[]> out = new ArrayList<>();
        for (class_238 b : state.method_26220(this.world, p).getBoundingBoxes()) {
            out.add(new double[] {bx + b.field_1323, by + b.field_1322, bz + b.field_1321, bx + b.field_1320, by + b.field_1325, bz + b.field_1324});
        }
        return out;
    }

    private boolean isSolidBlock(int bx, int by, int bz) {
        class_2338 p = new class_2338(bx, by, bz);
        class_2680 state = this.world.method_8320(p);
        return !state.method_26215() && !state.method_26220(this.world, p).method_1110();
    }

    /** Whether any solid block overlaps the entity's box. */
    public boolean collidesWithBlocks() {
        double[] box = boxBounds();
        for (int bx = (int) Math.floor(box[0] + EPSILON); bx <= (int) Math.floor(box[3] - EPSILON); bx++) {
            for (int by = (int) Math.floor(box[1] + EPSILON) - 1; by <= (int) Math.floor(box[4] - EPSILON); by++) {
                for (int bz = (int) Math.floor(box[2] + EPSILON); bz <= (int) Math.floor(box[5] - EPSILON); bz++) {
                    for (double[] b : collisionBoxes(bx, by, bz)) {
                        if (b[0] < box[3] - EPSILON && b[3] > box[0] + EPSILON && b[1] < box[4] - EPSILON && b[4] > box[1] + EPSILON
                                && b[2] < box[5] - EPSILON && b[5] > box[2] + EPSILON) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Whether any solid block overlaps the box at eye level (the entity is stuck in a wall). */
    public boolean isInsideWall() {
        if (this.field_5960) {
            return false;
        }
        double[] box = boxBounds();
        for (int bx = (int) Math.floor(box[0] + 0.01); bx <= (int) Math.floor(box[3] - 0.01); bx++) {
            for (int by = (int) Math.floor(method_23320() - 0.01); by <= (int) Math.floor(method_23320() + 0.01); by++) {
                for (int bz = (int) Math.floor(box[2] + 0.01); bz <= (int) Math.floor(box[5] - 0.01); bz++) {
                    if (isSolidBlock(bx, by, bz)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** fall: adds to the fall distance while falling, deals fall damage on landing. */
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        if (onGround) {
            if (this.field_6017 > 0.0f) {
                method_5747(this.field_6017, 1.0f, method_48923().method_48827());
            }
            method_38785();
        } else if (heightDifference < 0.0) {
            this.field_6017 -= (float) heightDifference;
        }
    }

    /** onLanding */
    public void method_38785() {
        this.field_6017 = 0.0f;
    }

    /** handleFallDamage: nothing for a plain entity. */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }

    /** getStepHeight */
    public float method_49476() {
        return 0.0f;
    }

    /** checkBlockCollision: block contact effects; none in the stand-in. */
    protected void method_5852() {
    }

    /** playStepSound */
    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    /** playSound: a sound at the entity; the stand-in plays nothing. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    // ---- size and box ----

    /** getDimensions */
    public class_4048 method_18377(class_4050 pose) {
        return this.type.method_18386();
    }

    /** calculateDimensions: re-reads the dimensions of the pose and resizes the box about its feet. */
    public void method_18382() {
        class_4048 next = method_18377(this.pose);
        this.dimensions = next;
        this.boundingBox = next.method_30231(this.x, this.y, this.z);
    }

    /** getPose */
    public class_4050 method_18376() {
        return this.pose;
    }

    /** setPose */
    public void method_18380(class_4050 pose) {
        this.pose = pose;
        method_18382();
    }

    /** getWidth */
    public float method_17681() {
        return this.dimensions.width();
    }

    /** getHeight */
    public float method_17682() {
        return this.dimensions.height();
    }

    public class_238 method_5829() {
        return this.boundingBox;
    }

    /** setBoundingBox */
    public void method_5857(class_238 box) {
        this.boundingBox = box;
    }

    // ---- flags ----

    /** isSneaking */
    public boolean method_5715() {
        return this.sneaking;
    }

    /** setSneaking */
    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** isInSneakingPose */
    public boolean method_18276() {
        return this.pose == class_4050.field_18081 || this.sneaking;
    }

    /** isSprinting */
    public boolean method_5624() {
        return this.sprinting;
    }

    /** setSprinting */
    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** isSwimming */
    public boolean method_5681() {
        return false;
    }

    /** isTouchingWater */
    public boolean method_5799() {
        // Fixed false here, like isInLava and isSwimming, whereas Minecraft updates fluid contact
        // every tick; code that branches on water or lava contact always takes the dry path.
        return false;
    }

    /** isInLava */
    public boolean method_5771() {
        return false;
    }

    /** getSwimHeight */
    public double method_29241() {
        return method_5751() < 0.4 ? 0.0 : 0.4;
    }

    /** isPushedByFluids */
    public boolean method_5675() {
        return true;
    }

    /** isInvisible */
    public boolean method_5767() {
        return this.invisible;
    }

    /** setInvisible */
    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /** isGlowing */
    public boolean method_5851() {
        return this.glowing;
    }

    /** setGlowing */
    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    /** hasNoGravity */
    public boolean method_5740() {
        return this.noGravity;
    }

    /** setNoGravity */
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** isInvulnerable */
    public boolean method_5655() {
        return this.invulnerable;
    }

    /** setInvulnerable */
    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isSpectator */
    public boolean method_7325() {
        return false;
    }

    /** isAttackable */
    public boolean method_5732() {
        return true;
    }

    /** canHit */
    public boolean method_5863() {
        return false;
    }

    /** isPushable */
    public boolean method_5810() {
        return false;
    }

    /** isCollidable */
    public boolean method_30948() {
        return false;
    }

    /** isTeammate: the stand-in has no scoreboard teams. */
    public boolean method_5722(class_1297 other) {
        return false;
    }

    /** canModifyAt */
    public boolean method_36971(class_1937 world, class_2338 pos) {
        return true;
    }

    /** canTeleportBetween */
    public boolean method_61113(class_1937 from, class_1937 to) {
        return true;
    }

    /** getWeaponStack */
    public class_1799 method_59958() {
        return null;
    }

    // ---- fire and freezing ----

    /** isFireImmune */
    public boolean method_5753() {
        return this.type.method_19946();
    }

    /** getFireTicks */
    public int method_20802() {
        return this.fireTicks;
    }

    /** setFireTicks */
    public void method_20803(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    /** setOnFireFor */
    public void method_5639(float seconds) {
        int ticks = (int) Math.ceil(seconds * 20.0f);
        if (this.fireTicks < ticks) {
            this.fireTicks = ticks;
        }
    }

    /** isOnFire */
    public boolean method_5809() {
        return !method_5753() && this.fireTicks > 0;
    }

    /** extinguish */
    public void method_5646() {
        this.fireTicks = Math.min(this.fireTicks, 0);
    }

    /** getFrozenTicks */
    public int method_32312() {
        return this.frozenTicks;
    }

    /** setFrozenTicks */
    public void method_32317(int frozenTicks) {
        this.frozenTicks = frozenTicks;
    }

    /** getMinFreezeDamageTicks */
    public int method_32315() {
        return 140;
    }

    /** isFrozen */
    public boolean method_32314() {
        return this.frozenTicks >= method_32315();
    }

    // ---- damage ----

    /** isInvulnerableTo */
    public boolean method_5679(class_1282 source) {
        return method_31481()
                || this.invulnerable && !source.method_48789(class_8103.field_42242) && !source.method_5530()
                || source.method_48789(class_8103.field_42246) && method_5753();
    }

    /** damage: a plain entity takes no damage. */
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        method_5785();
        return false;
    }

    /** onStruckByLightning: set alight and hurt by the bolt. */
    public void method_5800(class_3218 world, class_1538 lightning) {
        this.fireTicks++;
        if (this.fireTicks == 0) {
            method_5639(8.0f);
        }
        method_5643(method_48923().method_48809(), 5.0f);
    }

    /** kill */
    public void method_5768() {
        method_5650(class_1297.class_5529.field_26998);
    }

    // ---- ticking ----

    /** tick */
    public void method_5773() {
        method_5670();
    }

    /** baseTick: previous position, age, fire and the void. */
    public void method_5670() {
        this.field_6014 = this.x;
        this.field_6036 = this.y;
        this.field_5969 = this.z;
        this.field_5982 = this.yaw;
        this.field_6004 = this.pitch;
        this.field_6012++;
        if (this.world != null && !this.world.field_9236) {
            if (this.fireTicks > 0) {
                if (method_5753()) {
                    this.fireTicks = Math.max(0, this.fireTicks - 4);
                } else {
                    if (this.fireTicks % 20 == 0) {
                        method_5643(method_48923().method_48817(), 1.0f);
                    }
                    this.fireTicks--;
                }
            }
            if (this.y < this.world.method_31607() - 64) {
                method_5825();
            }
        }
    }

    /** tickInVoid */
    protected void method_5825() {
        method_31472();
    }

    // ---- removal ----

    /** remove */
    public void method_5650(class_1297.class_5529 reason) {
        method_31745(reason);
    }

    /** setRemoved */
    public void method_31745(class_1297.class_5529 reason) {
        // In this stub every removal reason detaches the entity from its vehicle, whereas
        // Minecraft stops riding only for reasons whose method_31486 is true.
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        this.passengers.clear();
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    /** discard */
    public void method_31472() {
        method_5650(class_1297.class_5529.field_26999);
    }

    /** isRemoved */
    public boolean method_31481() {
        return this.removalReason != null;
    }

    /** getRemovalReason */
    public class_1297.class_5529 method_35049() {
        return this.removalReason;
    }

    /** unsetRemoved */
    public void method_31482() {
        this.removalReason = null;
    }

    /** isAlive */
    public boolean method_5805() {
        return !method_31481();
    }

    public boolean method_31746() {
        return (this.removalReason == null || this.removalReason.method_31487()) && this.vehicle == null && this.type.method_5893();
    }

    /** onStoppedTrackingBy */
    public void method_5742(class_3222 player) {
    }

    /** onStartedTrackingBy */
    public void method_5837(class_3222 player) {
    }

    // ---- riding ----

    /** getVehicle */
    public class_1297 method_5854() {
        return this.vehicle;
    }

    /** hasVehicle */
    public boolean method_5765() {
        return this.vehicle != null;
    }

    /** getPassengerList */
    public List<class_1297> method_5685() {
        return Collections.unmodifiableList(this.passengers);
    }

    /** canStartRiding */
    protected boolean method_5860(class_1297 entity) {
        // Minecraft also requires the riding cooldown to have run out; there is no cooldown here,
        // so only sneaking blocks riding.
        return !method_5715();
    }

    /** startRiding */
    public boolean method_5804(class_1297 entity) {
        // An entity that is already riding is refused here, whereas Minecraft's startRiding first
        // dismounts it from its current vehicle. Minecraft also asks the vehicle whether it
        // accepts another passenger, which this stub never does.
        if (entity == this || this.vehicle != null || !method_5860(entity)) {
            return false;
        }
        this.vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    /** removeAllPassengers */
    public void method_5772() {
        for (class_1297 passenger : new ArrayList<>(this.passengers)) {
            passenger.method_5848();
        }
    }

    /** stopRiding */
    public void method_5848() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    /** interact: a player right-clicked the entity. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** interactAt */
    public class_1269 method_5664(class_1657 player, class_243 hitPos, class_1268 hand) {
        return class_1269.field_5811;
    }

    // ---- items ----

    /** dropStack */
    public class_1542 method_5775(class_1799 stack) {
        return method_5699(stack, 0.0f);
    }

    /** dropStack: an item entity at the feet plus an offset, or null for an empty stack or on the client. */
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || this.world.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(this.world, this.x, this.y + yOffset, this.z, stack);
        item.method_6988();
        this.world.method_8649(item);
        return item;
    }

    // ---- NBT ----

    /** saveNbt: writes "id" and the entity; false when the type is not saved. */
    public boolean method_5662(class_2487 nbt) {
        if (!method_31746()) {
            return false;
        }
        nbt.method_10582("id", class_1299.method_5890(this.type).toString());
        method_5647(nbt);
        return true;
    }

    /** writeNbt */
    public class_2487 method_5647(class_2487 nbt) {
        // Position and motion are written as compounds with x, y and z keys, and the angles as
        // separate Yaw and Pitch floats. Minecraft stores Pos and Motion as lists of three doubles
        // and Rotation as a list of two floats. CustomName here is a plain string, not serialized
        // text, and Tags is a compound keyed "0", "1" and so on, not a string list.
        class_2487 posNbt = new class_2487();
        posNbt.method_10549("x", this.x);
        posNbt.method_10549("y", this.y);
        posNbt.method_10549("z", this.z);
        nbt.method_10566("Pos", posNbt);
        class_2487 motion = new class_2487();
        motion.method_10549("x", this.velocity.field_1352);
        motion.method_10549("y", this.velocity.field_1351);
        motion.method_10549("z", this.velocity.field_1350);
        nbt.method_10566("Motion", motion);
        nbt.method_10548("Yaw", this.yaw);
        nbt.method_10548("Pitch", this.pitch);
        nbt.method_10548("FallDistance", this.field_6017);
        nbt.method_10569("Fire", this.fireTicks);
        nbt.method_10556("OnGround", this.onGround);
        nbt.method_10556("Invulnerable", this.invulnerable);
        nbt.method_25927("UUID", this.uuid);
        if (this.customName != null) {
            nbt.method_10582("CustomName", this.customName.getString());
        }
        if (this.customNameVisible) {
            nbt.method_10556("CustomNameVisible", true);
        }
        if (this.noGravity) {
            nbt.method_10556("NoGravity", true);
        }
        if (this.glowing) {
            nbt.method_10556("Glowing", true);
        }
        if (this.frozenTicks > 0) {
            nbt.method_10569("TicksFrozen", this.frozenTicks);
        }
        if (!this.commandTags.isEmpty()) {
            class_2487 tags = new class_2487();
            int i = 0;
            for (String tag : this.commandTags) {
                tags.method_10582(Integer.toString(i++), tag);
            }
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        return nbt;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("Pos")) {
            class_2487 posNbt = nbt.method_10562("Pos");
            method_5808(posNbt.method_10574("x"), posNbt.method_10574("y"), posNbt.method_10574("z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
            method_5847(this.yaw);
        }
        if (nbt.method_10545("Motion")) {
            class_2487 motion = nbt.method_10562("Motion");
            method_18800(motion.method_10574("x"), motion.method_10574("y"), motion.method_10574("z"));
        }
        this.field_6017 = nbt.method_10583("FallDistance");
        this.fireTicks = nbt.method_10550("Fire");
        this.onGround = nbt.method_10577("OnGround");
        this.invulnerable = nbt.method_10577("Invulnerable");
        if (nbt.method_25928("UUID")) {
            this.uuid = nbt.method_25926("UUID");
        }
        if (nbt.method_10545("CustomName")) {
            this.customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        }
        this.customNameVisible = nbt.method_10577("CustomNameVisible");
        this.noGravity = nbt.method_10577("NoGravity");
        this.glowing = nbt.method_10577("Glowing");
        this.frozenTicks = nbt.method_10550("TicksFrozen");
        if (nbt.method_10545("Tags")) {
            this.commandTags.clear();
            class_2487 tags = nbt.method_10562("Tags");
            for (int i = 0; tags.method_10545(Integer.toString(i)); i++) {
                this.commandTags.add(tags.method_10558(Integer.toString(i)));
            }
        }
        method_5749(nbt);
    }

    /** writeCustomDataToNbt */
    protected void method_5652(class_2487 nbt) {
    }

    /** readCustomDataFromNbt */
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + this.id + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z + "]";
    }

    /** RemovalReason */
    public static enum class_5529 {
        field_26998(true, false), field_26999(true, false), field_27000(false, true), field_27001(false, false), field_27002(false, false);

        private final boolean destroy;
        private final boolean save;

        class_5529(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        /** shouldDestroy */
        public boolean method_31486() {
            return this.destroy;
        }

        /** shouldSave */
        public boolean method_31487() {
            return this.save;
        }
    }
}
