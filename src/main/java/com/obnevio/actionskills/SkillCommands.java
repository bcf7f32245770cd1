/*
 * Registers the /skills command tree and turns each subcommand into a read or a change of the
 * executing player's SkillData. The bare command and get only display values; add, setlevel and
 * reset carry a requires check on the source with argument 2. Each changing handler follows the
 * same order: resolve the skill id, load SkillData from the player, mutate it, then save. Saving
 * both persists the data and syncs the client, and only then does the handler report back.
 */
package com.obnevio.actionskills;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

public final class SkillCommands {
    private SkillCommands() {}

    /**
     * Everything hangs off one root, so every subcommand shares the skills prefix. The skill
     * argument is a single word, points has a floor of 0.0, and level is limited to 0 to 100
     * before any per-skill cap applies.
     */
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("skills")
            .executes(ctx -> show(ctx.getSource(), ctx.getSource().m_81375_()))
            .then(Commands.m_82127_("get").then(Commands.m_82129_("skill", StringArgumentType.word()).executes(ctx -> showOne(ctx.getSource(), ctx.getSource().m_81375_(), StringArgumentType.getString(ctx, "skill")))))
            .then(Commands.m_82127_("add").requires(src -> src.m_6761_(2)).then(Commands.m_82129_("skill", StringArgumentType.word()).then(Commands.m_82129_("points", DoubleArgumentType.doubleArg(0.0))
                .executes(ctx -> add(ctx.getSource(), StringArgumentType.getString(ctx, "skill"), DoubleArgumentType.getDouble(ctx, "points"))))))
            .then(Commands.m_82127_("setlevel").requires(src -> src.m_6761_(2)).then(Commands.m_82129_("skill", StringArgumentType.word()).then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 100))
                .executes(ctx -> setLevel(ctx.getSource(), StringArgumentType.getString(ctx, "skill"), IntegerArgumentType.getInteger(ctx, "level"))))))
            .then(Commands.m_82127_("reset").requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("all").executes(ctx -> resetAll(ctx.getSource())))
                .then(Commands.m_82129_("skill", StringArgumentType.word()).executes(ctx -> resetSkill(ctx.getSource(), StringArgumentType.getString(ctx, "skill"))))));
    }

    /**
     * Prints a gold heading, then one line per Skill in enum order, without broadcasting, and
     * returns 1.
     */
    private static int show(CommandSourceStack source, ServerPlayer player) {
        SkillData data = SkillData.get(player);
        source.m_288197_(() -> Component.m_237113_("Action Skills").m_130940_(ChatFormatting.GOLD), false);
        for (Skill skill : Skill.values()) source.m_288197_(() -> line(data, skill), false);
        return 1;
    }

    /**
     * An unknown id sends a failure message and returns 0, so the command counts as unsuccessful.
     */
    private static int showOne(CommandSourceStack source, ServerPlayer player, String id) {
        Skill skill = Skill.byId(id);
        if (skill == null) { source.m_81352_(Component.m_237113_("Unknown skill: " + id)); return 0; }
        source.m_288197_(() -> line(SkillData.get(player), skill), false);
        return 1;
    }

    /**
     * Acts on the player running the command, not on a named target. A value of 0 passes the
     * argument floor but addPoints ignores it, so the data is saved unchanged and the reply still
     * reads Added 0.0 points.
     */
    private static int add(CommandSourceStack source, String id, double points) throws CommandSyntaxException {
        Skill skill = Skill.byId(id);
        if (skill == null) { source.m_81352_(Component.m_237113_("Unknown skill: " + id)); return 0; }
        ServerPlayer player = source.m_81375_();
        SkillData data = SkillData.get(player);
        data.addPoints(player, skill, points);
        data.save(player);
        source.m_288197_(() -> Component.m_237113_("Added " + points + " points to " + skill.displayName), true);
        return 1;
    }

    /**
     * The reply reads the level back after setLevel clamps it, so asking for 80 on a skill capped
     * at 50 stores and reports 50.
     */
    private static int setLevel(CommandSourceStack source, String id, int level) throws CommandSyntaxException {
        Skill skill = Skill.byId(id);
        if (skill == null) { source.m_81352_(Component.m_237113_("Unknown skill: " + id)); return 0; }
        ServerPlayer player = source.m_81375_();
        SkillData data = SkillData.get(player);
        data.setLevel(skill, level);
        data.save(player);
        source.m_288197_(() -> Component.m_237113_("Set " + skill.displayName + " to " + data.level(skill)), true);
        return 1;
    }

    private static int resetAll(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        SkillData data = SkillData.get(player);
        data.resetAll();
        data.save(player);
        source.m_288197_(() -> Component.m_237113_("Reset all Action Skills for " + player.m_36316_().getName()), true);
        return 1;
    }

    private static int resetSkill(CommandSourceStack source, String id) throws CommandSyntaxException {
        Skill skill = Skill.byId(id);
        if (skill == null) { source.m_81352_(Component.m_237113_("Unknown skill: " + id)); return 0; }
        ServerPlayer player = source.m_81375_();
        SkillData data = SkillData.get(player);
        data.reset(skill);
        data.save(player);
        source.m_288197_(() -> Component.m_237113_("Reset " + skill.displayName + " for " + player.m_36316_().getName()), true);
        return 1;
    }

    /**
     * Formats the line as name: level/cap (points/next cost), with points and cost truncated to
     * whole numbers; 12.9 of 40 points shows as 12/40, and a capped skill shows its next cost as
     * 0.
     */
    private static Component line(SkillData data, Skill skill) {
        return Component.m_237113_(skill.displayName + ": " + data.level(skill) + "/" + SkillData.capFor(skill) + " (" + (int) data.points(skill) + "/" + (int) data.nextCost(skill) + ")");
    }
}
