// Stand-in for Minecraft's LivingEntity: health, effects, equipment and the item in use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Damage here skips the game's armour, invulnerability ticks and absorption: after Forge's attack
 * and hurt events pass, the hurt event's amount comes straight off health, so a 5-point hit on 20
 * health leaves 15, and health may drop below zero. An added effect always replaces any of the
 * same kind, and the call always returns true, where the game merges them and may refuse one.
 */
public class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemTicks;
    private boolean fallFlying;
    private boolean onClimbable;

    public LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = health; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * Forge's attack and hurt events come first, as in the game; a kill posts the death event.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        health -= hurt.getAmount();
        if (health <= 0) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) { MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)); }

    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.m_19544_(), effect); return true; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        useItemTicks = 0;
    }

    public void m_5810_() { useItem = ItemStack.f_41583_; }
    public ItemStack m_21211_() { return useItem; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public int m_21252_() { return m_6117_() ? useItemTicks : 0; }

    public boolean m_21255_() { return fallFlying; }
    public boolean m_6147_() { return onClimbable; }
    public void setOnClimbable(boolean onClimbable) { this.onClimbable = onClimbable; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6117_()) useItemTicks++;
        effects.values().removeIf(effect -> !effect.tickDown());
    }

    private int armorValue;

    public int m_21230_() { return armorValue; }
    public void setArmorValue(int armorValue) { this.armorValue = armorValue; }
    public MobType m_6336_() { return MobType.f_21640_; }
    // A plain living entity has no attributes here; Mob adds its follow range.
    public AttributeInstance m_21051_(Attribute attribute) { return null; }
}
