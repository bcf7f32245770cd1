/*
 * Client-to-server message that reorders arrow-type ammo while the stack from `m_21211_` is a bow
 * or crossbow. It carries only a direction normalised to +1 or -1, and decode goes back through
 * the constructor, so any wire value is clamped again. On the server work queue, handle collects
 * the main-inventory slots holding ammo and then takes one of three cases. It either swaps
 * off-hand ammo with an inventory ammo stack, moves an ammo stack into the off hand, or swaps two
 * ammo slots inside the inventory. Each branch that moves stacks ends with syncInventory.
 */
package com.obnevio.actionskills;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class AmmoScrollPacket {
    private final int direction;

    public AmmoScrollPacket(int direction) {
        // Zero counts as forward: 0 and 7 become 1, and -3 becomes -1.
        this.direction = direction >= 0 ? 1 : -1;
    }

    public static void encode(AmmoScrollPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.direction);
    }

    public static AmmoScrollPacket decode(FriendlyByteBuf buffer) {
        return new AmmoScrollPacket(buffer.m_130242_());
    }

    public static void handle(AmmoScrollPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;
            if (!isAimingProjectileWeapon(player.m_21211_())) return;

            // In crossbow mode, isAmmo also accepts `Items.f_42688_`.
            boolean crossbow = player.m_21211_().m_41720_() instanceof CrossbowItem;
            List<Integer> ammoSlots = new ArrayList<>();
            // Slots are collected in ascending order, so element 0 is the lowest ammo slot and the
            // last element the highest.
            for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                if (isAmmo(player.m_150109_().f_35974_.get(i), crossbow)) ammoSlots.add(i);
            }

            ItemStack offhand = player.m_21206_();
            // Case 1: the off hand already holds ammo, so it trades places with an inventory ammo
            // stack. Forward picks the lowest slot and backward the highest; for slots [3, 9, 20]
            // that is 3 or 20.
            if (isAmmo(offhand, crossbow)) {
                // With no ammo in the inventory there is nothing to trade with, so the off hand is
                // left as it is.
                if (ammoSlots.isEmpty()) return;
                int nextSlot = packet.direction > 0 ? ammoSlots.get(0) : ammoSlots.get(ammoSlots.size() - 1);
                ItemStack next = player.m_150109_().f_35974_.get(nextSlot);
                player.m_150109_().f_35974_.set(nextSlot, offhand);
                player.m_21008_(InteractionHand.OFF_HAND, next);
                syncInventory(player);
                return;
            }

            // Case 2: the off hand holds no ammo. When `m_41619_` holds for it, the chosen ammo
            // stack moves into the off hand and its slot is filled with `ItemStack.f_41583_`.
            if (offhand.m_41619_() && !ammoSlots.isEmpty()) {
                int nextSlot = packet.direction > 0 ? ammoSlots.get(0) : ammoSlots.get(ammoSlots.size() - 1);
                ItemStack next = player.m_150109_().f_35974_.get(nextSlot);
                player.m_150109_().f_35974_.set(nextSlot, ItemStack.f_41583_);
                player.m_21008_(InteractionHand.OFF_HAND, next);
                syncInventory(player);
                return;
            }

            // Case 3: the off hand holds something that is not ammo, so the order inside the
            // inventory is rotated instead, which needs at least two ammo slots.
            if (ammoSlots.size() < 2) return;
            int firstSlot = ammoSlots.get(0);
            // Forward swaps the first ammo slot with the second, backward with the last. For [3,
            // 9, 20], forward exchanges 3 and 9 and backward exchanges 3 and 20. With exactly two
            // slots, both directions swap the same pair.
            int nextIndex = packet.direction > 0 ? 1 : ammoSlots.size() - 1;
            int nextSlot = ammoSlots.get(nextIndex);
            ItemStack first = player.m_150109_().f_35974_.get(firstSlot);
            player.m_150109_().f_35974_.set(firstSlot, player.m_150109_().f_35974_.get(nextSlot));
            player.m_150109_().f_35974_.set(nextSlot, first);
            syncInventory(player);
        });
        // The packet is marked handled immediately; the queued work runs later on the server
        // thread.
        context.get().setPacketHandled(true);
    }

    private static boolean isAimingProjectileWeapon(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
    }

    private static boolean isAmmo(ItemStack stack, boolean crossbow) {
        return stack.m_150930_(Items.f_42412_)
                || stack.m_150930_(Items.f_42737_)
                || stack.m_150930_(Items.f_42738_)
                || stack.m_150930_(ActionSkills.GREATER_ARROW.get())
                || stack.m_150930_(ActionSkills.EXPLOSIVE_ARROW.get())
                || (crossbow && stack.m_150930_(Items.f_42688_));
    }

    private static void syncInventory(ServerPlayer player) {
        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
    }
}
