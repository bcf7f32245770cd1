/*
 * Registers, on the mod bus, the primal sense key mapping and an item colour handler for the
 * greater and explosive arrows. Tint layer 0 gets a weighted blend of colours for the arrow's
 * enchantments, and the explosive arrow also adds orange. Every other layer stays white.
 */
package com.obnevio.actionskills.client;

import com.obnevio.actionskills.ActionSkills;
import com.obnevio.actionskills.ModEnchantments;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ActionSkills.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientModEvents {
    private static final int WHITE = 0xFFFFFF;
    private static final int RED = 0xB02E26;
    private static final int ORANGE = 0xF9801D;
    private static final int PURPLE = 0x8932B8;
    private static final int YELLOW = 0xFED83D;
    private static final int PINK = 0xF38BAA;
    private static final int BLUE = 0x3C44AA;

    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        event.register(
            (stack, tintIndex) -> tintIndex == 0 ? arrowTint(stack) : WHITE,
            ActionSkills.GREATER_ARROW.get(),
            ActionSkills.EXPLOSIVE_ARROW.get()
        );
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ClientEvents.PRIMAL_SENSE_KEY);
    }

    /**
     * The array holds red, green and blue sums plus the total weight. Example: an explosive arrow
     * with Napalm 2 sums orange once and red twice, giving 601, 220 and 105 over weight 3. That is
     * 200, 73 and 35, so 0xC84923.
     */
    private static int arrowTint(ItemStack stack) {
        int[] color = {0, 0, 0, 0};
        if (stack.m_150930_(ActionSkills.EXPLOSIVE_ARROW.get())) {
            addColor(color, ORANGE, 1);
        }
        addWeighted(color, stack, ModEnchantments.NAPALM.get(), RED);
        addWeighted(color, stack, ModEnchantments.BIG_BOOM.get(), YELLOW);
        addWeighted(color, stack, ModEnchantments.FRAGMENTATION.get(), PURPLE);
        addWeighted(color, stack, ModEnchantments.HEAT_SEEKER.get(), PINK);
        addWeighted(color, stack, ModEnchantments.LONG_BOW.get(), BLUE);
        // With no weight the tint is white. Division binds tighter than the shifts, so each
        // channel average is taken before packing.
        return color[3] <= 0 ? WHITE : (color[0] / color[3] << 16) | (color[1] / color[3] << 8) | (color[2] / color[3]);
    }

    private static void addWeighted(int[] color, ItemStack stack, Enchantment enchantment, int tint) {
        int level = EnchantmentHelper.m_44843_(enchantment, stack);
        if (level <= 0) {
            return;
        }
        addColor(color, tint, level);
    }

    /**
     * Each channel adds the tint value times weight, and the weight is added once to color[3] as
     * the divisor.
     */
    private static void addColor(int[] color, int tint, int weight) {
        color[0] += red(tint) * weight;
        color[1] += green(tint) * weight;
        color[2] += blue(tint) * weight;
        color[3] += weight;
    }

    private static int red(int color) {
        return (color >> 16) & 0xFF;
    }

    private static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    private static int blue(int color) {
        return color & 0xFF;
    }
}
