/*
 * Mod entry class. The constructor loads the config, attaches the effect, item and enchantment
 * registers to the mod event bus, registers networking, and adds a game-event handler. It also
 * offers a server-data pack built from a configured folder. The RegistryObject fields are declared
 * statically, but their entries only resolve after the registers are attached in the constructor,
 * so `.get()` on them must wait until registration has run. The pack listener runs for every
 * pack-finder event but only contributes to server data.
 */
package com.obnevio.actionskills;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.resource.PathPackResources;

import org.slf4j.Logger;

@Mod(ActionSkills.MODID)
public class ActionSkills {
    public static final String MODID = "actionskills";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final RegistryObject<MobEffect> SOLAR_AFFINITY = MOB_EFFECTS.register("solar_affinity", SolarAffinityEffect::new);
    /**
     * The greater arrow adds 4.0 base damage and is not explosive. The explosive arrow adds 2.0
     * and sets the explosive flag. Both values go straight into the SkillArrowItem constructor.
     */
    public static final RegistryObject<Item> GREATER_ARROW = ITEMS.register("greater_arrow", () -> new SkillArrowItem(new Item.Properties(), false, 4.0D));
    public static final RegistryObject<Item> EXPLOSIVE_ARROW = ITEMS.register("explosive_arrow", () -> new SkillArrowItem(new Item.Properties(), true, 2.0D));

    public ActionSkills() {
        ActionSkillsConfig.load();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::addGeneratedPacks);

        MOB_EFFECTS.register(modBus);
        ITEMS.register(modBus);
        ModEnchantments.ENCHANTMENTS.register(modBus);

        SkillNetworking.register();
        MinecraftForge.EVENT_BUS.register(new SkillEvents());
    }

    private void addGeneratedPacks(AddPackFindersEvent event) {
        // Pack finders are fired for client resources as well; only the server-data pass gets the
        // generated pack.
        if (event.getPackType() != PackType.SERVER_DATA) return;
        event.addRepositorySource(consumer -> {
            String id = MODID + ":generated_create_recipes";
            // The factory lambda reads `ActionSkillsConfig.generatedDataPackPath()` each time it
            // builds the resources, not when the listener is added. `Pack.Position.TOP` places
            // this pack above the others.
            Pack pack = Pack.m_245429_(
                    id,
                    Component.m_237113_("Action Skills Generated Create Recipes"),
                    true,
                    packId -> new PathPackResources(packId, true, ActionSkillsConfig.generatedDataPackPath()),
                    PackType.SERVER_DATA,
                    Pack.Position.TOP,
                    PackSource.f_10528_
            );
            // A null pack is skipped rather than passed to the repository consumer.
            if (pack != null) consumer.accept(pack);
        });
    }
}
