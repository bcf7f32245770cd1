package com.obnevio.actionskills;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Game event handler, registered on the game bus by ActionSkills. It joins the game's events to the
 * commands, the client sync, the synergy ticks and the skill progress.
 */
public class SkillEvents {
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SkillCommands.register(event);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SkillNetworking.sendTo(player, SkillData.get(player));
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SkillNetworking.sendTo(player, SkillData.get(player));
    }

    @SubscribeEvent
    public void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SkillNetworking.sendTo(player, SkillData.get(player));
    }

    /**
     * Skills live in the player's persistent data, which the new player object does not inherit,
     * so they are copied over on death and on leaving the End alike.
     */
    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer original && event.getEntity() instanceof ServerPlayer player) SkillData.copy(original, player);
    }

    /**
     * Runs once per player tick, after the game's own update. The charged and cloud jumps recharge
     * only here, on any tick the player stands on the ground.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        SynergyManager.tick(player, SkillData.get(player));
        ChargedPunchPacket.tickCooldown(player);
        if (player.m_20096_()) {
            CloudJumpPacket.reset(player);
            JumpChargePacket.reset(player);
        }
    }

    /**
     * Adds points through SkillData's own get, addPoints and save, so level-ups, synergy
     * announcements and the client sync follow.
     */
    static void addPoints(ServerPlayer player, Skill skill, double points) {
        SkillData data = SkillData.get(player);
        data.addPoints(player, skill, points);
        data.save(player);
    }

    /**
     * Movement and survival progress. Position and health are kept per player between ticks; the
     * sprinted distance is summed until the next whole second.
     */
    private static final Map<UUID, Vec3> LAST_POSITION = new HashMap<>();
    private static final Map<UUID, Double> SPRINTED = new HashMap<>();
    private static final Map<UUID, Float> LAST_HEALTH = new HashMap<>();

    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) addPoints(player, Skill.JUMPING, ActionSkillsConfig.point("jump", 1.0D));
    }

    /**
     * Sprinting counts every tick's horizontal step, so climbing stairs at a sprint counts only the
     * ground covered. The per-second sources are read on every 20th of the player's ticks and added
     * with the distance in one get and save; a second with nothing to add saves nothing.
     */
    @SubscribeEvent
    public void onMovementTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        Vec3 position = player.m_20182_();
        Vec3 last = LAST_POSITION.put(id, position);
        if (last != null && player.m_20142_()) SPRINTED.merge(id, Math.hypot(position.f_82479_ - last.f_82479_, position.f_82481_ - last.f_82481_), Double::sum);
        if (player.f_19797_ % 20 != 0) return;

        Map<Skill, Double> gains = new EnumMap<>(Skill.class);
        Double sprinted = SPRINTED.remove(id);
        if (sprinted != null) gains.put(Skill.SPRINTING, sprinted * ActionSkillsConfig.point("sprintingPerBlock", 1.0D));
        // Diving is merged into Swimming, so a second swimming under water gives both values to it.
        if (player.m_6069_()) gains.merge(Skill.SWIMMING, ActionSkillsConfig.point("swimmingPerSecond", 2.0D), Double::sum);
        if (player.m_5842_()) gains.merge(Skill.SWIMMING, ActionSkillsConfig.point("underwaterPerSecond", 1.0D), Double::sum);
        if (player.m_6147_() && !player.m_20096_()) gains.put(Skill.CLIMBING, ActionSkillsConfig.point("climbingPerSecond", 1.5D));
        if (player.m_20202_() != null) gains.put(player.m_20202_() instanceof Boat ? Skill.SAILING : Skill.RIDING, ActionSkillsConfig.point("ridingPerSecond", 1.0D));
        if (player.m_9236_().m_46472_() == Level.f_46429_) gains.put(Skill.NETHER_SURVIVAL, ActionSkillsConfig.point("netherSurvivalPerSecond", 0.5D));
        if (player.m_9236_().m_46472_() == Level.f_46430_) gains.put(Skill.END_SURVIVAL, ActionSkillsConfig.point("endSurvivalPerSecond", 0.5D));
        // Health is compared with the last whole second's, so 14 at one second and 15 at the next
        // gives points for that second.
        Float health = LAST_HEALTH.put(id, player.m_21223_());
        if (health != null && player.m_21223_() > health) gains.put(Skill.RECOVERY, ActionSkillsConfig.point("recoveryPerSecond", 0.5D));
        if (gains.isEmpty()) return;

        SkillData data = SkillData.get(player);
        gains.forEach((skill, points) -> data.addPoints(player, skill, points));
        data.save(player);
    }

    /**
     * Points count per item crafted, so one craft of 4 arrows gives 4 × craftedItemPoint. Armor is
     * weighed by its material, as the Armor Crafting tooltip shows: a diamond chestplate gives 5.
     */
    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Item item = event.getCrafting().m_41720_();
        double points = event.getCrafting().m_41613_() * ActionSkillsConfig.point("craftedItemPoint", 1.0D);
        addPoints(player, craftingSkill(item), item instanceof ArmorItem armor ? points * armorFactor(armor) : points);
    }

    /**
     * Axes are digging tools, so a crafted iron axe raises Tool Crafting, not Weapon Crafting.
     */
    private static Skill craftingSkill(Item item) {
        if (item instanceof ArmorItem) return Skill.CRAFTING_ARMOR;
        if (item instanceof DiggerItem || item instanceof ShearsItem || item instanceof FishingRodItem || item instanceof FlintAndSteelItem) return Skill.CRAFTING_TOOLS;
        if (item instanceof SwordItem || item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem) return Skill.CRAFTING_WEAPONS;
        if (item instanceof ArrowItem) return Skill.CRAFTING_PROJECTILES;
        if (item == Items.f_41996_ || item == Items.f_42688_ || item == Items.f_42613_) return Skill.CRAFTING_EXPLOSIVES;
        return Skill.CRAFTING_MATERIALS;
    }

    /**
     * Leather and iron count 1, as does any material the table leaves out (chainmail, turtle, other mods').
     */
    private static double armorFactor(ArmorItem armor) {
        if (armor.m_40401_() == ArmorMaterials.GOLD) return 1.5D;
        if (armor.m_40401_() == ArmorMaterials.DIAMOND) return 5.0D;
        return armor.m_40401_() == ArmorMaterials.NETHERITE ? 10.0D : 1.0D;
    }

    /**
     * Ingots are known by their id, so modded ones count too: 3 iron ingots taken out give 24
     * points, while cooked food taken out of a furnace gives none.
     */
    @SubscribeEvent
    public void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        ItemStack smelted = event.getSmelting();
        if (event.getEntity() instanceof ServerPlayer player && String.valueOf(ForgeRegistries.ITEMS.getKey(smelted.m_41720_())).endsWith("_ingot")) {
            addPoints(player, Skill.SMELTING, smelted.m_41613_() * ActionSkillsConfig.point("smeltedOreProduct", 8.0D));
        }
    }

    @SubscribeEvent
    public void onItemFished(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        int caught = 0;
        for (ItemStack drop : event.getDrops()) caught += drop.m_41613_();
        addPoints(player, Skill.FISHING, caught * ActionSkillsConfig.point("fishingCatch", 20.0D));
    }

    /**
     * A potion is not edible, so drinking one raises Alchemy alone; bread raises Cooking alone.
     */
    @SubscribeEvent
    public void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getItem().m_41614_()) addPoints(player, Skill.COOKING, ActionSkillsConfig.point("eating", 25.0D));
        if (event.getItem().m_41720_() instanceof PotionItem) addPoints(player, Skill.ALCHEMY, ActionSkillsConfig.point("potionBottleUse", 1.0D));
    }

    @SubscribeEvent
    public void onAnvilRepair(AnvilRepairEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) addPoints(player, Skill.SMITHING, ActionSkillsConfig.point("anvilWork", 10.0D));
    }

    @SubscribeEvent
    public void onPotionBrewed(PlayerBrewedPotionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) addPoints(player, Skill.ALCHEMY, event.getStack().m_41613_() * ActionSkillsConfig.point("potionBrewed", 15.0D));
    }

    /**
     * Splash and lingering potions are potion items too, so picking up any of them counts.
     */
    @SubscribeEvent
    public void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getStack().m_41720_() instanceof PotionItem) {
            addPoints(player, Skill.ALCHEMY, event.getStack().m_41613_() * ActionSkillsConfig.point("potionInventoryDelta", 15.0D));
        }
    }

    /**
     * The last experience level seen per player while an enchantment menu is open.
     */
    private final Map<UUID, Integer> enchantingLevels = new HashMap<>();

    /**
     * The enchanting table spends levels with no event of its own, so the level is watched while its
     * menu is open: 30 falling to 27 is one enchant, 12 + 3 × 4 = 24 points. The level is forgotten
     * when the menu closes, so levels spent at an anvil between two visits do not count.
     */
    @SubscribeEvent
    public void onEnchantingTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (!(player.f_36096_ instanceof EnchantmentMenu)) {
            enchantingLevels.remove(player.m_20148_());
            return;
        }
        Integer before = enchantingLevels.put(player.m_20148_(), player.f_36078_);
        if (before != null && before > player.f_36078_) {
            addPoints(player, Skill.ENCHANTING, ActionSkillsConfig.point("enchantmentRoll", 12.0D) + (before - player.f_36078_) * ActionSkillsConfig.point("enchantmentLevelDelta", 4.0D));
        }
    }

    /**
     * Fired for villagers and wandering traders alike.
     */
    @SubscribeEvent
    public void onTrade(TradeWithVillagerEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) addPoints(player, Skill.TRADING, ActionSkillsConfig.point("villagerTrade", 12.0D));
    }

    @SubscribeEvent
    public void onMenuOpen(PlayerContainerEvent.Open event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getContainer() instanceof MerchantMenu) {
            addPoints(player, Skill.TRADING, ActionSkillsConfig.point("merchantMenuOpen", 1.0D));
        }
    }

    /**
     * A piglin takes one gold ingot per interaction. Feeding counts only the animal's own food (wheat
     * for a cow), and horses, donkeys, mules, llamas and camels are all horse-like, so feeding a horse
     * its wheat raises both Ranching and Beast Handling.
     */
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack held = event.getItemStack();
        if (event.getTarget() instanceof Piglin && held.m_150930_(Items.f_42417_)) addPoints(player, Skill.BARTERING, ActionSkillsConfig.point("piglinBarter", 8.0D));
        if (event.getTarget() instanceof Animal animal && animal.m_6898_(held)) addPoints(player, Skill.RANCHING, ActionSkillsConfig.point("animalFeed", 4.0D));
        if (event.getTarget() instanceof AbstractHorse) addPoints(player, Skill.BEAST_HANDLING, ActionSkillsConfig.point("beastInteraction", 2.0D));
    }

    /**
     * Essence of Gunpowder and Long Bow act as the arrow joins the level. The game shoots a bow's
     * arrow while the bow is still the item in use, so that is the bow read here.
     */
    @SubscribeEvent
    public void onArrowJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        CompoundTag data = arrow.getPersistentData();
        if (arrow.m_19749_() instanceof Player player && EnchantmentHelper.m_44843_(ModEnchantments.ESSENCE_OF_GUNPOWDER.get(), player.m_21211_()) > 0) {
            data.m_128379_(SkillArrowItem.TAG_ESSENCE_OF_GUNPOWDER, true);
        }
        // The shot's motion is already set, so a bow's full draw of 3.0 leaves at 4.5.
        if (data.m_128471_(SkillArrowItem.TAG_LONG_BOW)) arrow.m_20256_(arrow.m_20184_().m_82490_(1.5));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerLevel level : ServerLifecycleHooks.getCurrentServer().m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof AbstractArrow arrow && arrow.getPersistentData().m_128471_(SkillArrowItem.TAG_HEAT_SEEKER)) steerHeatSeeker(arrow);
            }
        }
    }

    /**
     * Turns the motion toward the eyes of the nearest living Enemy within 16 blocks, at the same
     * speed. The flag is cleared when the arrow lands, so only arrows in flight turn.
     */
    private static void steerHeatSeeker(AbstractArrow arrow) {
        Vec3 motion = arrow.m_20184_();
        arrow.m_9236_().m_6443_(LivingEntity.class, arrow.m_20191_().m_82400_(16.0),
                entity -> entity.m_6084_() && entity instanceof Enemy && entity.m_20280_(arrow) <= 16.0 * 16.0).stream()
            .min(Comparator.comparingDouble(entity -> entity.m_20280_(arrow)))
            .ifPresent(target -> arrow.m_20256_(target.m_146892_().m_82546_(arrow.m_20182_()).m_82541_().m_82490_(motion.m_82553_())));
    }

    /**
     * Runs before the game applies the hit, so the arrow's own damage still follows. Each effect
     * reads its own tag, and an arrow without tags reads 0 or false everywhere.
     */
    @SubscribeEvent
    public void onArrowImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) return;
        CompoundTag data = arrow.getPersistentData();
        HitResult hit = event.getRayTraceResult();
        Vec3 point = hit.m_82450_();
        Level level = arrow.m_9236_();
        Entity owner = arrow.m_19749_();
        LivingEntity target = hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living ? living : null;
        if (hit instanceof BlockHitResult) data.m_128379_(SkillArrowItem.TAG_HEAT_SEEKER, false);

        // The box is a cube, so its corners reach beyond n + 1. Napalm 2 burns for 4 seconds.
        int napalm = data.m_128451_(SkillArrowItem.TAG_NAPALM);
        if (napalm > 0) {
            level.m_6443_(LivingEntity.class, new AABB(point, point).m_82400_(napalm + 1), LivingEntity::m_6084_)
                .forEach(entity -> entity.m_20254_(2 * napalm));
        }
        int warCrime = data.m_128451_(SkillArrowItem.TAG_WAR_CRIME);
        if (warCrime > 0 && target != null) target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, warCrime - 1));
        // Magic damage is not reduced by armor. It starts the target's hurt cooldown, which would
        // cut the arrow's own hit that comes next, so the cooldown is cleared again.
        int piercing = data.m_128451_(SkillArrowItem.TAG_ARMOR_PIERCING);
        if (piercing > 0 && target != null) {
            target.m_6469_(arrow.m_269291_().m_269104_(arrow, owner), 2.0F * piercing);
            target.f_19802_ = 0;
        }
        // Fragments fan out evenly around the point, tilted a little upward: level 2 gives 4,
        // 90 degrees apart. Setting the owner allows a player's pickup, so it is denied after.
        int fragments = 2 * data.m_128451_(SkillArrowItem.TAG_FRAGMENTATION);
        for (int i = 0; i < fragments; i++) {
            double angle = 2.0 * Math.PI * i / fragments;
            Arrow fragment = new Arrow(level, point.f_82479_, point.f_82480_, point.f_82481_);
            fragment.m_5602_(owner);
            fragment.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            fragment.m_6686_(Math.cos(angle), 0.2, Math.sin(angle), 1.0F, 0.0F);
            level.m_7967_(fragment);
        }
        // The arrow is the blast's source, so the game names its owner as the cause, and the
        // owner is not left out of the blast as a source would be. Big Boom 2 gives power 2.
        if (data.m_128471_(SkillArrowItem.TAG_EXPLOSIVE) || data.m_128471_(SkillArrowItem.TAG_ESSENCE_OF_GUNPOWDER)) {
            level.m_255391_(arrow, point.f_82479_, point.f_82480_, point.f_82481_, 1.0F + 0.5F * data.m_128451_(SkillArrowItem.TAG_BIG_BOOM), false, Level.ExplosionInteraction.NONE);
            arrow.m_146870_();
        }
    }

    /**
     * An arrow's hit and its blast both name the arrow as the direct source and its shooter as the
     * cause. At the default cap, 8 damage becomes 2.
     */
    @SubscribeEvent
    public void onChargedCrossbowHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getSource().m_7640_() instanceof AbstractArrow arrow
                && event.getSource().m_7639_() == player && arrow.getPersistentData().m_128471_("actionskills_charged_crossbow")
                && SkillData.get(player).level(Skill.CROSSBOWS) >= 50) {
            event.setAmount((float) (event.getAmount() * (1.0 - SkillMath.reduction(0.75))));
        }
    }

    private static final String PROJECTILE_SKILL = "actionskills_projectile_skill";

    /**
     * Tags a player's plain shot with the weapon that fired it, so its hits can be credited. A drawn
     * bow is still the item in use when its arrow joins; a crossbow fires from a hand, the main hand
     * first. A trident is thrown while it is the item in use, so it gets no tag. ChargedPunchPacket's
     * arrows arrive tagged and keep theirs.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow) || !(arrow.m_19749_() instanceof ServerPlayer player)
            || arrow.getPersistentData().m_128441_(PROJECTILE_SKILL)) return;
        ItemStack weapon = player.m_6117_() ? player.m_21211_() : player.m_21205_().m_41720_() instanceof CrossbowItem ? player.m_21205_() : player.m_21206_();
        if (weapon.m_41720_() instanceof BowItem) arrow.getPersistentData().m_128359_(PROJECTILE_SKILL, Skill.ARCHERY.name());
        if (weapon.m_41720_() instanceof CrossbowItem) arrow.getPersistentData().m_128359_(PROJECTILE_SKILL, Skill.CROSSBOWS.name());
    }

    /**
     * Kills by a player. The weapon skills count the blow that killed: a melee blow by the main-hand
     * item, or a thrown trident, which gives Tridents and not Brawler for the hand it left empty.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        LivingEntity victim = event.getEntity();
        Entity direct = event.getSource().m_7640_();
        SkillData data = SkillData.get(player);
        double kill = ActionSkillsConfig.point("combatKill", 20.0D);
        Skill weapon = direct instanceof ThrownTrident ? Skill.TRIDENTS : direct == player ? weaponSkill(player.m_21205_()) : null;
        if (weapon != null) addPoints(player, weapon, kill);
        if (weapon == Skill.SWORDSMANSHIP && victim.m_6336_() == MobType.f_21641_) {
            addPoints(player, Skill.SWORDSMANSHIP, ActionSkillsConfig.point("undeadSwordBonusKill", 5.0D));
        }
        // Example: 20 points for a monster with 10 armor give 20 * (1 + 10 / 10) = 40; a slime
        // with none gives 20 / 4 = 5.
        if (victim instanceof Enemy || victim instanceof IronGolem) {
            addPoints(player, Skill.MONSTER_SLAYING, kill * (1.0D + victim.m_21230_() / 10.0D) * (victim instanceof Slime ? 0.25D : 1.0D));
        }
        if (victim instanceof Animal) addPoints(player, Skill.HUNTING, ActionSkillsConfig.point("animalKill", 15.0D));
        if (player.m_9236_().m_46472_() == Level.f_46430_) addPoints(player, Skill.END_SURVIVAL, ActionSkillsConfig.point("endKill", 30.0D));
        if (player.m_21023_(MobEffects.f_19609_) && Synergy.LOOT_GOBLIN.level(data) > 0) {
            addPoints(player, Skill.STEALTH, ActionSkillsConfig.point("lootGoblinStealthKill", 10.0D));
        }
        // Below Stealth 5, an arrow kill from farther than the victim's follow range, the distance
        // at which it would notice the shooter; a victim with none counts 16 blocks.
        AttributeInstance followRange = victim.m_21051_(Attributes.f_22277_);
        double range = followRange == null ? 16.0D : followRange.m_22135_();
        if (direct instanceof AbstractArrow && !(direct instanceof ThrownTrident) && data.level(Skill.STEALTH) < 5 && player.m_20280_(victim) > range * range) {
            addPoints(player, Skill.STEALTH, ActionSkillsConfig.point("earlyStealthProjectileKill", 20.0D));
        }
    }

    /**
     * Hits by a player, and damage an Enemy deals a player. The points follow the damage before
     * armor, as the hurt event gives it.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        float damage = event.getAmount();
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            Entity direct = event.getSource().m_7640_();
            if (direct != null && direct.getPersistentData().m_128441_(PROJECTILE_SKILL)) {
                addPoints(player, Skill.valueOf(direct.getPersistentData().m_128461_(PROJECTILE_SKILL)), damage);
            }
            if (player.m_21023_(MobEffects.f_19609_)) {
                addPoints(player, Skill.STEALTH, damage);
                if (event.getEntity() instanceof Villager && Synergy.ROGUE_THIEF.level(SkillData.get(player)) > 0) {
                    addPoints(player, Skill.STEALTH, ActionSkillsConfig.point("rogueThiefVillager", 2.0D));
                }
            }
        }
        if (event.getEntity() instanceof ServerPlayer player && event.getSource().m_7639_() instanceof Enemy) {
            addPoints(player, Skill.DEFENSE, damage * ActionSkillsConfig.point("defensePerDamage", 2.0D));
            if (player.m_21230_() > 0) addPoints(player, Skill.ARMOR, damage * ActionSkillsConfig.point("armorPerDamage", 1.0D));
        }
    }

    @SubscribeEvent
    public void onShieldBlock(ShieldBlockEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getDamageSource().m_7639_() instanceof Enemy) {
            addPoints(player, Skill.SHIELDING, event.getBlockedDamage() * ActionSkillsConfig.point("shieldingPerDamage", 2.0D));
        }
    }

    /**
     * The weapon kinds of ChargedPunchPacket: a tool, bow or crossbow in the main hand has none.
     */
    private static Skill weaponSkill(ItemStack held) {
        if (held.m_41720_() instanceof SwordItem) return Skill.SWORDSMANSHIP;
        if (held.m_41720_() instanceof AxeItem) return Skill.AXE_COMBAT;
        if (held.m_41720_() instanceof TridentItem) return Skill.TRIDENTS;
        return ChargedPunchPacket.isBrawlerHand(held) ? Skill.BRAWLER : null;
    }

    /**
     * Server tick at which each player last broke a log. An apple picked up up to 600 ticks (30
     * seconds) later counts as picked from that tree.
     */
    private static final Map<UUID, Integer> LOG_BROKEN_AT = new HashMap<>();
    private static final String CHEST_PLACER = "actionskills_placer";
    private static final String CHEST_OPENED = "actionskills_opened";

    /**
     * The tool picks the skill: a pickaxe pays Mining and rolls the "mining" rewards, a shovel
     * Excavation and "excavation", an axe Woodcutting but only on logs. The block kind pays Foraging
     * and Farming whatever the tool.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        BlockState state = event.getState();
        Item tool = player.m_21205_().m_41720_();
        double toolPoint = ActionSkillsConfig.point("toolBlockPoint", 0.0625D);
        Skill digging = tool instanceof PickaxeItem ? Skill.MINING : tool instanceof ShovelItem ? Skill.EXCAVATION : null;
        if (digging != null) {
            dropRewards(player, event.getPos(), state, digging);
            addPoints(player, digging, toolPoint);
        }
        if (state.m_204336_(BlockTags.f_13106_)) {
            if (tool instanceof AxeItem) addPoints(player, Skill.WOODCUTTING, toolPoint);
            LOG_BROKEN_AT.put(player.m_20148_(), player.m_20194_().m_129921_());
        }
        if (state.m_60734_() instanceof FlowerBlock || state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_) || state.m_60713_(Blocks.f_50360_) || state.m_60713_(Blocks.f_50036_)) {
            addPoints(player, Skill.FORAGING, ActionSkillsConfig.point("foragingBlock", 3.0D));
        }
        if (state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state)) {
            addPoints(player, Skill.FARMING, ActionSkillsConfig.point("matureCropHarvest", 10.0D));
        }
    }

    /**
     * Each reward of the skill's category and of the block's own list rolls on its own, so stone at
     * Mining 1 with the defaults may drop coal twice (once from each list). The "mining" category
     * is the stone bonus table: it rolls only on a block that needs a pickaxe, as Masonry takes it.
     */
    private static void dropRewards(ServerPlayer player, BlockPos pos, BlockState state, Skill skill) {
        int level = SkillData.get(player).level(skill);
        List<ActionSkillsConfig.DropReward> rewards = new ArrayList<>();
        if (skill != Skill.MINING || state.m_204336_(BlockTags.f_144282_)) rewards.addAll(ActionSkillsConfig.dropRewards(skill.id));
        rewards.addAll(ActionSkillsConfig.blockDropRewards(skill.id, String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()))));
        for (ActionSkillsConfig.DropReward reward : rewards) {
            // An unknown id gives the registry's default, air, so it is skipped like a missing one.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(reward.item()));
            if (item == null || item == Items.f_41852_ || Math.random() >= reward.chanceForLevel(level)) continue;
            player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, new ItemStack(item)));
        }
    }

    @SubscribeEvent
    public void onApplePickup(PlayerEvent.ItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !event.getStack().m_150930_(Items.f_42410_)) return;
        Integer brokenAt = LOG_BROKEN_AT.get(player.m_20148_());
        if (brokenAt != null && player.m_20194_().m_129921_() - brokenAt <= 600) {
            addPoints(player, Skill.FORAGING, ActionSkillsConfig.point("treeApplePickup", 3.0D) * event.getStack().m_41613_());
        }
    }

    /**
     * Every placed block pays Building; one that needs a pickaxe also Masonry, planks also
     * Carpentry. A placed chest remembers its placer, who is never paid for opening it.
     */
    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState state = event.getPlacedBlock();
        double point = ActionSkillsConfig.point("itemActionPoint", 0.04D);
        addPoints(player, Skill.BUILDING, point);
        if (state.m_204336_(BlockTags.f_144282_)) addPoints(player, Skill.MASONRY, point);
        if (state.m_204336_(BlockTags.f_13090_)) addPoints(player, Skill.CARPENTRY, point);
        if (player.m_9236_().m_7702_(event.getPos()) instanceof ChestBlockEntity chest) {
            chest.getPersistentData().m_128359_(CHEST_PLACER, player.m_20149_());
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_7702_(event.getPos()) instanceof ChestBlockEntity chest) {
            openChest(player, chest.getPersistentData());
        } else {
            plantCropRow(player, event);
        }
    }

    /**
     * The chest's persistent data lists who has opened it, so each player is paid once per chest.
     */
    private static void openChest(ServerPlayer player, CompoundTag chest) {
        CompoundTag opened = chest.m_128469_(CHEST_OPENED);
        if (player.m_20149_().equals(chest.m_128461_(CHEST_PLACER)) || opened.m_128441_(player.m_20149_())) return;
        opened.m_128379_(player.m_20149_(), true);
        chest.m_128365_(CHEST_OPENED, opened);
        double point = ActionSkillsConfig.point("chestOpen", 1.0D);
        addPoints(player, Skill.SCAVENGING, point);
        addPoints(player, Skill.TREASURE_HUNTING, point);
    }

    /**
     * Plants the row ClientEvents.onBlockHighlight previews, from the same first position. That
     * position is either the game's, which plants it itself after this event with the last item of
     * the stack if need be (the top face of farmland, or soul sand for nether wart), or fails the
     * rule (the hit block itself for another face), so the row here starts at the second. A stack
     * of 3 wheat seeds at Farming 25 (5 positions) on farmland plants 2 here and leaves 1 for the
     * game; clicked on a side face, it plants all 3 here.
     */
    private static void plantCropRow(ServerPlayer player, PlayerInteractEvent.RightClickBlock event) {
        int farming = SkillData.get(player).level(Skill.FARMING);
        ItemStack held = event.getItemStack();
        Level level = player.m_9236_();
        if (farming < 25 || !isCropItem(held)) return;
        BlockPos firstCropPos = event.getHitVec().m_82434_() == Direction.UP ? event.getHitVec().m_82425_().m_7494_() : event.getHitVec().m_82425_();
        int gameCrops = canPlant(level, held, firstCropPos) ? 1 : 0;
        Direction lineDirection = player.m_6350_();
        BlockState crop = ((BlockItem) held.m_41720_()).m_40614_().m_49966_();
        int maxPlants = Math.min(8, 1 + farming / 25 * 4);
        for (int i = 1; i < maxPlants && (player.m_7500_() || held.m_41613_() > gameCrops); i++) {
            BlockPos cropPos = firstCropPos.m_5484_(lineDirection, i);
            if (!canPlant(level, held, cropPos)) continue;
            level.m_46597_(cropPos, crop);
            if (!player.m_7500_()) held.m_41774_(1);
            addPoints(player, Skill.FARMING, ActionSkillsConfig.point("cropLinePlant", 2.0D));
        }
    }

    /**
     * The items ClientEvents.isCropItem names. That class is client-only, so the server keeps its
     * own list.
     */
    private static boolean isCropItem(ItemStack stack) {
        return stack.m_150930_(Items.f_42404_)
            || stack.m_150930_(Items.f_42619_)
            || stack.m_150930_(Items.f_42620_)
            || stack.m_150930_(Items.f_42733_)
            || stack.m_150930_(Items.f_42588_);
    }

    /**
     * As ClientEvents.canPreviewPlant: air over soul sand for nether wart, over farmland otherwise.
     */
    private static boolean canPlant(Level level, ItemStack held, BlockPos cropPos) {
        if (!level.m_8055_(cropPos).m_60795_()) return false;
        if (held.m_150930_(Items.f_42588_)) return level.m_8055_(cropPos.m_7495_()).m_60713_(Blocks.f_50135_);
        return level.m_8055_(cropPos.m_7495_()).m_60734_() instanceof FarmBlock;
    }
}
