// Stand-in for Minecraft's ServerPlayer: the messages it receives are kept so a run can print them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer m_20194_() { return server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /**
     * The action-bar flag is ignored, while the game shows such text above the hotbar instead of
     * in chat.
     */
    @Override public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_213846_(Component message) { messages.add(message); }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, server.m_129944_(m_36316_()));
    }

    public ServerPlayer m_5489_(ServerLevel destination) {
        m_9236_().removeEntity(this);
        destination.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, destination.m_46472_()));
        return this;
    }
}
