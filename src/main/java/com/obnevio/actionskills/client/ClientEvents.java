/*
 * Turns client input into skill packets for the server and draws skill hints on the HUD and in the
 * world. Each end-of-tick pass runs in a fixed order: it counts down the charge cooldown, handles
 * jump press and hold, then the charged attack, then queued primal sense presses. All hold, pulse
 * and cooldown state lives in static fields, and that state is cleared whenever f_91074_ or
 * f_91066_ is null. Charging is gated by ClientSkillCache levels per weapon type: 25 lets a weapon
 * charge, and 50 plus 60 held ticks gives the ultimate, which sets a longer cooldown. The overlay
 * handler draws a ready flash and an ammo list beside the hotbar. The highlight handler outlines a
 * line of spots where crops could be planted.
 */
package com.obnevio.actionskills.client;

import com.obnevio.actionskills.ActionSkills;
import com.obnevio.actionskills.AmmoScrollPacket;
import com.obnevio.actionskills.ChargedPunchPacket;
import com.obnevio.actionskills.CloudJumpPacket;
import com.obnevio.actionskills.JumpChargePacket;
import com.obnevio.actionskills.ModEnchantments;
import com.obnevio.actionskills.PrimalSensePacket;
import com.obnevio.actionskills.Skill;
import com.obnevio.actionskills.SkillNetworking;
import com.obnevio.actionskills.SkillSyncRequestPacket;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = ActionSkills.MODID, value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * The colours are plain 24-bit RGB values. They are only used as AmmoLine text colours.
     */
    private static final int RED = 0xB02E26;
    private static final int ORANGE = 0xF9801D;
    private static final int PURPLE = 0x8932B8;
    private static final int YELLOW = 0xFED83D;
    private static final int PINK = 0xF38BAA;
    private static final int BLUE = 0x3C44AA;
    private static final int GRAY = 0xA0A0A0;
    /**
     * Both cooldowns count down once per client tick in tickChargeCooldown. They last 100 ticks
     * after a plain charged attack and 300 after an ultimate.
     */
    private static final int CHARGED_COOLDOWN_TICKS = 100;
    private static final int ULTIMATE_COOLDOWN_TICKS = 300;
    /**
     * Sets how many ticks the hotbar flash lasts once a cooldown ends. It is also the divisor that
     * fades the flash alpha down from 155.
     */
    private static final int READY_FLASH_TICKS = 18;

    /**
     * Counts consecutive ticks with the jump key down and returns to 0 on release. jumpWasDown
     * keeps last tick's state so a press edge can be detected.
     */
    private static int jumpHeldTicks;
    private static boolean jumpWasDown;
    /**
     * Counts ticks in which the full charge condition in tickChargedAttack held. The three
     * booleans that follow stop repeat sends and pulses within one hold, and all three are cleared
     * when the hold ends.
     */
    private static int attackHeldTicks;
    private static boolean attackWasDown;
    private static boolean chargedPunchSent;
    private static boolean chargedReadyPulseSent;
    private static boolean ultimateReadyPulseSent;
    /**
     * While this is above 0, charging is blocked. When it reaches 0, the flash fields below are
     * filled in.
     */
    private static int chargeCooldownTicks;
    private static int chargeReadyFlashTicks;
    private static int chargeReadyFlashColor;
    private static boolean chargeCooldownWasUltimate;
    /**
     * Registered by ClientModEvents.onRegisterKeyMappings. It is polled once per tick in
     * onClientTick, and its default binding needs the CONTROL modifier.
     */
    public static final KeyMapping PRIMAL_SENSE_KEY = new KeyMapping(
        "key.actionskills.primal_sense",
        KeyConflictContext.IN_GAME,
        KeyModifier.CONTROL,
        InputConstants.Type.KEYSYM,
        321,
        "key.categories.actionskills"
    );

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The pattern binds screen so the advancements screen can be handed to ActionSkillsScreen;
        // every other screen is skipped.
        if (!(event.getScreen() instanceof AdvancementsScreen screen)) {
            return;
        }
        // A click sends SkillSyncRequestPacket before opening ActionSkillsScreen, so the server is
        // asked for fresh levels as the screen opens.
        Button button = Button.m_253074_(Component.m_237113_("Action Skills"), pressed -> {
            SkillNetworking.CHANNEL.sendToServer(new SkillSyncRequestPacket());
            Minecraft.m_91087_().m_91152_(new ActionSkillsScreen(screen));
        }).m_252987_(event.getScreen().f_96543_ - 118, 6, 112, 20).m_253136_();
        event.addListener(button);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick runs the logic once and sends nothing twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Clearing everything here keeps a half-held charge or a running cooldown from carrying
        // over to when both fields are set again.
        if (minecraft.f_91074_ == null || minecraft.f_91066_ == null) {
            jumpHeldTicks = 0;
            jumpWasDown = false;
            attackHeldTicks = 0;
            attackWasDown = false;
            chargedPunchSent = false;
            chargedReadyPulseSent = false;
            ultimateReadyPulseSent = false;
            chargeCooldownTicks = 0;
            chargeReadyFlashTicks = 0;
            chargeReadyFlashColor = 0;
            chargeCooldownWasUltimate = false;
            return;
        }

        // The cooldown is ticked first, so a cooldown that ends this tick lets charging start
        // again in the same tick.
        tickChargeCooldown(minecraft);

        boolean jumpDown = minecraft.f_91066_.f_92089_.m_90857_();
        // Only the press edge counts, and only while off the ground. Holding the key never
        // resends the cloud jump.
        if (jumpDown && !jumpWasDown && !minecraft.f_91074_.m_20096_()) {
            SkillNetworking.CHANNEL.sendToServer(new CloudJumpPacket());
        }
        jumpWasDown = jumpDown;

        // JumpChargePacket goes out on held ticks 5 through 12, which makes eight packets carrying
        // 5, 6, …, 12 for a long hold. A tap shorter than 5 ticks sends none, and from tick 13 on
        // nothing more is sent until release.
        if (jumpDown) {
            jumpHeldTicks++;
            if (jumpHeldTicks >= 5 && jumpHeldTicks <= 12) {
                SkillNetworking.CHANNEL.sendToServer(new JumpChargePacket(jumpHeldTicks));
            }
        } else {
            jumpHeldTicks = 0;
        }

        tickChargedAttack(minecraft);

        // Sends one PrimalSensePacket for each pass in which m_90859_ returns true.
        while (PRIMAL_SENSE_KEY.m_90859_()) {
            SkillNetworking.CHANNEL.sendToServer(new PrimalSensePacket());
        }
    }

    /**
     * A hold counts only when all of these are true: f_91080_ is null, the cooldown is over, the
     * charge weapon is non-empty with skill at least 25, and either a bow is fully drawn or, for
     * other weapons, f_92096_ is down. Losing any of these acts as a release.
     */
    private static void tickChargedAttack(Minecraft minecraft) {
        ItemStack chargeWeapon = chargeWeapon(minecraft);
        boolean attackDown = minecraft.f_91080_ == null
            && minecraft.f_91074_ != null
            && chargeCooldownTicks <= 0
            && !chargeWeapon.m_41619_()
            && (chargeWeapon.m_41720_() instanceof BowItem ? isFullyDrawnBow(minecraft) : minecraft.f_91066_.f_92096_.m_90857_())
            && isChargeableWeapon(chargeWeapon);
        if (attackDown) {
            attackHeldTicks++;
            // At 20 held ticks a blue ring shows that a release will now send. The flag keeps it
            // to one ring per hold.
            if (!chargedReadyPulseSent && attackHeldTicks >= 20) {
                pulseChargeReady(minecraft, 0.15F, 0.45F, 1.0F);
                chargedReadyPulseSent = true;
            }
            // With skill 50 or more the ultimate fires at tick 60 without waiting for release. The
            // 300-tick cooldown then makes attackDown false on the next tick, so the else branch
            // runs. chargedPunchSent stops a second send there and the hold resets.
            if (!chargedPunchSent && chargeSkillLevel(chargeWeapon) >= 50 && attackHeldTicks >= 60) {
                if (!ultimateReadyPulseSent) {
                    pulseChargeReady(minecraft, 1.0F, 0.1F, 0.08F);
                    ultimateReadyPulseSent = true;
                }
                sendChargedAttack(attackHeldTicks, true);
                chargedPunchSent = true;
            }
        } else {
            // This covers release, or any lost condition, after at least 20 ticks. The level comes
            // from the weapon held now. For example, a 35-tick hold at skill 40 sends
            // ChargedPunchPacket(35) with a 100-tick cooldown. At skill 50 or more a hold cannot
            // reach 60 ticks here, because the held branch already sent it.
            if (attackWasDown && !chargedPunchSent && attackHeldTicks >= 20) {
                boolean ultimate = chargeSkillLevel(chargeWeapon) >= 50 && attackHeldTicks >= 60;
                sendChargedAttack(attackHeldTicks, ultimate);
            }
            attackHeldTicks = 0;
            chargedPunchSent = false;
            chargedReadyPulseSent = false;
            ultimateReadyPulseSent = false;
        }
        attackWasDown = attackDown;
    }

    /**
     * The packet carries only the tick count. The ultimate flag only picks the local cooldown
     * length and the ready colours, and zeroing the flash cuts short any flash still showing.
     */
    private static void sendChargedAttack(int heldTicks, boolean ultimate) {
        SkillNetworking.CHANNEL.sendToServer(new ChargedPunchPacket(heldTicks));
        chargeCooldownTicks = ultimate ? ULTIMATE_COOLDOWN_TICKS : CHARGED_COOLDOWN_TICKS;
        chargeCooldownWasUltimate = ultimate;
        chargeReadyFlashTicks = 0;
    }

    /**
     * The flash counts down only while the cooldown is 0, so it lasts 18 ticks after the cooldown
     * ends. The colour is 0x66FF66 with a green ring after an ultimate, and white with a white
     * ring otherwise.
     */
    private static void tickChargeCooldown(Minecraft minecraft) {
        if (chargeCooldownTicks > 0) {
            chargeCooldownTicks--;
            if (chargeCooldownTicks == 0) {
                chargeReadyFlashColor = chargeCooldownWasUltimate ? 0x66FF66 : 0xFFFFFF;
                chargeReadyFlashTicks = READY_FLASH_TICKS;
                if (chargeCooldownWasUltimate) {
                    pulseChargeReady(minecraft, 0.2F, 1.0F, 0.2F);
                } else {
                    pulseChargeReady(minecraft, 1.0F, 1.0F, 1.0F);
                }
            }
        } else if (chargeReadyFlashTicks > 0) {
            chargeReadyFlashTicks--;
        }
    }

    /**
     * Does nothing without a level or player. The ring centre sits 0.8 blocks along the look
     * direction, 0.25 along the sideways vector and 0.35 below the eye position.
     */
    private static void pulseChargeReady(Minecraft minecraft, float red, float green, float blue) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }
        Vec3 look = minecraft.f_91074_.m_20154_().m_82541_();
        // (-z, 0, x) turns the look vector a quarter turn about the vertical axis with y dropped,
        // giving a level sideways offset.
        Vec3 right = new Vec3(-look.f_82481_, 0.0D, look.f_82479_).m_82541_();
        Vec3 base = minecraft.f_91074_.m_146892_().m_82492_(0.0D, 0.35D, 0.0D)
            .m_82549_(look.m_82490_(0.8D))
            .m_82549_(right.m_82490_(0.25D));
        DustParticleOptions particle = new DustParticleOptions(new Vector3f(red, green, blue), 1.25F);
        // Places 18 particles 20 degrees apart on a 0.18 ring. i % 3 raises them by 0, 0.08 or
        // 0.16 in turn, and the last three arguments give each one a 0.01 upward drift.
        for (int i = 0; i < 18; i++) {
            double angle = Math.PI * 2.0D * i / 18.0D;
            double radius = 0.18D;
            double x = base.f_82479_ + Math.cos(angle) * radius;
            double y = base.f_82480_ + (i % 3) * 0.08D;
            double z = base.f_82481_ + Math.sin(angle) * radius;
            minecraft.f_91073_.m_7106_(particle, x, y, z, 0.0D, 0.01D, 0.0D);
        }
    }

    /**
     * The in-use item wins only when it is a bow. Otherwise the main-hand item is used.
     */
    private static ItemStack chargeWeapon(Minecraft minecraft) {
        // With no f_91074_ the result is the empty stack, which tickChargedAttack treats as no
        // weapon.
        if (minecraft.f_91074_ == null) {
            return ItemStack.f_41583_;
        }
        ItemStack used = minecraft.f_91074_.m_21211_();
        if (used.m_41720_() instanceof BowItem) {
            return used;
        }
        return minecraft.f_91074_.m_21205_();
    }

    /**
     * m_21252_ at 20 or more counts as fully drawn. Holding the bow longer keeps this true, so the
     * charge keeps counting.
     */
    private static boolean isFullyDrawnBow(Minecraft minecraft) {
        return minecraft.f_91074_ != null
            && minecraft.f_91074_.m_6117_()
            && minecraft.f_91074_.m_21211_().m_41720_() instanceof BowItem
            && minecraft.f_91074_.m_21252_() >= 20;
    }

    /**
     * For a hand that is not a weapon or tool, the outcome rests on the BRAWLER level.
     */
    private static boolean isChargeableWeapon(ItemStack stack) {
        return chargeSkillLevel(stack) >= 25;
    }

    /**
     * Tests run in order and the first match wins, so the weapon classes are matched before
     * isBrawlerHand excludes DiggerItem. Anything not excluded, including an empty hand or a block
     * item, uses BRAWLER. Digger, hoe and shears items return 0, which is below 25, so they can
     * never charge.
     */
    private static int chargeSkillLevel(ItemStack stack) {
        if (stack.m_41720_() instanceof SwordItem) {
            return ClientSkillCache.level(Skill.SWORDSMANSHIP);
        }
        if (stack.m_41720_() instanceof AxeItem) {
            return ClientSkillCache.level(Skill.AXE_COMBAT);
        }
        if (stack.m_41720_() instanceof TridentItem) {
            return ClientSkillCache.level(Skill.TRIDENTS);
        }
        if (stack.m_41720_() instanceof BowItem) {
            return ClientSkillCache.level(Skill.ARCHERY);
        }
        if (stack.m_41720_() instanceof CrossbowItem) {
            return ClientSkillCache.level(Skill.CROSSBOWS);
        }
        if (isBrawlerHand(stack)) {
            return ClientSkillCache.level(Skill.BRAWLER);
        }
        return 0;
    }

    private static boolean isBrawlerHand(ItemStack stack) {
        return !(stack.m_41720_() instanceof SwordItem)
            && !(stack.m_41720_() instanceof AxeItem)
            && !(stack.m_41720_() instanceof TridentItem)
            && !(stack.m_41720_() instanceof BowItem)
            && !(stack.m_41720_() instanceof CrossbowItem)
            && !(stack.m_41720_() instanceof DiggerItem)
            && !(stack.m_41720_() instanceof HoeItem)
            && !(stack.m_41720_() instanceof ShearsItem);
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Applies only while no screen is open and m_21211_ is a non-empty bow or crossbow. The
        // scroll delta becomes +1 or -1 by sign, so a delta of exactly 0 maps to -1.
        if (minecraft.f_91074_ != null
            && minecraft.f_91080_ == null
            && !minecraft.f_91074_.m_21211_().m_41619_()
            && (minecraft.f_91074_.m_21211_().m_41720_() instanceof BowItem
                || minecraft.f_91074_.m_21211_().m_41720_() instanceof CrossbowItem)) {
            SkillNetworking.CHANNEL.sendToServer(new AmmoScrollPacket(event.getScrollDelta() > 0.0D ? 1 : -1));
            // Cancelling keeps this scroll from reaching the game's normal scroll handling.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // The event follows every overlay; drawing after the hotbar alone draws once a frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        renderChargeReadyFlash(event, minecraft);
        // The flash was drawn before these checks, so it still shows when nothing is in use.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null || minecraft.f_91074_.m_21211_().m_41619_()) {
            return;
        }
        ItemStack weapon = minecraft.f_91074_.m_21211_();
        if (!(weapon.m_41720_() instanceof BowItem) && !(weapon.m_41720_() instanceof CrossbowItem)) {
            return;
        }
        // If m_6298_ finds no ammo stack for the weapon, nothing is listed.
        ItemStack ammo = minecraft.f_91074_.m_6298_(weapon);
        if (ammo.m_41619_()) {
            return;
        }
        List<AmmoLine> lines = ammoLines(ammo);
        if (lines.isEmpty()) {
            return;
        }
        // The text's right edge sits 12 pixels left of hotbarLeft, with x clamped to at least 4,
        // and lines are 10 pixels apart. Example: m_85445_ 480 and a widest line of 60 give
        // hotbarLeft 149 and x 77. Three lines on m_85446_ 270 start at y 218.
        int hotbarLeft = minecraft.m_91268_().m_85445_() / 2 - 91;
        int maxWidth = 0;
        for (AmmoLine line : lines) {
            maxWidth = Math.max(maxWidth, minecraft.f_91062_.m_92895_(line.text));
        }
        int x = Math.max(4, hotbarLeft - maxWidth - 12);
        int y = minecraft.m_91268_().m_85446_() - 22 - lines.size() * 10;
        for (AmmoLine line : lines) {
            event.getGuiGraphics().m_280056_(minecraft.f_91062_, line.text, x, y, line.color, true);
            y += 10;
        }
    }

    private static void renderChargeReadyFlash(RenderGuiOverlayEvent.Post event, Minecraft minecraft) {
        if (chargeReadyFlashTicks <= 0 || chargeReadyFlashColor == 0 || minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }
        ItemStack selected = minecraft.f_91074_.m_21205_();
        // Only the main-hand item is checked, not chargeWeapon.
        if (!isChargeableWeapon(selected)) {
            return;
        }
        // Alpha fades with the ticks left: 18 ticks gives 155 and 9 gives 77. At 4 ticks or fewer
        // it holds at the floor of 35, and it sits in the top byte above the RGB flash colour.
        float pulse = chargeReadyFlashTicks / (float) READY_FLASH_TICKS;
        int alpha = Math.max(35, (int) (155.0F * pulse));
        int color = (alpha << 24) | chargeReadyFlashColor;
        // Each slot is 20 pixels wide from the hotbar's left edge, and the 22×22 box starts 23
        // above m_85446_. Slot 3 on m_85445_ 480 gives x 209.
        int slot = minecraft.f_91074_.m_150109_().f_35977_;
        int x = minecraft.m_91268_().m_85445_() / 2 - 91 + slot * 20;
        int y = minecraft.m_91268_().m_85446_() - 23;
        event.getGuiGraphics().m_280509_(x, y, x + 22, y + 22, color);
    }

    /**
     * The if-else chain adds at most one name line, and enchantment lines follow in a fixed order.
     * An explosive arrow shows both "Explosive Arrow" and "Explosive". Unknown ammo with no
     * enchantments yields an empty list, which the caller skips.
     */
    private static List<AmmoLine> ammoLines(ItemStack ammo) {
        List<AmmoLine> lines = new ArrayList<>();
        if (ammo.m_150930_(ActionSkills.GREATER_ARROW.get())) {
            lines.add(new AmmoLine("Greater Arrow", GRAY));
        } else if (ammo.m_150930_(ActionSkills.EXPLOSIVE_ARROW.get())) {
            lines.add(new AmmoLine("Explosive Arrow", ORANGE));
        } else if (ammo.m_150930_(Items.f_42737_)) {
            lines.add(new AmmoLine("Spectral Arrow", YELLOW));
        } else if (ammo.m_150930_(Items.f_42738_)) {
            lines.add(new AmmoLine("Tipped Arrow", GRAY));
        } else if (ammo.m_150930_(Items.f_42412_)) {
            lines.add(new AmmoLine("Arrow", GRAY));
        }

        addEnchantmentLine(lines, ammo, ModEnchantments.NAPALM.get(), "Napalm", RED);
        if (ammo.m_150930_(ActionSkills.EXPLOSIVE_ARROW.get())) {
            lines.add(new AmmoLine("Explosive", ORANGE));
        }
        addEnchantmentLine(lines, ammo, ModEnchantments.FRAGMENTATION.get(), "Fragmentation", PURPLE);
        addEnchantmentLine(lines, ammo, ModEnchantments.BIG_BOOM.get(), "Big Boom", YELLOW);
        addEnchantmentLine(lines, ammo, ModEnchantments.HEAT_SEEKER.get(), "Heat Seeker", PINK);
        addEnchantmentLine(lines, ammo, ModEnchantments.LONG_BOW.get(), "Long Bow", BLUE);
        return lines;
    }

    /**
     * Level 1 shows the bare name, and higher levels append the number, so Big Boom 3 reads "Big
     * Boom 3".
     */
    private static void addEnchantmentLine(List<AmmoLine> lines, ItemStack stack, Enchantment enchantment, String name, int color) {
        int level = EnchantmentHelper.m_44843_(enchantment, stack);
        if (level <= 0) {
            return;
        }
        lines.add(new AmmoLine(name + (level > 1 ? " " + level : ""), color));
    }

    @SubscribeEvent
    public static void onBlockHighlight(RenderHighlightEvent.Block event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Needs FARMING at 25 or more, a level and a player; otherwise the normal highlight is
        // left alone.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null
            || ClientSkillCache.level(Skill.FARMING) < 25) {
            return;
        }
        ItemStack held = minecraft.f_91074_.m_21205_();
        if (!isCropItem(held)) {
            return;
        }

        BlockHitResult hit = event.getTarget();
        // When the hit face is Direction.UP the line starts at m_7494_ of the hit position. On
        // other faces it starts at the hit position itself, which canPreviewPlant accepts only if
        // it is air.
        BlockPos firstCropPos = hit.m_82434_() == Direction.UP ? hit.m_82425_().m_7494_() : hit.m_82425_();
        Direction lineDirection = minecraft.f_91074_.m_6350_();
        // level / 25 is integer division: levels 25–49 give 1 + 4 = 5 spots, and 50 or more give
        // 9, capped at 8.
        int maxPlants = Math.min(8, 1 + ClientSkillCache.level(Skill.FARMING) / 25 * 4);

        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        VertexConsumer consumer = event.getMultiBufferSource().m_6299_(RenderType.m_110504_());

        // Spot i lies i blocks along lineDirection from the first. A spot that cannot be planted
        // is skipped without ending the line, so later spots still show.
        for (int i = 0; i < maxPlants; i++) {
            BlockPos cropPos = firstCropPos.m_5484_(lineDirection, i);
            if (canPreviewPlant(cropPos)) {
                // The box is grown by 0.05 and shifted by the negated camera position so it draws
                // relative to the camera.
                AABB box = new AABB(cropPos).m_82400_(0.05D).m_82386_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
                LevelRenderer.m_109646_(poseStack, consumer, box, 0.20F, 1.0F, 0.25F, 0.85F);
            }
        }
    }

    private static boolean isCropItem(ItemStack stack) {
        return stack.m_150930_(Items.f_42404_)
            || stack.m_150930_(Items.f_42619_)
            || stack.m_150930_(Items.f_42620_)
            || stack.m_150930_(Items.f_42733_)
            || stack.m_150930_(Items.f_42588_);
    }

    /**
     * The target itself must be air. With nether wart, the block below must be soul sand; with
     * any other crop item it must be a FarmBlock.
     */
    private static boolean canPreviewPlant(BlockPos cropPos) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_8055_(cropPos).m_60795_()) {
            return false;
        }

        // The held item is read again here, and the nether wart test uses it.
        ItemStack held = minecraft.f_91074_ == null ? ItemStack.f_41583_ : minecraft.f_91074_.m_21205_();
        if (held.m_150930_(Items.f_42588_)) {
            return minecraft.f_91073_.m_8055_(cropPos.m_7495_()).m_60713_(Blocks.f_50135_);
        }
        return minecraft.f_91073_.m_8055_(cropPos.m_7495_()).m_60734_() instanceof FarmBlock;
    }

    /**
     * One HUD line: its text and the RGB colour it is drawn in.
     */
    private record AmmoLine(String text, int color) {
    }
}
