// Stand-in for Minecraft's Scoreboard: teams by name, and each member's team.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    public PlayerTeam m_83489_(String name) { return teams.get(name); }

    /**
     * A name already in use silently replaces the old team here, where the game throws.
     */
    public PlayerTeam m_83492_(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public boolean m_6546_(String member, PlayerTeam team) {
        PlayerTeam old = teamOf.put(member, team);
        if (old != null) old.players.remove(member);
        return team.players.add(member);
    }

    public void m_6519_(String member, PlayerTeam team) {
        if (teamOf.get(member) != team) throw new IllegalStateException("Player is either on another team or not on any team.");
        teamOf.remove(member);
        team.players.remove(member);
    }

    public PlayerTeam m_83500_(String member) { return teamOf.get(member); }
}
