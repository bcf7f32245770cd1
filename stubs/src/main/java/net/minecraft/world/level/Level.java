// Stand-in for Minecraft's Level: holds entities and block states, and records sounds, particles and
// explosions so a run can list them. No physics, world generation or AI.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create("minecraft:overworld");
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create("minecraft:the_nether");
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create("minecraft:the_end");

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Scoreboard scoreboard;
    protected long dayTime = 1000;
    protected boolean raining;
    public final List<String> sounds = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    protected Level(boolean clientSide, ResourceKey<Level> dimension, Scoreboard scoreboard) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.scoreboard = scoreboard;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public Scoreboard m_6188_() { return scoreboard; }
    public List<Entity> entities() { return List.copyOf(entities); }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    /**
     * Flags are ignored and it always returns true, with none of the game's neighbour updates.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /**
     * Day here is the first 12000 of each 24000 ticks, from the time alone; the game reads sky
     * darkness, which weather also changes.
     */
    public boolean m_46461_() { return dayTime % 24000 < 12000; }
    public boolean m_46471_() { return raining; }
    /**
     * Skips the game's biome precipitation check, so while raining any spot open to the sky counts
     * as rained on.
     */
    public boolean m_46758_(BlockPos pos) { return raining && m_45527_(pos); }

    public boolean m_45527_(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos at = block.getKey();
            if (at.m_123341_() == pos.m_123341_() && at.m_123343_() == pos.m_123343_() && at.m_123342_() > pos.m_123342_() && !block.getValue().m_60795_()) return false;
        }
        return true;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound.id()); }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.add(particle.toString()); }

    /**
     * Only records the explosion: no blocks break and no entities are hurt or pushed, as they
     * would be in the game.
     */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius, fire, interaction);
        explosions.add(explosion);
        return explosion;
    }

    /**
     * Steps along the ray in tenths of a block and stops at the first block that is not air.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        // Every non-air block acts as a full cube, the clip modes are ignored and the face is
        // always UP, unlike the game's exact trace.
        Vec3 delta = context.to.m_82546_(context.from);
        int steps = (int) Math.ceil(delta.m_82553_() * 10);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from.m_82549_(delta.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(point, Direction.UP, pos, false);
        }
        return BlockHitResult.m_82426_(context.to, Direction.UP, BlockPos.m_274446_(context.to));
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    /**
     * A block that has a block entity gets it on first asking, as the game makes it when the block is set.
     */
    public BlockEntity m_7702_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return blockEntities.computeIfAbsent(pos, at -> state.m_60734_() instanceof EntityBlock block ? block.m_142194_(at, state) : null);
    }
}
