// Stand-in for Minecraft's ServerLevel: a level of the server, ticking its entities.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension, server.m_129896_());
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    public void m_8615_(long dayTime) { this.dayTime = dayTime; }
    /**
     * Only the raining flag is kept, and the times and thunder are dropped, unlike the game.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) { this.raining = raining; }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities) if (entity.m_20148_().equals(id)) return entity;
        return null;
    }

    /**
     * This returns count, not the number of players reached as the game does.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) particles.add(particle.toString());
        return count;
    }

    public void tick() {
        for (Entity entity : entities()) if (!entity.m_213877_()) entity.m_8119_();
    }

    public Iterable<Entity> m_8583_() { return entities(); }
}
