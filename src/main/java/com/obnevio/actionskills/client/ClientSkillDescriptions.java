/*
 * Builds the client-side text for skills and synergies: styled tooltip line lists and plain
 * summary strings. tooltip puts a heading built from the skill name, the level and
 * SkillData.capFor together with the lines from current, then a "Future modifiers" heading and the
 * milestone lines from future, which uses nextMilestone and the same cap. synergyTooltip follows
 * the same pattern with requirements and synergyEffects but has no milestone section. Every member
 * is static and no state is shared between calls, so the methods can be called in any order. Most
 * figures are computed from the level passed in, with many of them capped by Math.min.
 */
package com.obnevio.actionskills.client;

import com.obnevio.actionskills.Skill;
import com.obnevio.actionskills.SkillData;
import com.obnevio.actionskills.Synergy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class ClientSkillDescriptions {
    /**
     * The private constructor stops the class from being instantiated, because every member is
     * static.
     */
    private ClientSkillDescriptions() {}

    /**
     * Builds four blocks in a fixed order: the heading paired with ChatFormatting.GOLD, the
     * current lines with GRAY, a "Future modifiers" line with YELLOW, and the future lines with
     * DARK_GRAY. The level is not clamped here, and the same value goes to both current and
     * future.
     */
    public static List<Component> tooltip(Skill skill, int level) {
        List<Component> lines = new ArrayList<>();
        // The heading shows level against SkillData.capFor(skill). The synergy heading in
        // synergyTooltip uses synergy.maxLevel instead.
        lines.add(Component.m_237113_(skill.displayName + " " + level + "/" + SkillData.capFor(skill)).m_130940_(ChatFormatting.GOLD));
        for (String line : current(skill, level)) {
            lines.add(Component.m_237113_(line).m_130940_(ChatFormatting.GRAY));
        }
        // This heading is always added. It never sits alone, because future always returns at
        // least one line.
        lines.add(Component.m_237113_("Future modifiers").m_130940_(ChatFormatting.YELLOW));
        for (String line : future(skill, level)) {
            lines.add(Component.m_237113_(line).m_130940_(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    /**
     * Builds a heading against synergy.maxLevel, one requirements line and then the effect lines
     * for the level. A level above maxLevel is printed as given, for example "5/3".
     */
    public static List<Component> synergyTooltip(Synergy synergy, int level) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_(synergy.displayName + " " + level + "/" + synergy.maxLevel).m_130940_(ChatFormatting.GOLD));
        lines.add(Component.m_237113_(requirements(synergy)).m_130940_(ChatFormatting.GRAY));
        for (String line : synergyEffects(synergy, level)) {
            lines.add(Component.m_237113_(line).m_130940_(ChatFormatting.GRAY));
        }
        return lines;
    }

    /**
     * A switch expression with no default only compiles while every Synergy constant has a case,
     * so a new constant needs a case here. A null synergy throws NullPointerException when the
     * switch runs. Only CLOUD_JUMPER's text depends on the level.
     */
    public static String synergySummary(Synergy synergy, int level) {
        return switch (synergy) {
            case SOLAR_AFFINITY -> "Sunlight repairs gear.";
            case CLOUD_JUMPER -> level >= 2 ? "Double jump and slow falling." : "Mid-air double jump.";
            case ROCK_CLIMBER -> "Climb walls and trees.";
            case NATURES_BOUNTY -> "Plant foods give more food and saturation.";
            case CARNIVORE -> "Raw meat and rotten flesh are safe.";
            case OMNIVORE -> "Food penalties become power sources.";
            case NINJA -> "Stealth mobility expands.";
            case GRANDMASTER -> "Master combat and movement bonuses.";
            case HELMSMAN -> "Boats ignore hostile surfaces.";
            case SHIP_CAPTAIN -> "Advanced boat mobility and trident bonuses.";
            case ROGUE_THIEF -> "Silent invisible movement and stealing.";
            case LOOT_GOBLIN -> "Ninja and thief bonuses combined.";
            case PRIMAL_SENSE -> "Reveal nearby creatures through walls.";
            case ALCHEMICAL_ARCANIST -> "Stronger potions and enchantment mastery.";
            case ARCANE_BLACKSMITH -> "Enchanted crafting and anvil mastery.";
            case LUNATIC_ARCHER -> "Advanced projectile crafting unlocked.";
        };
    }

    /**
     * Clamps the level to 0..5 before choosing, so higher levels give shorter intervals. For
     * example, level 7 clamps to 5 and gives 10, level 3 gives 30, and level 0 or any negative
     * level gives 0.
     */
    public static int solarInterval(int level) {
        return switch (Math.max(0, Math.min(5, level))) {
            case 5 -> 10;
            case 4 -> 20;
            case 3 -> 30;
            case 2 -> 40;
            case 1 -> 50;
            default -> 0;
        };
    }

    /**
     * Like synergySummary, this is an exhaustive switch expression. HELMSMAN and SHIP_CAPTAIN
     * share one string.
     */
    private static String requirements(Synergy synergy) {
        return switch (synergy) {
            case SOLAR_AFFINITY -> "Unlocked from Mining, Excavation, Woodcutting, and Farming.";
            case CLOUD_JUMPER -> "Unlocked from Sprinting and Jumping.";
            case ROCK_CLIMBER -> "Unlocked from Sprinting, Jumping, and Climbing.";
            case NATURES_BOUNTY -> "Unlocked from Farming, Foraging, and Fishing.";
            case CARNIVORE -> "Unlocked from Hunting, Monster Slaying, Ranching, Beast Handling, and Cooking.";
            case OMNIVORE -> "Unlocked by mastering Nature's Bounty and Carnivore.";
            case NINJA -> "Unlocked from Stealth, Cloud Jumper, and Rock Climber.";
            case GRANDMASTER -> "Unlocked by maxing the core combat and movement skills.";
            case HELMSMAN, SHIP_CAPTAIN -> "Unlocked from Swimming and Sailing.";
            case ROGUE_THIEF -> "Unlocked from Stealth, Scavenging, Bartering, and Treasure Hunting.";
            case LOOT_GOBLIN -> "Unlocked by combining Rogue Thief and Ninja.";
            case PRIMAL_SENSE -> "Unlocked from Hunting, Monster Slaying, Stealth, and any 3 weapon skills.";
            case ALCHEMICAL_ARCANIST -> "Unlocked from Enchanting, Material Crafting, and Alchemy.";
            case ARCANE_BLACKSMITH -> "Unlocked from smithing, crafting, and enchanting skills.";
            case LUNATIC_ARCHER -> "Unlocked from projectile, explosive, ranged, and weapon skills.";
        };
    }

    /**
     * This is a switch statement with arrow cases and no default. A Synergy constant without a
     * case adds no lines here, and the tooltip then shows only its heading and requirements.
     */
    private static List<String> synergyEffects(Synergy synergy, int level) {
        List<String> lines = new ArrayList<>();
        switch (synergy) {
            case SOLAR_AFFINITY -> {
                lines.add("Repairs 5 durability per pulse in clear daylight.");
                // The interval comes from solarInterval, so a level of 0 or below prints "0
                // ticks".
                lines.add("Current repair interval: " + solarInterval(level) + " ticks.");
            }
            case CLOUD_JUMPER -> {
                lines.add("Press jump in mid-air to double jump.");
                // Slow falling is listed only from level 2, matching the summary text in
                // synergySummary.
                if (level >= 2) lines.add("Slow falling is applied while falling.");
            }
            case ROCK_CLIMBER -> {
                // Only levels 1 and 2 have their own heights. Every other value, including 0 and
                // negatives, falls to the default of 30 blocks.
                String height = switch (level) {
                    case 1 -> "5 blocks.";
                    case 2 -> "15 blocks.";
                    default -> "30 blocks.";
                };
                lines.add("Climb height: " + height);
            }
            case NATURES_BOUNTY -> {
                lines.add("Natural plant foods grant +2 food and bonus saturation.");
            }
            case CARNIVORE -> {
                lines.add("Raw meat and rotten flesh no longer apply food penalties.");
            }
            case OMNIVORE -> {
                lines.add("Removes food penalties and converts special foods into short buffs.");
            }
            case NINJA -> {
                lines.add("Invisibility persists through jumping, sprinting, and climbing.");
            }
            case GRANDMASTER -> {
                lines.add("Adds large damage, crit, knockback, invisibility, climbing, and water sprint bonuses.");
            }
            case HELMSMAN -> {
                lines.add("Boats grant fire resistance and maintain control on hostile surfaces.");
            }
            case SHIP_CAPTAIN -> {
                lines.add("Replaces Helmsman with faster boats and trident bonuses.");
            }
            case ROGUE_THIEF -> {
                lines.add("Invisible backstabs can steal items and grant speed.");
            }
            case LOOT_GOBLIN -> {
                lines.add("Combines Ninja and Rogue Thief with stronger stealing and stealth XP.");
            }
            case PRIMAL_SENSE -> {
                lines.add("Press Left Ctrl + Num 1 to reveal nearby creatures through walls.");
                // The radius doubles from level 2. Level 0 and level 1 both show 25.
                lines.add("Duration: 10 seconds. Radius: " + (level >= 2 ? "50" : "25") + " blocks.");
                lines.add("Passive green, hostile red, neutral yellow.");
            }
            case ALCHEMICAL_ARCANIST -> {
                lines.add("Potion and enchantment bonuses scale with synergy level.");
            }
            case ARCANE_BLACKSMITH -> {
                lines.add("Crafted weapons, tools, armor, and special arrows gain a starter enchantment.");
                lines.add("Enchanted book anvil work costs no XP.");
                lines.add("Lapis repairs damageable gear in an anvil.");
            }
            case LUNATIC_ARCHER -> {
                lines.add("Craft Greater Arrows and Explosive Arrows; scroll ammo while aiming.");
                lines.add("Throw TNT with right-click; TNT flies forward and detonates after a short fuse.");
                lines.add("Projectile enchants: Big Boom, Heat Seeker, Long Bow, Napalm, War Crime, Armor Piercing, Fragmentation.");
            }
        }
        return lines;
    }

    /**
     * Returns plain description strings for one skill at a given level. Most entries pair a fixed
     * rule with a "Current" figure computed from the level. Chance percentages are usually capped
     * at 85 with Math.min, while some other figures use caps of 75, 50, 40, 15 or 2. Integer
     * division makes most figures rise in steps. The level is not clamped, so a negative level
     * yields negative figures.
     */
    public static List<String> current(Skill skill, int level) {
        List<String> lines = new ArrayList<>();
        switch (skill) {
            case SPRINTING -> {
                lines.add("Gains 1 point per sprinted block.");
                // Levels 25 and up show II, levels 1 to 24 show I, and 0 or below shows "none".
                lines.add("Current sprint speed effect amplifier: " + (level >= 25 ? "II" : level > 0 ? "I" : "none") + ".");
                lines.add("Level 1+: Speed while sprinting. Level 25+: Speed II while sprinting.");
            }
            case JUMPING -> {
                lines.add("Gains 1 point per jump plus charged-jump use.");
                lines.add("Hold jump after takeoff to charge a higher jump.");
                // format(1.0) prints "1" because the value is whole.
                lines.add("Every level: +" + format(1.0) + "% jump charge power, capped by the skill.");
                // The boost is 6 plus the level, capped at 55. For example, level 10 shows 16 and
                // any level from 49 upward shows 55.
                lines.add("Current charge boost: +" + format(Math.min(55.0, 6.0 + level)) + "% vertical boost.");
            }
            case MINING -> {
                lines.add("16 pickaxe-mined blocks = 1 point.");
                lines.add("Every level: +1% mining speed. Current: +" + level + "%.");
                // Two percent per level reaches the 85 cap at level 43 (86 capped to 85).
                lines.add("Every level: +2% chance to preserve 1 tool durability. Current: +" + Math.min(85, level * 2) + "%.");
                // Integer division rounds down to a multiple of 5. For example, level 23 gives 20.
                lines.add("Every 5 levels: +5% base ore fortune chance. Current: +" + ((level / 5) * 5) + "%.");
                lines.add("Stone bonus nuggets: +1% every 5 levels. Current: +" + (level / 5) + "%.");
                // The integer division happens before the multiplication. Level 37 gives 3 × 0.25
                // = 0.75 and prints "0.75", while level 40 gives 1.0 and prints "1".
                lines.add("Stone bonus gems: +0.25% every 10 levels. Current: +" + format((level / 10) * 0.25) + "%.");
                lines.add("Stone bonus tables apply only while mining stone-family blocks.");
                lines.add("Every 25 levels: +1 tool reach, capped at +2. Current: +" + toolReach(level) + ".");
            }
            case EXCAVATION -> {
                lines.add("16 shovel-mined blocks = 1 point.");
                lines.add("Every level: +1% shovel speed. Current: +" + level + "%.");
                lines.add("Every level: +2% chance to preserve 1 tool durability. Current: +" + Math.min(85, level * 2) + "%.");
                lines.add("Soil bonus nuggets: +2% every 5 levels. Current: +" + ((level / 5) * 2) + "%.");
                // level / 10 is integer division and is widened to double only when passed to
                // format. Level 27 gives 2 and prints "2".
                lines.add("Soil bonus gems: +1% every 10 levels. Current: +" + format(level / 10) + "%.");
                lines.add("Soil-specific bonus loot uses separate dirt, sand, gravel, mud, and soul soil tables.");
                lines.add("If Create is installed, soil washing uses related loot tables at reduced efficiency.");
                lines.add("Every 25 levels: +1 tool reach, capped at +2. Current: +" + toolReach(level) + ".");
            }
            case WOODCUTTING -> {
                lines.add("16 chopped logs = 1 point.");
                lines.add("Every level: +1% axe speed on logs. Current: +" + level + "%.");
                // Ten percent per five levels passes the cap at level 45 (9 × 10 = 90, capped to
                // 85).
                lines.add("Every 5 levels: +10% chance to preserve 1 axe durability. Current: +" + Math.min(85, (level / 5) * 10) + "%.");
                lines.add("Every 25 levels: +1 tool reach, capped at +2. Current: +" + toolReach(level) + ".");
            }
            case FARMING -> {
                lines.add("Base bonus harvest chance: 5%.");
                lines.add("Every level: +1% bonus harvest chance. Current: " + Math.min(85, 5 + level) + "%.");
                // Level 12 gives a maximum of 3 + 2 = 5 and, on the next line, a minimum of 1 + 1
                // = 2.
                lines.add("Every 5 levels: +1 maximum bonus item. Current max bonus: " + (3 + level / 5) + ".");
                lines.add("Every 10 levels: +1 minimum bonus item. Current min bonus: " + (1 + level / 10) + ".");
                // The row length is computed at any level. Level 24 gives 1, level 25 gives 5, and
                // level 50 gives 9, capped to 8.
                lines.add("Level 25+: plant crop rows up to " + Math.min(8, 1 + (level / 25) * 4) + " crops with placement preview.");
            }
            case FORAGING -> {
                lines.add("Flowers, grass, ferns, and dead bushes grant progress.");
                lines.add("Apples picked up near recently cut trees grant foraging points.");
                lines.add("Every level: +1% apple/forage bonus chance. Current: +" + Math.min(85, level) + "%.");
                lines.add("Every 10 levels: +1% golden apple tree chance. Current: +" + Math.min(85, level / 10) + "%.");
            }
            case FISHING -> {
                lines.add("Fishing grants 20 points per caught drop.");
                // Five percent per level reaches 85 at level 17.
                lines.add("Every level: +5% bonus cod chance. Current: " + Math.min(85, level * 5) + "%.");
            }
            case COOKING -> {
                lines.add("Eating edible items grants 25 points.");
                // This percentage has no cap. Level 30 shows +150%.
                lines.add("Every level: +5% of the item's baseline saturation. Current: +" + (level * 5) + "%.");
                lines.add("Every 5 levels: +1 bonus food point. Current: +" + (level / 5) + ".");
            }
            case SMELTING -> {
                lines.add("Smelted ore products grant 8 points per output item.");
                lines.add("Every 5 levels: +2% bonus ore product chance. Current: +" + ((level / 5) * 2) + "%.");
            }
            case DEFENSE -> {
                // Five percent per level reaches the 75 cap at level 15.
                lines.add("Every level: -5% hostile damage taken. Current: -" + Math.min(75, level * 5) + "%.");
            }
            case ARMOR -> {
                lines.add("Gains points from hostile damage while wearing armor; contributes to damage reduction.");
                lines.add("Every 5 levels: +10% chance to preserve 1 armor durability. Current: +" + Math.min(85, (level / 5) * 10) + "%.");
            }
            case SHIELDING -> {
                lines.add("Blocking hostile damage with a shield grants shielding points.");
                // The reduction starts at 10 and rises with no cap. Level 0 shows +10%.
                lines.add("Current extra shield block reduction: +" + (10 + level) + "%.");
                lines.add("Every 5 levels: +10% chance to preserve 1 shield durability. Current: +" + Math.min(85, (level / 5) * 10) + "%.");
            }
            case RECOVERY -> {
                lines.add("Healing grants points and is amplified by the skill.");
                lines.add("Current healing bonus: +" + Math.min(50, level) + "%.");
                // The amplifier is level / 20, capped at 2. Level 39 gives 1 and level 40 or
                // higher gives 2.
                lines.add("When hurt and fed, grants regeneration up to amplifier " + Math.min(2, level / 20) + ".");
            }
            case STEALTH -> {
                lines.add("Crouch with a melee weapon, bow, crossbow, or trident for night vision.");
                lines.add("Level 5 unlocks invisibility while using those stealth weapons.");
                lines.add("Before level 5, bow/crossbow kills from outside mob detection range grant progress.");
                lines.add("Any successful damage while invisible grants stealth progress.");
                lines.add("Level 10: stealth hits from behind deal bonus damage with melee or ranged attacks.");
                lines.add("Backstab steal effects only trigger from behind with melee weapons.");
                // Below level 10 the figure is 0. From level 10 it is 15 plus five per full five
                // levels: level 10 and level 14 both give 25, and level 15 gives 30.
                lines.add("Every 5 levels after 10: +5% stealth hit damage. Current: +" + (level >= 10 ? 15 + (level / 5) * 5 : 0) + "%.");
            }
            case ARCHERY -> {
                lines.add("Every level: +1% projectile damage. Current: +" + level + "%.");
                lines.add("Projectile hits grant points based on damage.");
                // Five percent per ten levels reaches the 85 cap at level 170.
                lines.add("Every 10 levels: +5% poison shot chance. Current: " + Math.min(85, (level / 10) * 5) + "%.");
                lines.add("Level 25: after a bow is fully drawn, hold 1 more second for a charged arrow.");
                lines.add("Charged arrows fly 1.5x faster and deal 1.5x damage.");
                lines.add("Level 50: hold 3 seconds after full draw to fire 3 charged arrows with +50% knockback.");
                lines.add("Level 50 charged shots copy loaded arrow, rocket, Greater Arrow, and Explosive Arrow effects.");
            }
            case CROSSBOWS -> {
                lines.add("Every level: +1% projectile damage. Current: +" + level + "%.");
                lines.add("Projectile hits grant points based on damage.");
                lines.add("Every 10 levels: +5% poison shot chance. Current: " + Math.min(85, (level / 10) * 5) + "%.");
                lines.add("Level 25: hold attack for 1 second to fire 5 arrows in a tight shotgun pattern.");
                lines.add("Level 50: the 5-shot burst copies loaded arrow, rocket, Greater Arrow, and Explosive Arrow effects.");
                lines.add("Level 50: take 75% reduced damage from effects caused by your own arrows.");
            }
            case SWORDSMANSHIP -> {
                lines.add("Every level: +1% sword damage. Current: +" + level + "%.");
                lines.add("Progress is awarded on kills, not normal hits.");
                lines.add("Every 10 levels: +10% undead sword damage. Current: +" + ((level / 10) * 10) + "%.");
                lines.add("Level 25: hold attack for 1 second to fire a sweeping slash wave.");
                lines.add("Level 50: hold attack for 3 seconds to cut a wave through enemies until a solid block.");
            }
            case AXE_COMBAT -> {
                lines.add("Every level: +1% axe combat damage. Current: +" + level + "%.");
                lines.add("Progress is awarded on kills, not normal hits.");
                lines.add("Level 25: hold attack for 1 second to ground slam in a 3 block radius.");
                lines.add("The slam knocks back and applies Slowness and Mining Fatigue for 15 seconds.");
                lines.add("Level 50: hold attack for 3 seconds for a 5 block non-destructive blast.");
                lines.add("Ultimate slam launches targets, applies Slowness III, Mining Fatigue II, and 5 seconds Blindness.");
            }
            case BRAWLER -> {
                lines.add("Progress is awarded on kills without weapons or tools, not normal hits.");
                lines.add("Held blocks and drops count; weapons, tools, and shears do not.");
                lines.add("Every level: +1% brawler damage. Current: +" + level + "%.");
                lines.add("Every level: +1% brawler knockback. Current: +" + level + "%.");
                lines.add("Level 25: charged punch after holding attack for 1 second.");
                lines.add("Level 50: ultimate punch after holding attack for 3 seconds.");
            }
            case HUNTING -> {
                lines.add("Animal kills grant 15 points.");
                lines.add("Every level: +1% damage against animals. Current: +" + level + "%.");
                lines.add("Every level: +1% chance to duplicate an animal drop. Current: +" + Math.min(85, level) + "%.");
                // The copy count starts at 1 and gains one per full ten levels. Level 25 gives 3.
                lines.add("Every 10 levels: +1 copied drop when the bonus triggers. Current: +" + (1 + level / 10) + ".");
            }
            case MONSTER_SLAYING -> {
                lines.add("Hostile kills grant progress; tougher geared mobs are worth more.");
                lines.add("Every level: +1% damage against hostile mobs. Current: +" + level + "%.");
                lines.add("Every level: +1% chance to duplicate one hostile mob drop. Current: +" + Math.min(85, level) + "%.");
                lines.add("Slimes grant reduced progress; iron golems count as high-value hostile targets.");
            }
            case TRIDENTS -> {
                lines.add("Progress is awarded on trident kills.");
                lines.add("Every level: +1% trident damage. Current: +" + level + "%.");
                lines.add("Level 25: hold attack for 1 second to lance enemies in a line.");
                lines.add("Level 50: hold attack for 3 seconds for a longer, wider lance.");
            }
            case SWIMMING -> {
                lines.add("Swimming and diving progression are combined here.");
                lines.add("Every level: +1% underwater mining speed. Current: +" + level + "%.");
                // The night vision state switches at level 25, the same threshold the text names.
                lines.add("Level 25: underwater night vision " + (level >= 25 ? "active." : "locked."));
            }
            case DIVING -> {
                lines.add("Merged into Swimming; existing saved levels remain for compatibility.");
            }
            case CLIMBING -> {
                lines.add("Climbing grants 1.5 points per second.");
                // Levels 30 and up show II, levels 10 to 29 show I, and lower levels show "none".
                lines.add("Level 10: haste while climbing. Current amplifier: " + (level >= 30 ? "II" : level >= 10 ? "I" : "none") + ".");
            }
            case RIDING -> {
                lines.add("Riding non-boat vehicles grants 1 point per second.");
                // Three percent per five levels passes the 40 cap at level 70. Level 65 gives 39,
                // and level 70 gives 42, capped to 40.
                lines.add("Every 5 levels: +3% vehicle speed, max +40%. Current: +" + Math.min(40, (level / 5) * 3) + "%.");
            }
            case SAILING -> {
                lines.add("Boats grant 1 point per second and gain speed from Sailing.");
            }
            case NETHER_SURVIVAL -> {
                lines.add("Being in the Nether grants 0.5 points per second.");
                lines.add("Level 10: fire resistance. Level 25: resistance.");
                // The checks run from the highest threshold down, so level 25 and up lists both
                // buffs and levels 10 to 24 list one.
                lines.add("Current buffs: " + (level >= 25 ? "fire resistance and resistance." : level >= 10 ? "fire resistance." : "none."));
            }
            case END_SURVIVAL -> {
                lines.add("Being in the End grants 0.5 points per second; End kills grant bonus points.");
                lines.add("Level 10: slow falling. Level 25: resistance.");
                // Uses the same descending threshold checks as the Nether case, with 25 and 10 as
                // the thresholds.
                lines.add("Current buffs: " + (level >= 25 ? "slow falling and resistance." : level >= 10 ? "slow falling." : "none."));
            }
            case BUILDING -> {
                lines.add("25 placed blocks = 1 skill point.");
                // This is the same formula as toolReach, so reach is +1 from level 25 and +2 from
                // level 50.
                lines.add("Every 25 levels: +1 block reach, capped at +2. Current: +" + Math.min(2, level / 25) + ".");
            }
            case MASONRY -> {
                lines.add("25 placed stone-like blocks = 1 point; wooden stairs no longer count.");
            }
            case CARPENTRY -> {
                lines.add("25 placed plank blocks = 1 point.");
            }
            // One arm covers all six crafting skills. Only CRAFTING_ARMOR gets its own points
            // line, and all six share the bonus output line.
            case CRAFTING_ARMOR, CRAFTING_TOOLS, CRAFTING_WEAPONS, CRAFTING_PROJECTILES, CRAFTING_EXPLOSIVES, CRAFTING_MATERIALS -> {
                if (skill == Skill.CRAFTING_ARMOR) {
                    lines.add("Armor crafting points: leather/iron 1, gold 1.5, diamond 5, netherite 10.");
                } else {
                    lines.add("Crafted outputs grant 1 point each.");
                }
                lines.add("Every level: +1% chance for bonus crafted output. Current: +" + Math.min(85, level) + "%.");
            }
            case SMITHING -> {
                lines.add("Levels from anvil work.");
                lines.add("Every level: -1% anvil XP cost. Current: -" + Math.min(75, level) + "%.");
                lines.add("Every 5 levels: +0.5% chance to add +1 enchantment level from a book.");
                // The integer division runs before scaling by 0.5. Level 7 gives 0.5, and level 10
                // gives 1.0, printed as "1".
                lines.add("Current enchant bump chance: +" + format((level / 5) * 0.5) + "%.");
            }
            case ENCHANTING -> {
                lines.add("Levels from completed enchantment table work.");
                lines.add("Enchanted items and enchanted books grant progress when taken.");
                // One table level per five full levels, capped at 15, which is reached at level
                // 75.
                lines.add("Every 5 levels: +1 enchantment table level, max +15. Current: +" + Math.min(15, level / 5) + ".");
                lines.add("Alchemical Arcanist can push the bonus as high as +24.");
            }
            case ALCHEMY -> {
                lines.add("Finished brews and potion pickups grant Alchemy progress.");
                lines.add("Brewed potions grant 15 points each; bottle use grants 1 point.");
                lines.add("Alchemical Arcanist strengthens splash potion power, duration, and area.");
            }
            case TRADING -> {
                lines.add("Villager trades grant 12 points.");
                lines.add("Opening merchant menus grants 1 point.");
                lines.add("Every level: +1% chance to earn a bonus emerald after trading. Current: +" + Math.min(85, level) + "%.");
            }
            case BARTERING -> {
                lines.add("Using gold ingots on piglin-type entities grants 8 points.");
                lines.add("Every level: +1% chance to recover bonus gold nuggets. Current: +" + Math.min(85, level) + "%.");
            }
            // SCAVENGING and TREASURE_HUNTING show identical text. Their bonus chance is capped at
            // 50, not 85.
            case SCAVENGING, TREASURE_HUNTING -> {
                lines.add("Generated chests and other players' chests grant 1 point once per player.");
                lines.add("Your own placed chests grant no progress or bonuses.");
                lines.add("Every level: +1% chance for bonus chest loot, max 50%. Current: +" + Math.min(50, level) + "%.");
                lines.add("Higher levels improve bonus loot quality.");
            }
            case RANCHING -> {
                lines.add("Feeding animals grants 4 points.");
                lines.add("Every level: +1% chance to refund wheat seeds while feeding. Current: +" + Math.min(85, level) + "%.");
            }
            case BEAST_HANDLING -> {
                lines.add("Interacting with horse-like animals grants 2 points.");
            }
            // Any Skill constant without its own case, such as one added later, gets this single
            // generic line instead of an empty list.
            default -> lines.add("Progresses through related gameplay actions.");
        }
        return lines;
    }

    /**
     * Both milestones are clamped to the skill's cap and listed only when they lie above the
     * current level. For example, level 12 with cap 50 lists 15, 20 and the cap. Level 48 lists 50
     * twice, plus the cap line. At or above the cap, nothing qualifies, so the fallback line is
     * used.
     */
    private static List<String> future(Skill skill, int level) {
        List<String> lines = new ArrayList<>();
        int cap = SkillData.capFor(skill);
        int next5 = nextMilestone(level, 5, cap);
        int next10 = nextMilestone(level, 10, cap);
        if (next5 > level) lines.add("Level " + next5 + ": next common effect milestone.");
        if (next10 > level) lines.add("Level " + next10 + ": next major milestone check.");
        if (level < cap) lines.add("Cap: level " + cap + ".");
        // This fallback keeps the list from being empty, so the "Future modifiers" heading in
        // tooltip always has at least one line under it.
        if (lines.isEmpty()) lines.add("All planned milestone modifiers reached.");
        return lines;
    }

    /**
     * Returns the next multiple of step strictly above the level, clamped to the cap. Level 10
     * with step 5 gives 15, not 10, and level 0 gives 5. If the cap is at or below the level, the
     * result does not exceed the level, which future uses to skip the line. A step of 0 would
     * throw ArithmeticException.
     */
    private static int nextMilestone(int level, int step, int cap) {
        int next = ((level / step) + 1) * step;
        return Math.min(next, cap);
    }

    // Whole numbers are printed without a decimal part.
    private static String format(double value) {
        // Casting to long truncates toward zero, so only whole values compare equal. For example,
        // 2.0 prints "2" and 0.75 fails the check and prints "0.75".
        return value == (long) value ? Long.toString((long) value) : Double.toString(value);
    }

    /**
     * Gives one point of reach per 25 full levels, capped at 2. Level 49 gives 1 and level 50 or
     * higher gives 2. MINING, EXCAVATION and WOODCUTTING use this value.
     */
    private static int toolReach(int level) {
        return Math.min(2, level / 25);
    }
}
