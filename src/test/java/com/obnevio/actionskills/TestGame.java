package com.obnevio.actionskills;

import com.mojang.authlib.GameProfile;
import com.obnevio.actionskills.client.ClientEvents;
import com.obnevio.actionskills.client.ClientModEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The host's part for the tests, as in the example: the mod is loaded once per run, as Forge loads
 * it once per game, and each test logs in players of its own.
 */
final class TestGame {
    static final List<Pack> PACKS = new ArrayList<>();
    static final ItemColors ITEM_COLORS = new ItemColors();
    static final List<KeyMapping> KEYS = new ArrayList<>();
    static final MinecraftServer SERVER;

    static {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        new ActionSkills();
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
        modBus.register(ClientModEvents.class);
        modBus.post(new RegisterEvent(ForgeRegistries.MOB_EFFECTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENCHANTMENTS));
        modBus.post(new RegisterKeyMappingsEvent(KEYS));
        modBus.post(new RegisterColorHandlersEvent.Item(ITEM_COLORS));
        modBus.post(new AddPackFindersEvent(PackType.SERVER_DATA, source -> source.m_7686_(PACKS::add)));
        SERVER = new MinecraftServer();
    }

    private TestGame() {
    }

    /**
     * Logs a new player in, standing on the ground in the overworld. Packets from the client come
     * from the first player who joined the server.
     */
    static ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.m_129783_(), new GameProfile(UUID.randomUUID(), "Player"));
        player.m_6853_(true);
        SERVER.m_6846_().m_11261_(new Connection(), player);
        return player;
    }

    /**
     * The first player who joined, whose client the stand-in's one client is, brought back to the
     * overworld if an earlier test left it elsewhere.
     */
    static ServerPlayer client() {
        ServerPlayer client = SERVER.m_6846_().m_11314_().isEmpty() ? join() : SERVER.m_6846_().m_11314_().get(0);
        if (client.m_9236_() != SERVER.m_129783_()) client.m_5489_(SERVER.m_129783_());
        return client;
    }

    /**
     * Runs a command as the player at op level 2 and returns what the player was told.
     */
    static String run(ServerPlayer player, String command) {
        player.messages.clear();
        SERVER.m_129892_().m_230957_(player.m_20203_().m_81325_(2), command);
        StringBuilder told = new StringBuilder();
        player.messages.forEach(message -> told.append(message.getString()).append('\n'));
        return told.toString();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.m_5705_(() -> true);
    }
}
