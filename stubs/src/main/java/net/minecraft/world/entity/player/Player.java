// Stand-in for Minecraft's Player: profile, inventory, abilities and ammo lookup. Forge's player tick
// events fire around each tick.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Unlike the game, a crossbow here takes a firework rocket from any inventory slot, where the game
 * accepts rockets only from a hand. Eye height is fixed at 1.62, the standing value, while the
 * game lowers it when crouching or swimming.
 */
public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_ = new InventoryMenu();

    public Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    @Override public float m_20192_() { return 1.62F; }
    public void m_5661_(Component message, boolean actionBar) {}

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /**
     * Ammo in a hand wins, then the first in the inventory. A crossbow also takes firework rockets.
     */
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem)) return ItemStack.f_41583_;
        boolean crossbow = weapon.m_41720_() instanceof CrossbowItem;
        if (isAmmo(m_21206_(), crossbow)) return m_21206_();
        if (isAmmo(m_21205_(), crossbow)) return m_21205_();
        for (ItemStack stack : inventory.f_35974_) if (isAmmo(stack, crossbow)) return stack;
        return m_7500_() ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    private static boolean isAmmo(ItemStack stack, boolean crossbow) {
        return !stack.m_41619_() && (stack.m_41720_() instanceof ArrowItem || (crossbow && stack.m_150930_(Items.f_42688_)));
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public AbstractContainerMenu f_36096_;
    public int f_36078_;
}
