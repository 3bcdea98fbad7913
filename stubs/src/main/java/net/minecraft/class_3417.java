// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sound events the mod plays, registered under their vanilla ids.
package net.minecraft;

/**
 * Creates each sound event from a vanilla-namespaced id as the class loads and registers it in the
 * sound-event registry, keeping some as plain events and some as registry reference entries; the
 * empty bootstrap method only forces that static initialization, which runs in field declaration
 * order.
 */
public class class_3417 {
    /** MUSIC_GAME, MUSIC_MENU: the situational music (MusicType) */
    public static final class_6880.class_6883<class_3414> MUSIC_GAME = registerReference("music.game");
    public static final class_6880.class_6883<class_3414> MUSIC_MENU = registerReference("music.menu");
    /** ENTITY_ILLUSIONER_CAST_SPELL */
    public static final class_3414 field_14545 = register("entity.illusioner.cast_spell");
    /** ENTITY_ENDER_DRAGON_FLAP */
    public static final class_3414 field_14550 = register("entity.ender_dragon.flap");
    /** BLOCK_ANVIL_USE */
    public static final class_3414 field_14559 = register("block.anvil.use");
    /** AMBIENT_CAVE */
    public static final class_6880.class_6883<class_3414> field_14564 = registerReference("ambient.cave");
    /** ENTITY_GHAST_AMBIENT */
    public static final class_3414 field_14566 = register("entity.ghast.ambient");
    /** BLOCK_IRON_DOOR_OPEN */
    public static final class_3414 field_14567 = register("block.iron_door.open");
    /** BLOCK_STONE_PLACE */
    public static final class_3414 field_14574 = register("block.stone.place");
    /** BLOCK_LAVA_POP */
    public static final class_3414 field_14576 = register("block.lava.pop");
    /** ITEM_ARMOR_EQUIP_LEATHER */
    public static final class_6880<class_3414> field_14581 = registerReference("item.armor.equip_leather");
    /** ENTITY_WITHER_SHOOT */
    public static final class_3414 field_14588 = register("entity.wither.shoot");
    /** ENTITY_ARROW_SHOOT */
    public static final class_3414 field_14600 = register("entity.arrow.shoot");
    /** ITEM_TRIDENT_RIPTIDE_1 */
    public static final class_6880<class_3414> field_14606 = registerReference("item.trident.riptide_1");
    /** ITEM_CROSSBOW_LOADING_END */
    public static final class_6880<class_3414> field_14626 = registerReference("item.crossbow.loading_end");
    /** ENTITY_SKELETON_SHOOT */
    public static final class_3414 field_14633 = register("entity.skeleton.shoot");
    /** ENTITY_GHAST_DEATH */
    public static final class_3414 field_14648 = register("entity.ghast.death");
    /** ENTITY_IRON_GOLEM_ATTACK */
    public static final class_3414 field_14649 = register("entity.iron_golem.attack");
    /** BLOCK_STONE_HIT */
    public static final class_3414 field_14658 = register("block.stone.hit");
    /** ENTITY_ITEM_FRAME_ADD_ITEM */
    public static final class_3414 field_14667 = register("entity.item_frame.add_item");
    /** BLOCK_PORTAL_TRIGGER */
    public static final class_3414 field_14669 = register("block.portal.trigger");
    /** ENTITY_ZOMBIE_ATTACK_IRON_DOOR */
    public static final class_3414 field_14670 = register("entity.zombie.attack_iron_door");
    /** BLOCK_TRIPWIRE_CLICK_ON */
    public static final class_3414 field_14674 = register("block.tripwire.click_on");
    /** ENTITY_WITHER_HURT */
    public static final class_3414 field_14688 = register("entity.wither.hurt");
    /** ITEM_TRIDENT_RETURN */
    public static final class_3414 field_14698 = register("item.trident.return");
    /** BLOCK_BEACON_ACTIVATE */
    public static final class_3414 field_14703 = register("block.beacon.activate");
    /** ENTITY_PLAYER_ATTACK_SWEEP */
    public static final class_3414 field_14706 = register("entity.player.attack.sweep");
    /** ENTITY_PLAYER_LEVELUP */
    public static final class_3414 field_14709 = register("entity.player.levelup");
    /** BLOCK_WOOD_PLACE */
    public static final class_3414 field_14718 = register("block.wood.place");
    /** ENTITY_RAVAGER_ROAR */
    public static final class_3414 field_14733 = register("entity.ravager.roar");
    /** ENTITY_GENERIC_SPLASH */
    public static final class_3414 field_14737 = register("entity.generic.splash");
    /** ENTITY_ILLUSIONER_PREPARE_MIRROR */
    public static final class_3414 field_14738 = register("entity.illusioner.prepare_mirror");
    /** ENTITY_DROWNED_SHOOT */
    public static final class_3414 field_14753 = register("entity.drowned.shoot");
    /** ENTITY_ITEM_FRAME_REMOVE_ITEM */
    public static final class_3414 field_14770 = register("entity.item_frame.remove_item");
    /** BLOCK_ANVIL_PLACE */
    public static final class_3414 field_14785 = register("block.anvil.place");
    /** ENTITY_LLAMA_SPIT */
    public static final class_3414 field_14789 = register("entity.llama.spit");
    /** BLOCK_STONE_BUTTON_CLICK_ON */
    public static final class_3414 field_14791 = register("block.stone_button.click_on");
    /** ENTITY_WITHER_SPAWN */
    public static final class_3414 field_14792 = register("entity.wither.spawn");
    /** BLOCK_CHEST_CLOSE */
    public static final class_3414 field_14823 = register("block.chest.close");
    /** BLOCK_ANVIL_LAND */
    public static final class_3414 field_14833 = register("block.anvil.land");
    /** ENTITY_PLAYER_ATTACK_STRONG */
    public static final class_3414 field_14840 = register("entity.player.attack.strong");
    /** ITEM_ARMOR_EQUIP_IRON */
    public static final class_6880<class_3414> field_14862 = registerReference("item.armor.equip_iron");
    /** ENTITY_SNOWBALL_THROW */
    public static final class_3414 field_14873 = register("entity.snowball.throw");
    /** ENTITY_ENDERMAN_TELEPORT */
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    /** ENTITY_GUARDIAN_ATTACK */
    public static final class_3414 field_14880 = register("entity.guardian.attack");
    /** BLOCK_BEACON_POWER_SELECT */
    public static final class_3414 field_14891 = register("block.beacon.power_select");
    /** ITEM_TRIDENT_THUNDER */
    public static final class_6880<class_3414> field_14896 = registerReference("item.trident.thunder");
    /** ENTITY_EVOKER_PREPARE_ATTACK */
    public static final class_3414 field_14908 = register("entity.evoker.prepare_attack");
    /** ENTITY_PLAYER_ATTACK_NODAMAGE */
    public static final class_3414 field_14914 = register("entity.player.attack.nodamage");
    /** ENTITY_PARROT_FLY */
    public static final class_3414 field_14925 = register("entity.parrot.fly");
    /** ITEM_TOTEM_USE */
    public static final class_3414 field_14931 = register("item.totem.use");
    /** ENTITY_ILLUSIONER_MIRROR_MOVE */
    public static final class_3414 field_14941 = register("entity.illusioner.mirror_move");
    /** ENTITY_GHAST_SCREAM */
    public static final class_3414 field_14958 = register("entity.ghast.scream");
    /** ENTITY_IRON_GOLEM_HURT */
    public static final class_3414 field_14959 = register("entity.iron_golem.hurt");
    /** ENTITY_BLAZE_SHOOT */
    public static final class_3414 field_14970 = register("entity.blaze.shoot");
    /** BLOCK_END_PORTAL_SPAWN */
    public static final class_3414 field_14981 = register("block.end_portal.spawn");
    /** BLOCK_CHEST_OPEN */
    public static final class_3414 field_14982 = register("block.chest.open");
    /** ENTITY_PLAYER_ATTACK_KNOCKBACK */
    public static final class_3414 field_14999 = register("entity.player.attack.knockback");
    /** ITEM_TRIDENT_THROW */
    public static final class_6880<class_3414> field_15001 = registerReference("item.trident.throw");
    /** ITEM_BUCKET_EMPTY_LAVA */
    public static final class_3414 field_15010 = register("item.bucket.empty_lava");
    /** UI_BUTTON_CLICK */
    public static final class_6880.class_6883<class_3414> field_15015 = registerReference("ui.button.click");
    /** ENTITY_PLAYER_ATTACK_CRIT */
    public static final class_3414 field_15016 = register("entity.player.attack.crit");
    /** BLOCK_STONE_BREAK */
    public static final class_3414 field_15026 = register("block.stone.break");
    /** ENTITY_WITHER_SKELETON_HURT */
    public static final class_3414 field_15027 = register("entity.wither_skeleton.hurt");
    /** ENTITY_IRON_GOLEM_DEATH */
    public static final class_3414 field_15055 = register("entity.iron_golem.death");
    /** ENTITY_VEX_HURT */
    public static final class_3414 field_15072 = register("entity.vex.hurt");
    /** BLOCK_SAND_BREAK */
    public static final class_3414 field_15074 = register("block.sand.break");
    /** ENTITY_ITEM_BREAK */
    public static final class_3414 field_15075 = register("entity.item.break");
    /** ENTITY_PARROT_HURT */
    public static final class_3414 field_15077 = register("entity.parrot.hurt");
    /** BLOCK_GLASS_BREAK */
    public static final class_3414 field_15081 = register("block.glass.break");
    /** BLOCK_FIRE_EXTINGUISH */
    public static final class_3414 field_15102 = register("block.fire.extinguish");
    /** ITEM_TRIDENT_HIT_GROUND */
    public static final class_3414 field_15104 = register("item.trident.hit_ground");
    /** BLOCK_ENCHANTMENT_TABLE_USE */
    public static final class_3414 field_15119 = register("block.enchantment_table.use");
    /** ENTITY_WITHER_SKELETON_DEATH */
    public static final class_3414 field_15122 = register("entity.wither_skeleton.death");
    /** ENTITY_GHAST_WARN */
    public static final class_3414 field_15130 = register("entity.ghast.warn");
    /** ENTITY_PARROT_AMBIENT */
    public static final class_3414 field_15132 = register("entity.parrot.ambient");
    /** ENTITY_WITHER_DEATH */
    public static final class_3414 field_15136 = register("entity.wither.death");
    /** ITEM_SHIELD_BLOCK */
    public static final class_3414 field_15150 = register("item.shield.block");
    /** ENTITY_GENERIC_EXPLODE */
    public static final class_6880.class_6883<class_3414> field_15152 = registerReference("entity.generic.explode");
    /** ENTITY_ENDER_EYE_LAUNCH */
    public static final class_3414 field_15155 = register("entity.ender_eye.launch");
    /** ENTITY_WITHER_AMBIENT */
    public static final class_3414 field_15163 = register("entity.wither.ambient");
    /** ITEM_CROSSBOW_SHOOT */
    public static final class_3414 field_15187 = register("item.crossbow.shoot");
    /** ITEM_ARMOR_EQUIP_CHAIN */
    public static final class_6880<class_3414> field_15191 = registerReference("item.armor.equip_chain");
    /** ENTITY_EVOKER_PREPARE_SUMMON */
    public static final class_3414 field_15193 = register("entity.evoker.prepare_summon");
    /** UI_TOAST_CHALLENGE_COMPLETE */
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete");
    /** ENTITY_ITEM_PICKUP */
    public static final class_3414 field_15197 = register("entity.item.pickup");
    /** BLOCK_NOTE_BLOCK_HAT */
    public static final class_6880.class_6883<class_3414> field_15204 = registerReference("block.note_block.hat");
    /** ENTITY_ENDER_EYE_DEATH */
    public static final class_3414 field_15210 = register("entity.ender_eye.death");
    /** BLOCK_SAND_HIT */
    public static final class_3414 field_15221 = register("block.sand.hit");
    /** ENTITY_GENERIC_EXTINGUISH_FIRE */
    public static final class_3414 field_15222 = register("entity.generic.extinguish_fire");
    /** ENTITY_IRON_GOLEM_STEP */
    public static final class_3414 field_15233 = register("entity.iron_golem.step");
    /** ENTITY_PARROT_DEATH */
    public static final class_3414 field_15234 = register("entity.parrot.death");
    /** ENTITY_WITHER_BREAK_BLOCK */
    public static final class_3414 field_15236 = register("entity.wither.break_block");
    /** ITEM_SHIELD_BREAK */
    public static final class_3414 field_15239 = register("item.shield.break");
    /** BLOCK_BELL_USE */
    public static final class_3414 field_17265 = register("block.bell.use");
    /** ITEM_BOOK_PAGE_TURN */
    public static final class_3414 field_17481 = register("item.book.page_turn");
    /** ITEM_BOOK_PUT */
    public static final class_3414 field_17482 = register("item.book.put");
    /** BLOCK_CAMPFIRE_CRACKLE */
    public static final class_3414 field_17483 = register("block.campfire.crackle");
    /** BLOCK_LANTERN_PLACE */
    public static final class_3414 field_17743 = register("block.lantern.place");
    /** BLOCK_BELL_RESONATE */
    public static final class_3414 field_19167 = register("block.bell.resonate");
    /** BLOCK_BUBBLE_COLUMN_UPWARDS_INSIDE */
    public static final class_3414 field_19195 = register("block.bubble_column.upwards_inside");
    /** BLOCK_BEACON_DEACTIVATE */
    public static final class_3414 field_19344 = register("block.beacon.deactivate");
    /** ENTITY_IRON_GOLEM_REPAIR */
    public static final class_3414 field_21077 = register("entity.iron_golem.repair");
    /** ITEM_ARMOR_EQUIP_NETHERITE */
    public static final class_6880<class_3414> field_21866 = registerReference("item.armor.equip_netherite");
    /** BLOCK_BONE_BLOCK_HIT */
    public static final class_3414 field_21874 = register("block.bone_block.hit");
    /** BLOCK_SMITHING_TABLE_USE */
    public static final class_3414 field_22463 = register("block.smithing_table.use");
    /** PARTICLE_SOUL_ESCAPE */
    public static final class_6880.class_6883<class_3414> field_23060 = registerReference("particle.soul_escape");
    /** BLOCK_RESPAWN_ANCHOR_CHARGE */
    public static final class_3414 field_23116 = register("block.respawn_anchor.charge");
    /** BLOCK_RESPAWN_ANCHOR_DEPLETE */
    public static final class_6880.class_6883<class_3414> field_23117 = registerReference("block.respawn_anchor.deplete");
    /** BLOCK_RESPAWN_ANCHOR_SET_SPAWN */
    public static final class_3414 field_23118 = register("block.respawn_anchor.set_spawn");
    /** BLOCK_CHAIN_FALL */
    public static final class_3414 field_24061 = register("block.chain.fall");
    /** BLOCK_CHAIN_HIT */
    public static final class_3414 field_24062 = register("block.chain.hit");
    /** BLOCK_CHAIN_PLACE */
    public static final class_3414 field_24063 = register("block.chain.place");
    /** BLOCK_CHAIN_STEP */
    public static final class_3414 field_24064 = register("block.chain.step");
    /** BLOCK_CHAIN_BREAK */
    public static final class_3414 field_24065 = register("block.chain.break");
    /** BLOCK_AMETHYST_CLUSTER_BREAK */
    public static final class_3414 field_26942 = register("block.amethyst_cluster.break");
    /** BLOCK_AMETHYST_BLOCK_BREAK */
    public static final class_3414 field_26979 = register("block.amethyst_block.break");
    /** BLOCK_AMETHYST_BLOCK_CHIME */
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    /** BLOCK_AMETHYST_BLOCK_HIT */
    public static final class_3414 field_26982 = register("block.amethyst_block.hit");
    /** BLOCK_POWDER_SNOW_BREAK */
    public static final class_3414 field_27848 = register("block.powder_snow.break");
    /** ENTITY_PLAYER_HURT_FREEZE */
    public static final class_3414 field_27853 = register("entity.player.hurt_freeze");
    /** BLOCK_ROOTED_DIRT_BREAK */
    public static final class_3414 field_28601 = register("block.rooted_dirt.break");
    /** ENTITY_WARDEN_AMBIENT */
    public static final class_3414 field_38062 = register("entity.warden.ambient");
    /** ENTITY_WARDEN_DEATH */
    public static final class_3414 field_38065 = register("entity.warden.death");
    /** ENTITY_WARDEN_EMERGE */
    public static final class_3414 field_38067 = register("entity.warden.emerge");
    /** ENTITY_WARDEN_ROAR */
    public static final class_3414 field_38075 = register("entity.warden.roar");
    /** ENTITY_ALLAY_DEATH */
    public static final class_3414 field_38367 = register("entity.allay.death");
    /** ENTITY_ALLAY_HURT */
    public static final class_3414 field_38369 = register("entity.allay.hurt");
    /** ENTITY_WARDEN_SONIC_BOOM */
    public static final class_3414 field_38830 = register("entity.warden.sonic_boom");
    /** ENTITY_WARDEN_SONIC_CHARGE */
    public static final class_3414 field_38831 = register("entity.warden.sonic_charge");
    /** BLOCK_CHISELED_BOOKSHELF_INSERT */
    public static final class_3414 field_40970 = register("block.chiseled_bookshelf.insert");
    /** BLOCK_CHISELED_BOOKSHELF_PICKUP */
    public static final class_3414 field_40973 = register("block.chiseled_bookshelf.pickup");
    /** BLOCK_DECORATED_POT_HIT */
    public static final class_3414 field_42579 = register("block.decorated_pot.hit");
    /** BLOCK_DECORATED_POT_STEP */
    public static final class_3414 field_42580 = register("block.decorated_pot.step");
    /** BLOCK_DECORATED_POT_SHATTER */
    public static final class_3414 field_42582 = register("block.decorated_pot.shatter");
    /** BLOCK_AMETHYST_BLOCK_RESONATE */
    public static final class_3414 field_43154 = register("block.amethyst_block.resonate");
    /** ITEM_BRUSH_BRUSHING_GRAVEL_COMPLETE */
    public static final class_3414 field_43159 = register("item.brush.brushing.gravel.complete");
    /** ENTITY_BREEZE_INHALE */
    public static final class_3414 field_47192 = register("entity.breeze.inhale");
    /** ENTITY_BREEZE_SHOOT */
    public static final class_3414 field_47195 = register("entity.breeze.shoot");
    /** ENTITY_BREEZE_JUMP */
    public static final class_3414 field_47196 = register("entity.breeze.jump");
    /** BLOCK_VAULT_INSERT_ITEM_FAIL */
    public static final class_3414 field_48792 = register("block.vault.insert_item_fail");
    /** BLOCK_VAULT_OPEN_SHUTTER */
    public static final class_3414 field_48793 = register("block.vault.open_shutter");
    /** ENTITY_BREEZE_WIND_BURST */
    public static final class_6880.class_6883<class_3414> field_49049 = registerReference("entity.breeze.wind_burst");
    /** ITEM_MACE_SMASH_GROUND */
    public static final class_3414 field_49785 = register("item.mace.smash_ground");
    /** ITEM_MACE_SMASH_GROUND_HEAVY */
    public static final class_3414 field_49924 = register("item.mace.smash_ground_heavy");

    /** Loads this class, so its sound events are registered; the game's bootstrap calls it. */
    public static void bootstrap() {
    }

    private static class_3414 register(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        class_2960 identifier = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }
}
