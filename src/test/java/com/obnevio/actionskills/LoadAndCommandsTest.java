/*
 * Checks start-up and the /skills command: what loading writes and registers, how each subcommand
 * answers, that a preset naming no known skill keeps its synergies locked, that only operators may
 * change skills, and that skills and the client cache survive death and syncing. Commands run
 * through TestGame.run as a given player, and their replies are compared as text. The preset test
 * writes active.json and deletes it and reloads in finally, since every later test reads the same
 * configuration.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnevio.actionskills.client.ClientEvents;
import com.obnevio.actionskills.client.ClientSkillCache;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadAndCommandsTest {
    @Test
    void loadingWritesThePresetAndPackAndRegistersTheModsParts() {
        // A join first, so the game has loaded before the files and registries are checked.
        TestGame.join();
        assertTrue(Files.isRegularFile(FMLPaths.CONFIGDIR.get().resolve("actionskills/presets/default.json")));
        assertTrue(Files.isRegularFile(ActionSkillsConfig.generatedDataPackPath().resolve("pack.mcmeta")));
        // The generated recipe pack is the first entry in TestGame.PACKS.
        assertEquals("actionskills:generated_create_recipes", TestGame.PACKS.get(0).m_10446_());
        assertEquals(ActionSkills.GREATER_ARROW.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("actionskills", "greater_arrow")));
        assertEquals(ModEnchantments.NAPALM.get(), ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("actionskills", "napalm")));
        assertEquals(ActionSkills.SOLAR_AFFINITY.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("actionskills", "solar_affinity")));
        assertTrue(TestGame.KEYS.contains(ClientEvents.PRIMAL_SENSE_KEY));
    }

    @Test
    void addLevelsUpAndTheCommandsReportSetAndReset() {
        ServerPlayer player = TestGame.join();
        String added = TestGame.run(player, "/skills add mining 500");
        // 500 points cross at least level 1, and the reply names both the level reached and the
        // points added.
        assertTrue(added.contains("Mining reached level 1") && added.contains("Added 500.0 points to Mining"), added);
        int level = SkillData.get(player).level(Skill.MINING);
        assertTrue(level > 1);
        // The reply starts with the name, the level and the maximum of 50, then a part in
        // brackets.
        assertTrue(TestGame.run(player, "/skills get mining").startsWith("Mining: " + level + "/50 ("));
        // One header line plus one line per skill.
        assertEquals(1 + Skill.values().length, TestGame.run(player, "/skills").split("\n").length);
        assertEquals("Unknown skill: flying\n", TestGame.run(player, "/skills get flying"));
        // Asking for 100 sets Cooking to 15, so the level is held at that skill's maximum.
        assertEquals("Set Cooking to 15\n", TestGame.run(player, "/skills setlevel cooking 100"));
        TestGame.run(player, "/skills reset mining");
        assertEquals(0, SkillData.get(player).level(Skill.MINING));
        TestGame.run(player, "/skills reset all");
        assertEquals(0, SkillData.get(player).level(Skill.COOKING));
    }

    @Test
    void aPresetSynergyWithNoKnownSkillStaysLocked() throws Exception {
        Path active = FMLPaths.CONFIGDIR.get().resolve("actionskills/presets/active.json");
        // Each synergy names a misspelled skill, one for each of the three modes step, threshold
        // and dependent.
        Files.writeString(active, "{\"synergyOptions\": {\"solar_affinity\": {\"mode\": \"step\", \"requiredSkills\": [\"minnig\"]},"
            + " \"cloud_jumper\": {\"mode\": \"threshold\", \"requiredSkills\": [\"jumpin\"]},"
            + " \"ninja\": {\"mode\": \"dependent\", \"requiredSkills\": [\"stelth\"]}}}");
        try {
            ActionSkillsConfig.load();
            SkillData data = SkillData.get(TestGame.join());
            // The sum is 0 only if all three stay at level 0.
            assertEquals(0, Synergy.SOLAR_AFFINITY.level(data) + Synergy.CLOUD_JUMPER.level(data) + Synergy.NINJA.level(data));
        } finally {
            Files.delete(active);
            // Reloading after the delete brings back the presets for the tests that follow.
            ActionSkillsConfig.load();
        }
    }

    @Test
    void onlyOperatorsChangeSkills() {
        ServerPlayer player = TestGame.join();
        // Sent straight to the server's command handling instead of through TestGame.run; the
        // command is refused and the level stays 0.
        TestGame.SERVER.m_129892_().m_230957_(player.m_20203_(), "/skills add mining 500");
        assertEquals(0, SkillData.get(player).level(Skill.MINING));
        assertTrue(player.messages.get(player.messages.size() - 1).getString().startsWith("Unknown or incomplete command"));
    }

    @Test
    void skillsSurviveDeathAndTheClientIsSyncedOnEverySaveAndRequest() {
        ServerPlayer other = TestGame.join();
        ServerPlayer client = TestGame.client();
        // Every save syncs the saving player's own client only.
        TestGame.run(client, "/skills setlevel riding 3");
        TestGame.run(other, "/skills setlevel riding 9");
        assertEquals(3, ClientSkillCache.level(Skill.RIDING));

        // A new SkillSyncPacket goes into the cache first, so the 3 read afterwards is taken as
        // the server's answer to the request.
        ClientSkillCache.accept(new SkillSyncPacket());
        SkillNetworking.CHANNEL.sendToServer(new SkillSyncRequestPacket());
        assertEquals(3, ClientSkillCache.level(Skill.RIDING));

        ClientSkillCache.accept(new SkillSyncPacket());
        // m_11236_ gives a new player object for this client; its level 3 and the refreshed cache
        // show that both carried over.
        ServerPlayer respawned = TestGame.SERVER.m_6846_().m_11236_(client, false);
        assertNotSame(client, respawned);
        assertEquals(3, SkillData.get(respawned).level(Skill.RIDING));
        assertEquals(3, ClientSkillCache.level(Skill.RIDING));

        ClientSkillCache.accept(new SkillSyncPacket());
        // Moving the respawned player with m_5489_ to the level f_46429_ also refreshes the cache.
        respawned.m_5489_(TestGame.SERVER.m_129880_(Level.f_46429_));
        assertEquals(3, ClientSkillCache.level(Skill.RIDING));
    }
}
