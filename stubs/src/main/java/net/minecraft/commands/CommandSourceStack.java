// Stand-in for Minecraft's CommandSourceStack: a player source with a permission level; feedback and
// failures go to the player as system messages.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, int permission) {
        this.player = player;
        this.permission = permission;
    }

    public CommandSourceStack m_81325_(int permission) { return new CommandSourceStack(player, permission); }
    public boolean m_6761_(int level) { return permission >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * The broadcast flag is ignored here, while the game also relays such feedback to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { if (player != null) player.m_213846_(message.get()); }
    /**
     * Only the plain text is kept, so the message's own styling is dropped before it turns red.
     */
    public void m_81352_(Component message) { if (player != null) player.m_213846_(Component.m_237113_(message.getString()).m_130940_(ChatFormatting.RED)); }
}
