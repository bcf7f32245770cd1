/*
 * Drives the mod from a terminal: main posts the mod-bus events in a fixed order, builds one
 * server and one logged-in player, then loops over standard input. Each line runs as a command,
 * the messages the player collected are printed, and the server ticks once before the next line is
 * read. The player's message list is the only state carried between iterations.
 */
package com.obnevio.actionskills.example;

import com.mojang.authlib.GameProfile;
import com.obnevio.actionskills.ActionSkills;
import com.obnevio.actionskills.client.ClientEvents;
import com.obnevio.actionskills.client.ClientModEvents;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does the host's part on the stand-in game (stubs/): loads the mod as Forge does, starts a server
 * (whose commands fire RegisterCommandsEvent), logs one player in, then runs each line of standard
 * input as that player's command at op level 2, like a server console, printing what the player is
 * told. The server ticks once between lines. Config goes to ./config.
 */
public final class ExampleHost {
    private ExampleHost() {
    }

    public static void main(String[] args) throws IOException {
        // The mod bus is fetched once and reused for every registration event posted below.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        new ActionSkills();
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
        modBus.register(ClientModEvents.class);
        modBus.post(new RegisterEvent(ForgeRegistries.MOB_EFFECTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENCHANTMENTS));
        modBus.post(new RegisterKeyMappingsEvent(new ArrayList<>()));
        modBus.post(new RegisterColorHandlersEvent.Item(new ItemColors()));
        // The pack finder gets a consumer that prints the name of each pack it is given, so the
        // output lists the data packs the mod offers.
        modBus.post(new AddPackFindersEvent(PackType.SERVER_DATA, source -> source.m_7686_(pack -> System.out.println("Data pack added: " + pack.m_10446_()))));

        MinecraftServer server = new MinecraftServer();
        // The UUID is derived from the name with nameUUIDFromBytes, so it is the same on every
        // run.
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes(StandardCharsets.UTF_8)), "Steve"));
        player.m_6853_(true);
        // The player joins before any input is read, so the first command already has a player to
        // run as.
        server.m_6846_().m_11261_(new Connection(), player);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends at end of input; an IOException from readLine propagates out of main.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            // Blank lines are skipped entirely: they are not echoed or run, and no tick passes.
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            server.m_129892_().m_230957_(player.m_20203_().m_81325_(2), line);
            // Messages are copied, then cleared, so each command prints only what it received.
            // Anything sent during the tick that follows is printed with the next command's
            // output.
            List<Component> told = new ArrayList<>(player.messages);
            player.messages.clear();
            for (Component message : told) System.out.println(message.getString());
            server.m_5705_(() -> true);
        }
    }
}
