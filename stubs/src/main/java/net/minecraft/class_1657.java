// Stand-in for Minecraft's PlayerEntity (class_1657): a player's profile, inventory, abilities, experience, attacks and item cooldowns.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = createCooldownManager();
    private int lastAttackedTicks;
    private boolean ignoreFallDamageFromCurrentExplosion;
    /** currentExplosionImpactPos */
    public class_243 field_49989;
    /** totalExperience */
    public int field_7495;
    /** experienceProgress */
    public float field_7510;
    /** experienceLevel */
    public int field_7520;

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(class_1299.field_6097, world);
        this.gameProfile = gameProfile;
        method_5826(gameProfile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0f);
    }

    /** createPlayerAttributes */
    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1f)
                .method_26867(class_5134.field_23723)
                .method_26867(class_5134.field_23726)
                .method_26867(class_5134.field_47757)
                .method_26867(class_5134.field_47758)
                .method_26867(class_5134.field_51581);
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return this.gameProfile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(this.gameProfile.getName());
    }

    @Override
    public String method_5820() {
        return this.gameProfile.getName();
    }

    /** getInventory */
    public class_1661 method_31548() {
        return this.inventory;
    }

    /** getAbilities */
    public class_1656 method_31549() {
        return this.abilities;
    }

    /** getItemCooldownManager */
    /** createCooldownManager: the plain one; a server player's tells its client. */
    protected class_1796 createCooldownManager() {
        return new class_1796();
    }

    public class_1796 method_7357() {
        return this.itemCooldownManager;
    }

    /** isCreative */
    public boolean method_7337() {
        return this.abilities.field_7477;
    }

    @Override
    public boolean method_56992() {
        return method_7337();
    }

    /** getLuck */
    public float method_7292() {
        return (float) method_45325(class_5134.field_23726);
    }

    /** shouldCancelInteraction: sneaking players do not use blocks. */
    public boolean method_21823() {
        return method_5715();
    }

    /** isUsingSpyglass */
    public boolean method_31550() {
        return method_6115() && method_6030().method_31574(class_1802.field_27070);
    }

    // ---- equipment through the inventory ----

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) {
            return this.inventory.method_7391();
        }
        if (slot == class_1304.field_6171) {
            return this.inventory.field_7544.get(0);
        }
        if (slot.method_5925() == class_1304.class_1305.field_6178) {
            return this.inventory.field_7548.get(slot.method_5927());
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        class_1799 value = stack == null ? class_1799.field_8037 : stack;
        if (slot == class_1304.field_6173) {
            this.inventory.field_7547.set(this.inventory.field_7545, value);
        } else if (slot == class_1304.field_6171) {
            this.inventory.field_7544.set(0, value);
        } else if (slot.method_5925() == class_1304.class_1305.field_6178) {
            this.inventory.field_7548.set(slot.method_5927(), value);
        }
        updateEquipmentAttributes();
    }

    // ---- experience ----

    /** getNextLevelExperience: the points the current level needs. */
    public int method_7349() {
        if (this.field_7520 >= 30) {
            return 112 + (this.field_7520 - 30) * 9;
        }
        return this.field_7520 >= 15 ? 37 + (this.field_7520 - 15) * 5 : 7 + this.field_7520 * 2;
    }

    /** addExperience: points, carrying over into levels. */
    public void method_7255(int experience) {
        // Minecraft also adds the points to the player's score; this stub keeps no score.
        this.field_7510 += (float) experience / method_7349();
        this.field_7495 = Math.max(0, Math.min(this.field_7495 + experience, Integer.MAX_VALUE));
        while (this.field_7510 < 0.0f) {
            float points = this.field_7510 * method_7349();
            if (this.field_7520 > 0) {
                method_7316(-1);
                this.field_7510 = 1.0f + points / method_7349();
            } else {
                method_7316(-1);
                this.field_7510 = 0.0f;
            }
        }
        while (this.field_7510 >= 1.0f) {
            this.field_7510 = (this.field_7510 - 1.0f) * method_7349();
            method_7316(1);
            this.field_7510 /= method_7349();
        }
    }

    /** addExperienceLevels: never below level 0. */
    public void method_7316(int levels) {
        // Minecraft plays a level-up sound when a gain reaches a multiple of five levels; this
        // stub plays none.
        this.field_7520 += levels;
        if (this.field_7520 < 0) {
            this.field_7520 = 0;
            this.field_7510 = 0.0f;
            this.field_7495 = 0;
        }
    }

    @Override
    protected int method_6110() {
        if (!method_37908().method_8450().method_8355(class_1928.field_19389) && !method_7325()) {
            return Math.min(this.field_7520 * 7, 100);
        }
        return 0;
    }

    @Override
    protected boolean method_6071() {
        return true;
    }

    // ---- death ----

    @Override
    protected void method_16078() {
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) {
            for (int i = 0; i < this.inventory.method_5439(); i++) {
                class_1799 stack = this.inventory.method_5438(i);
                if (!stack.method_7960() && class_1890.method_60142(stack, class_9701.field_51655)) {
                    this.inventory.method_5441(i);
                }
            }
            this.inventory.method_7388();
        }
    }

    @Override
    protected boolean method_27071() {
        return false;
    }

    @Override
    protected void method_6108() {
        this.field_6213 = Math.min(this.field_6213 + 1, 20);
    }

    @Override
    public boolean method_5679(class_1282 source) {
        // Minecraft's player is also spared drowning, fall, fire and freeze damage when the
        // matching game rule is off; this stub checks no game rules.
        if (super.method_5679(source)) {
            return true;
        }
        if (this.abilities.field_7480 && !source.method_48789(class_8103.field_42242)) {
            return true;
        }
        return source.method_48789(class_8103.field_42250) && this.ignoreFallDamageFromCurrentExplosion && this.field_49989 != null;
    }

    /** damage: attacks by mobs scale with the difficulty (none in peaceful, about half in easy, half again in hard). */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().field_9236 || method_29504()) {
            return false;
        }
        if (source.method_5514()) {
            int difficulty = method_37908().method_8407().method_5461();
            if (difficulty == 0) {
                amount = 0.0f;
            } else if (difficulty == 1) {
                amount = Math.min(amount / 2.0f + 1.0f, amount);
            } else if (difficulty == 3) {
                amount = amount * 3.0f / 2.0f;
            }
        }
        return amount != 0.0f && super.method_5643(source, amount);
    }

    /** damageArmor: each armor piece loses a quarter of the damage in durability, at least one point. */
    @Override
    protected void method_6105(class_1282 source, float amount) {
        if (amount <= 0.0f) {
            return;
        }
        int wear = Math.max(1, (int) (amount / 4.0f));
        for (class_1304 slot : new class_1304[] {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169}) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960() && stack.method_7963()) {
                stack.method_7970(wear, this, slot);
            }
        }
    }

    /** setIgnoreFallDamageFromCurrentExplosion */
    public void method_60984(boolean ignore) {
        this.ignoreFallDamageFromCurrentExplosion = ignore;
        if (ignore) {
            this.field_49989 = method_19538();
        } else {
            this.field_49989 = null;
        }
    }

    @Override
    public void method_38785() {
        super.method_38785();
        method_60984(false);
    }

    // ---- combat ----

    /** getAttackCooldownProgressPerTick */
    public float method_7279() {
        return (float) (1.0 / method_45325(class_5134.field_23723) * 20.0);
    }

    /** getAttackCooldownProgress */
    public float method_7261(float baseTime) {
        return Math.max(0.0f, Math.min(1.0f, (this.lastAttackedTicks + baseTime) / method_7279()));
    }

    /** resetLastAttackedTicks */
    public void method_7350() {
        this.lastAttackedTicks = 0;
    }

    /** attack: Fabric's AttackEntityCallback first, then the held weapon's damage scaled by the attack cooldown, knockback, the item's postHit and, when it asks for it, postDamageEntity. */
    public void method_7324(class_1297 target) {
        if (!method_37908().field_9236 && net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker()
                .interact(this, method_37908(), class_1268.field_5808, target, null) != class_1269.field_5811) {
            return;
        }
        if (!target.method_5732()) {
            return;
        }
        float damage = (float) method_45325(class_5134.field_23721);
        class_1799 weapon = method_59958();
        class_1282 source = method_48923().method_48802(this);
        float enchanted = damage;
        if (method_37908() instanceof class_3218 world) {
            enchanted = class_1890.method_60120(world, weapon, target, source, damage) - damage;
        } else {
            enchanted = 0.0f;
        }
        float progress = method_7261(0.5f);
        damage *= 0.2f + progress * progress * 0.8f;
        enchanted *= progress;
        method_7350();
        if (damage <= 0.0f && enchanted <= 0.0f) {
            return;
        }
        boolean strong = progress > 0.9f;
        // Unlike Minecraft, a critical hit here ignores blindness and may land on a target that is
        // not living, and the attack never sweeps, calls the target's handleAttack or adds
        // exhaustion.
        boolean critical = strong && this.field_6017 > 0.0f && !method_24828() && !method_6101() && !method_5799() && !method_5765() && !method_5624();
        damage += weapon.method_7909().method_58403(target, damage, source);
        if (critical) {
            damage *= 1.5f;
        }
        float total = damage + enchanted;
        class_243 velocityBefore = target.method_18798();
        boolean hit = target.method_5643(source, total);
        if (!hit) {
            return;
        }
        float knockback = method_59924(target, source) + (method_5624() && strong ? 1.0f : 0.0f);
        if (knockback > 0.0f) {
            double sin = Math.sin(method_36454() * 0.017453292f);
            double cos = Math.cos(method_36454() * 0.017453292f);
            if (target instanceof class_1309 living) {
                living.method_6005(knockback * 0.5f, sin, -cos);
            } else {
                target.method_5762(-sin * knockback * 0.5f, 0.1, cos * knockback * 0.5f);
            }
            method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
            method_5728(false);
        }
        if (target instanceof class_3222 && target.field_6037) {
            target.field_6037 = false;
            target.method_18799(velocityBefore);
        }
        method_6114(target);
        if (target instanceof class_1309 living && !weapon.method_7960() && weapon.method_7979(living, this)) {
            weapon.method_59981(living, this);
        }
        if (method_37908() instanceof class_3218 world) {
            class_1890.method_60107(world, target, source);
        }
    }

    /** interact: a right-click on an entity; spectators do nothing, else the entity's own interaction, then the held stack's use on a living target. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        // Unlike Minecraft, a spectator opens no entity screen here, and a creative player's held
        // stack is not restored after use.
        if (method_7325()) {
            return class_1269.field_5811;
        }
        class_1269 result = entity.method_5688(this, hand);
        if (result.method_23665()) {
            return result;
        }
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            return stack.method_7920(this, living, hand);
        }
        return class_1269.field_5811;
    }

    /** disableShield: the held shield cools down for 100 ticks and the player stops blocking. */
    public void method_7284() {
        this.itemCooldownManager.method_7906(class_1802.field_8255, 100);
        method_6021();
    }

    @Override
    protected void method_6056(float amount) {
        class_1799 active = method_6030();
        if (amount >= 3.0f && active.method_31574(class_1802.field_8255)) {
            int damage = 1 + (int) Math.floor(amount);
            class_1268 hand = method_6058();
            active.method_7970(damage, this, class_1309.method_56079(hand));
            if (active.method_7960()) {
                method_6122(hand, class_1799.field_8037);
                method_6021();
            }
        }
    }

    @Override
    protected void method_6060(class_1309 target) {
        super.method_6060(target);
        if (target.method_6047().method_7909() instanceof class_1743) {
            method_7284();
        }
    }

    /** incrementStat: players on a server keep counts (see ServerPlayerEntity). */
    public void method_7259(class_3445<?> stat) {
    }

    // ---- items ----

    /** dropItem: thrown in the look direction. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_7329(stack, false, retainOwnership);
    }

    /** dropItem */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960() || method_37908().field_9236) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        if (throwRandomly) {
            float f = this.field_5974.method_43057() * 0.5f;
            float g = this.field_5974.method_43057() * (float) (Math.PI * 2);
            item.method_18800(-Math.sin(g) * f, 0.2, Math.cos(g) * f);
        } else {
            // Minecraft adds a small random spread and vertical jitter to this throw; here it goes
            // exactly along the look direction.
            float sinPitch = (float) Math.sin(method_36455() * 0.017453292f);
            float cosPitch = (float) Math.cos(method_36455() * 0.017453292f);
            float sinYaw = (float) Math.sin(method_36454() * 0.017453292f);
            float cosYaw = (float) Math.cos(method_36454() * 0.017453292f);
            item.method_18800(-sinYaw * cosPitch * 0.3, -sinPitch * 0.3 + 0.1, cosYaw * cosPitch * 0.3);
        }
        if (retainOwnership) {
            item.method_48349(this);
        }
        method_37908().method_8649(item);
        return item;
    }

    /** giveItemStack: into the inventory; false when it did not fit. */
    public boolean method_7270(class_1799 stack) {
        return this.inventory.method_7394(stack);
    }

    /** sendMessage: to the chat, or the action bar when overlay. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    /** playSoundToPlayer: the stand-in plays nothing. */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    // ---- ticking ----

    @Override
    public void method_5773() {
        super.method_5773();
        this.lastAttackedTicks++;
        this.itemCooldownManager.method_7903();
        if (!method_37908().field_9236) {
            this.inventory.method_7381();
            if (method_5805() && !method_7325()) {
                // Minecraft's player touches every entity in this box, such as experience orbs and
                // arrows, not only items.
                for (class_1542 item : method_37908().method_8390(class_1542.class, method_5829().method_1009(1.0, 0.5, 1.0), e -> true)) {
                    item.method_5694(this);
                }
            }
        }
    }

    @Override
    protected float method_6123() {
        // While flying, Minecraft returns the abilities' fly speed, doubled when sprinting; this
        // stub uses these air values even then.
        return method_5624() ? 0.025999999f : 0.02f;
    }

    @Override
    public boolean method_5810() {
        return !this.abilities.field_7479 && super.method_5810();
    }

    // ---- NBT ----

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Minecraft also saves abilities, the ender chest, hunger, score and the enchanting seed;
        // this stub saves only inventory, selected slot and experience.
        nbt.method_10566("Inventory", this.inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", this.inventory.field_7545);
        nbt.method_10548("XpP", this.field_7510);
        nbt.method_10569("XpLevel", this.field_7520);
        nbt.method_10569("XpTotal", this.field_7495);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.inventory.method_7397(nbt.method_10554("Inventory", 10));
        this.inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        this.field_7510 = nbt.method_10583("XpP");
        this.field_7520 = nbt.method_10550("XpLevel");
        this.field_7495 = nbt.method_10550("XpTotal");
    }
}
