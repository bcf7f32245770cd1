// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    /**
     * Every instance is in the overworld, while the game's client level takes its dimension as an
     * argument.
     */
    public ClientLevel() { super(true, Level.f_46428_, new Scoreboard()); }
}
