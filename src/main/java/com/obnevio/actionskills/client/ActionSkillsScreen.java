/*
 * A skills screen that lists each skill's level and progress bar under a chosen category tab, plus
 * a synergies tab whose levels are worked out on the client from the levels in ClientSkillCache.
 * The tab row is built in m_7856_. Drawing in m_88315_ and the scroll handler m_6050_ share the
 * `scroll` offset and `selectedTab` fields, and both use the same visibleSkills/visibleSynergies
 * lists, so the scroll limit matches what is drawn. For each synergy, synergyLevel and
 * requirements encode the same thresholds. A locked synergy shows only as many name letters as its
 * share of met requirements.
 */
package com.obnevio.actionskills.client;

import com.obnevio.actionskills.Skill;
import com.obnevio.actionskills.SkillData;
import com.obnevio.actionskills.Synergy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ActionSkillsScreen extends Screen {
    private static final int ROW_HEIGHT = 30;
    private final Screen parent;
    /**
     * Pixel offset of the list content from its top edge. m_6050_ keeps it within 0..maxScroll,
     * and it is reset to 0 on each tab change.
     */
    private int scroll;
    /**
     * Falls back to ALL in m_7856_ whenever the chosen tab is no longer offered.
     */
    private SkillTab selectedTab = SkillTab.ALL;

    public ActionSkillsScreen(Screen parent) {
        super(Component.m_237113_("Action Skills"));
        this.parent = parent;
    }

    /**
     * Lays out one 72 px slot per visible tab, centred on the screen, then a centred Done button
     * near the bottom. With 6 tabs the row is 432 px wide and starts at width/2 - 216. Each button
     * is 68 px wide, which leaves a 4 px gap.
     */
    @Override
    protected void m_7856_() {
        int tabWidth = 72;
        List<SkillTab> tabs = visibleTabs();
        // The synergies tab disappears while no synergy has a level above 0, so a stale selection
        // of it drops back to ALL.
        if (!tabs.contains(selectedTab)) selectedTab = SkillTab.ALL;
        int totalWidth = tabs.size() * tabWidth;
        int startX = this.f_96543_ / 2 - totalWidth / 2;
        for (int i = 0; i < tabs.size(); i++) {
            SkillTab tab = tabs.get(i);
            // A click stores the tab and returns the scroll to the top. It then calls m_169413_
            // and runs this method again, so the tab row is rebuilt against the new state.
            this.m_142416_(Button.m_253074_(Component.m_237113_(tab.label), button -> {
                this.selectedTab = tab;
                this.scroll = 0;
                this.m_169413_();
                this.m_7856_();
            }).m_252987_(startX + i * tabWidth, 34, tabWidth - 4, 20).m_253136_());
        }
        // Goes back to the screen that opened this one, the same as m_7379_.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> this.f_96541_.m_91152_(parent))
                .m_252987_(this.f_96543_ / 2 - 40, this.f_96544_ - 28, 80, 20).m_253136_());
    }

    /**
     * Draws synergy rows first and skill rows after them on one running y coordinate. Only one of
     * the two lists is ever non-empty for a given tab. A row is drawn only if some part of it lies
     * between listTop and listBottom, and the hovered row is remembered so its tooltip can be
     * drawn last.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 14, 0xFFE7C35A);
        graphics.m_280653_(this.f_96547_, Component.m_237113_(this.selectedTab.label).m_130940_(ChatFormatting.GRAY), this.f_96543_ / 2, 26, 0xFFAAAAAA);

        List<Skill> visibleSkills = visibleSkills();
        int listTop = 60;
        int listBottom = this.f_96544_ - 36;
        int x = this.f_96543_ / 2 - 155;
        int rowWidth = 310;
        Skill hovered = null;
        Synergy hoveredSynergy = null;
        List<Synergy> visibleSynergies = visibleSynergies();
        graphics.m_280588_(x - 4, listTop, x + rowWidth + 4, listBottom);
        // Rows start above listTop by the scroll amount, so scrolling 45 px puts the first row at
        // y = 15 and leaves it partly off the list area.
        int y = listTop - this.scroll;
        for (Synergy synergy : visibleSynergies) {
            int synergyLevel = synergyLevel(synergy);
            boolean unlocked = synergyLevel > 0;
            // Requirements are gathered for every synergy, but the met count only changes the name
            // and summary while the synergy is locked.
            List<Requirement> requirements = requirements(synergy);
            int met = completedRequirements(requirements);
            String displayName = unlocked ? synergy.displayName : revealedName(synergy.displayName, met, requirements.size());
            // The bounds test allows a row that begins up to 30 px above listTop, so rows that are
            // partly scrolled out still get drawn at the edge.
            if (y + ROW_HEIGHT >= listTop && y <= listBottom) {
                // The hover area stops 3 px above the next row, matching the 27 px tile drawn in
                // each 30 px row, and is clipped to the list area as the tile is.
                boolean inside = mouseX >= x && mouseX <= x + rowWidth && mouseY >= Math.max(y, listTop) && mouseY <= Math.min(y + ROW_HEIGHT - 3, listBottom - 1);
                graphics.m_280509_(x, y, x + rowWidth, y + ROW_HEIGHT - 3, inside ? (unlocked ? 0xAA443A18 : 0xAA333333) : (unlocked ? 0xAA221D0F : 0xAA171717));
                graphics.m_280056_(this.f_96547_, "Synergy: " + displayName, x + 8, y + 6, unlocked ? 0xFFFFE082 : 0xFF888888, false);
                graphics.m_280056_(this.f_96547_, unlocked ? "Level " + synergyLevel + "/" + synergy.maxLevel : "?/" + synergy.maxLevel, x + 215, y + 6, unlocked ? 0xFF9FE29F : 0xFF777777, false);
                // Locked rows show a count of met requirements as clues. With none met they show
                // only question marks.
                String summary = unlocked ? ClientSkillDescriptions.synergySummary(synergy, synergyLevel) : met > 0 ? met + "/" + requirements.size() + " clues found." : "?????";
                graphics.m_280056_(this.f_96547_, summary, x + 8, y + 18, unlocked ? 0xFFBDAF7A : 0xFF777777, false);
                if (inside) hoveredSynergy = synergy;
            }
            y += ROW_HEIGHT;
        }
        for (Skill skill : visibleSkills) {
            if (y + ROW_HEIGHT >= listTop && y <= listBottom) {
                int level = ClientSkillCache.level(skill);
                double points = ClientSkillCache.points(skill);
                boolean inside = mouseX >= x && mouseX <= x + rowWidth && mouseY >= Math.max(y, listTop) && mouseY <= Math.min(y + ROW_HEIGHT - 3, listBottom - 1);
                graphics.m_280509_(x, y, x + rowWidth, y + ROW_HEIGHT - 3, inside ? 0xAA3A3523 : 0xAA171717);
                graphics.m_280056_(this.f_96547_, skill.displayName, x + 8, y + 6, 0xFFE7E0C4, false);
                graphics.m_280056_(this.f_96547_, "Level " + level + "/" + SkillData.capFor(skill), x + 215, y + 6, 0xFF9FE29F, false);
                // Fills up to 190 px of the bar. With 45 points toward a 60-point level, that is
                // 0.75 × 190 = 142 px after truncation.
                int progressWidth = (int)(190 * progress(skill, level, points));
                graphics.m_280509_(x + 8, y + 20, x + 198, y + 24, 0xFF363636);
                graphics.m_280509_(x + 8, y + 20, x + 8 + progressWidth, y + 24, 0xFF68B0FF);
                if (inside) hovered = skill;
            }
            y += ROW_HEIGHT;
        }
        graphics.m_280618_();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Drawn after super.m_88315_ so the tooltip sits over anything that call draws. A hovered
        // skill takes priority over a hovered synergy.
        if (hovered != null) graphics.m_280666_(this.f_96547_, ClientSkillDescriptions.tooltip(hovered, ClientSkillCache.level(hovered)), mouseX, mouseY);
        else if (hoveredSynergy != null) graphics.m_280666_(this.f_96547_, synergyTooltip(hoveredSynergy), mouseX, mouseY);
    }

    /**
     * The list area is height - 96 px tall (from 60 down to height - 36). The limit is the total
     * row height minus that: 20 rows on a 240 px screen give 600 - 144 = 456. A wheel delta of 1
     * moves the list 18 px, and a positive delta scrolls up.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, (visibleSkills().size() + visibleSynergies().size()) * ROW_HEIGHT - (this.f_96544_ - 96));
        this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int)(delta * 18)));
        return true;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    /**
     * Returns the fraction of the current level's cost already earned, clamped to 0..1. A skill at
     * its cap shows a full bar whatever its points are.
     */
    private double progress(Skill skill, int level, double points) {
        if (level >= SkillData.capFor(skill)) return 1D;
        return Math.max(0D, Math.min(1D, points / SkillData.costFor(skill, level)));
    }

    private List<Skill> visibleSkills() {
        List<Skill> skills = new ArrayList<>();
        // The synergies tab shows no skills. On every other tab DIVING is always left out, and the
        // tab's own membership decides the rest.
        if (this.selectedTab == SkillTab.SYNERGIES) return skills;
        for (Skill skill : Skill.values()) if (skill != Skill.DIVING && this.selectedTab.includes(skill)) skills.add(skill);
        return skills;
    }

    private List<Synergy> visibleSynergies() {
        List<Synergy> synergies = new ArrayList<>();
        // Synergies are listed only on their own tab, and only once at least one is unlocked. The
        // whole enum is then listed in declaration order, locked ones included.
        if (this.selectedTab != SkillTab.SYNERGIES || !hasUnlockedSynergy()) return synergies;
        for (Synergy synergy : Synergy.values()) synergies.add(synergy);
        return synergies;
    }

    private List<SkillTab> visibleTabs() {
        List<SkillTab> tabs = new ArrayList<>();
        for (SkillTab tab : SkillTab.values()) if (tab != SkillTab.SYNERGIES || hasUnlockedSynergy()) tabs.add(tab);
        return tabs;
    }

    private boolean hasUnlockedSynergy() {
        // Calls synergyLevel for each synergy, so it costs one full pass of the level rules each
        // time. It runs from m_7856_ and from the lists used by both drawing and scrolling.
        for (Synergy synergy : Synergy.values()) if (synergyLevel(synergy) > 0) return true;
        return false;
    }

    /**
     * Some cases call synergyLevel on other synergies (Omnivore, Ninja, Helmsman, Loot Goblin). A
     * new case must not refer back in a cycle, or the calls recurse without end.
     */
    private int synergyLevel(Synergy synergy) {
        return switch (synergy) {
            case SOLAR_AFFINITY -> stepLevel(10, 10, synergy.maxLevel, Skill.MINING, Skill.EXCAVATION, Skill.WOODCUTTING, Skill.FARMING);
            case CLOUD_JUMPER -> thresholdLevel(25, 50, Skill.SPRINTING, Skill.JUMPING);
            case ROCK_CLIMBER -> stepLevel(30, 10, synergy.maxLevel, Skill.SPRINTING, Skill.JUMPING, Skill.CLIMBING);
            case NATURES_BOUNTY -> allAtLeast(25, Skill.FARMING, Skill.FORAGING, Skill.FISHING) ? 1 : 0;
            case CARNIVORE -> allAtLeast(30, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.RANCHING, Skill.BEAST_HANDLING, Skill.COOKING) ? 1 : 0;
            case OMNIVORE -> synergyLevel(Synergy.NATURES_BOUNTY) >= Synergy.NATURES_BOUNTY.maxLevel && synergyLevel(Synergy.CARNIVORE) >= Synergy.CARNIVORE.maxLevel ? 1 : 0;
            case NINJA -> ClientSkillCache.level(Skill.STEALTH) >= 25 && synergyLevel(Synergy.CLOUD_JUMPER) >= 1 && synergyLevel(Synergy.ROCK_CLIMBER) >= 1 ? 1 : 0;
            case GRANDMASTER -> allAtCap(Skill.SWORDSMANSHIP, Skill.AXE_COMBAT, Skill.BRAWLER, Skill.SPRINTING, Skill.JUMPING, Skill.STEALTH, Skill.CLIMBING, Skill.ARCHERY, Skill.CROSSBOWS, Skill.TRIDENTS, Skill.SHIELDING, Skill.SWIMMING, Skill.RIDING) ? 1 : 0;
            // Helmsman counts as level 0 once Ship Captain is unlocked, so at most one of the two
            // has a level. Its requirement list does not reflect this.
            case HELMSMAN -> synergyLevel(Synergy.SHIP_CAPTAIN) > 0 ? 0 : allAtLeast(25, Skill.SWIMMING, Skill.SAILING) ? 1 : 0;
            case SHIP_CAPTAIN -> allAtLeast(50, Skill.SWIMMING, Skill.SAILING) ? 1 : 0;
            case ROGUE_THIEF -> allAtLeast(15, Skill.STEALTH, Skill.SCAVENGING, Skill.BARTERING, Skill.TREASURE_HUNTING) ? 1 : 0;
            case LOOT_GOBLIN -> synergyLevel(Synergy.ROGUE_THIEF) > 0 && synergyLevel(Synergy.NINJA) > 0 ? 1 : 0;
            case PRIMAL_SENSE -> primalSenseLevel();
            case ALCHEMICAL_ARCANIST -> stepLevel(15, 15, synergy.maxLevel, Skill.ENCHANTING, Skill.CRAFTING_MATERIALS, Skill.ALCHEMY);
            case ARCANE_BLACKSMITH -> allAtLeast(25, Skill.SMITHING, Skill.CRAFTING_WEAPONS, Skill.ENCHANTING, Skill.CRAFTING_TOOLS, Skill.CRAFTING_ARMOR, Skill.CRAFTING_PROJECTILES) ? 1 : 0;
            case LUNATIC_ARCHER -> allAtLeast(25, Skill.CRAFTING_PROJECTILES, Skill.CRAFTING_EXPLOSIVES, Skill.CROSSBOWS, Skill.ARCHERY, Skill.CRAFTING_WEAPONS) ? 1 : 0;
        };
    }

    /**
     * Uses the lowest level among the skills and gains one level per `step` above `firstUnlock`,
     * up to `cap`. For Solar Affinity a lowest level of 37 gives 1 + 27/10 = 3 (if the cap
     * allows), and 9 gives 0.
     */
    private int stepLevel(int firstUnlock, int step, int cap, Skill... skills) {
        int lowest = lowest(skills);
        if (lowest < firstUnlock) return 0;
        return Math.max(1, Math.min(cap, 1 + (lowest - firstUnlock) / step));
    }

    /**
     * Gives a two-tier level from the lowest skill: with 25/50, a lowest level of 30 gives 1 and
     * 50 gives 2.
     */
    private int thresholdLevel(int levelOne, int levelTwo, Skill... skills) {
        int lowest = lowest(skills);
        if (lowest >= levelTwo) return 2;
        return lowest >= levelOne ? 1 : 0;
    }

    private boolean allAtLeast(int level, Skill... skills) {
        for (Skill skill : skills) if (ClientSkillCache.level(skill) < level) return false;
        return true;
    }

    /**
     * Compares each skill with its own cap from SkillData.capFor, not with a shared number.
     */
    private boolean allAtCap(Skill... skills) {
        for (Skill skill : skills) if (ClientSkillCache.level(skill) < SkillData.capFor(skill)) return false;
        return true;
    }

    /**
     * Level 2 needs Hunting, Monster Slaying and Stealth at 50 plus three weapon skills at 50.
     * Level 1 needs the same at 25.
     */
    private int primalSenseLevel() {
        if (allAtLeast(50, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.STEALTH) && weaponSkillsAtLeast(50) >= 3) return 2;
        if (allAtLeast(25, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.STEALTH) && weaponSkillsAtLeast(25) >= 3) return 1;
        return 0;
    }

    /**
     * Counts skills from Synergy.weaponSkills at or above the level. Any three are enough for
     * Primal Sense.
     */
    private int weaponSkillsAtLeast(int level) {
        int count = 0;
        for (Skill skill : Synergy.weaponSkills()) if (ClientSkillCache.level(skill) >= level) count++;
        return count;
    }

    /**
     * An unlocked synergy uses the full description. A locked one gets a partly revealed name, one
     * line per requirement with unmet ones hidden as question marks, and hidden effects.
     */
    private List<Component> synergyTooltip(Synergy synergy) {
        int level = synergyLevel(synergy);
        if (level > 0) return ClientSkillDescriptions.synergyTooltip(synergy, level);

        List<Requirement> requirements = requirements(synergy);
        int met = completedRequirements(requirements);
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_(revealedName(synergy.displayName, met, requirements.size()) + " ?/" + synergy.maxLevel).m_130940_(ChatFormatting.DARK_GRAY));
        lines.add(Component.m_237113_("Requirements").m_130940_(ChatFormatting.GRAY));
        for (Requirement requirement : requirements) lines.add(Component.m_237113_(requirement.met ? requirement.label : "????").m_130940_(requirement.met ? ChatFormatting.GRAY : ChatFormatting.DARK_GRAY));
        lines.add(Component.m_237113_("Effects: ????").m_130940_(ChatFormatting.DARK_GRAY));
        return lines;
    }

    private int completedRequirements(List<Requirement> requirements) {
        int met = 0;
        for (Requirement requirement : requirements) if (requirement.met) met++;
        return met;
    }

    // Shows a share of the name's letters matching the share of met requirements; the rest become '?'.
    private String revealedName(String name, int met, int total) {
        // "Rock Climber" has 11 letters. With 1 of 3 met, ceil(11 × 1/3) = 4 letters show: "Rock
        // ???????". Characters that are not letters or digits always stay visible, and a total of
        // 0 reveals nothing.
        int letters = 0;
        for (int i = 0; i < name.length(); i++) if (Character.isLetterOrDigit(name.charAt(i))) letters++;
        int revealed = total <= 0 ? 0 : (int)Math.ceil(letters * ((double)met / total));
        StringBuilder builder = new StringBuilder();
        int seen = 0;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c)) builder.append(c == ' ' && revealed == 0 ? ' ' : c);
            else builder.append(seen++ < revealed ? c : '?');
        }
        return builder.toString();
    }

    /**
     * Each case must test the same thresholds and skills as the matching case in synergyLevel, so
     * that the clue count and the unlock agree.
     */
    private List<Requirement> requirements(Synergy synergy) {
        return switch (synergy) {
            case SOLAR_AFFINITY -> requirementsAt(10, Skill.MINING, Skill.EXCAVATION, Skill.WOODCUTTING, Skill.FARMING);
            case CLOUD_JUMPER -> requirementsAt(25, Skill.SPRINTING, Skill.JUMPING);
            case ROCK_CLIMBER -> requirementsAt(30, Skill.SPRINTING, Skill.JUMPING, Skill.CLIMBING);
            case NATURES_BOUNTY -> requirementsAt(25, Skill.FARMING, Skill.FORAGING, Skill.FISHING);
            case CARNIVORE -> requirementsAt(30, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.RANCHING, Skill.BEAST_HANDLING, Skill.COOKING);
            case OMNIVORE -> List.of(new Requirement("Nature's Bounty max", synergyLevel(Synergy.NATURES_BOUNTY) >= Synergy.NATURES_BOUNTY.maxLevel), new Requirement("Carnivore max", synergyLevel(Synergy.CARNIVORE) >= Synergy.CARNIVORE.maxLevel));
            case NINJA -> List.of(new Requirement("Stealth level 25", ClientSkillCache.level(Skill.STEALTH) >= 25), new Requirement("Cloud Jumper unlocked", synergyLevel(Synergy.CLOUD_JUMPER) > 0), new Requirement("Rock Climber unlocked", synergyLevel(Synergy.ROCK_CLIMBER) > 0));
            case GRANDMASTER -> requirementsAtCap(Skill.SWORDSMANSHIP, Skill.AXE_COMBAT, Skill.BRAWLER, Skill.SPRINTING, Skill.JUMPING, Skill.STEALTH, Skill.CLIMBING, Skill.ARCHERY, Skill.CROSSBOWS, Skill.TRIDENTS, Skill.SHIELDING, Skill.SWIMMING, Skill.RIDING);
            case HELMSMAN -> requirementsAt(25, Skill.SWIMMING, Skill.SAILING);
            case SHIP_CAPTAIN -> requirementsAt(50, Skill.SWIMMING, Skill.SAILING);
            case ROGUE_THIEF -> requirementsAt(15, Skill.STEALTH, Skill.SCAVENGING, Skill.BARTERING, Skill.TREASURE_HUNTING);
            case LOOT_GOBLIN -> List.of(new Requirement("Rogue Thief unlocked", synergyLevel(Synergy.ROGUE_THIEF) > 0), new Requirement("Ninja unlocked", synergyLevel(Synergy.NINJA) > 0));
            case PRIMAL_SENSE -> primalSenseRequirements();
            case ALCHEMICAL_ARCANIST -> requirementsAt(15, Skill.ENCHANTING, Skill.CRAFTING_MATERIALS, Skill.ALCHEMY);
            case ARCANE_BLACKSMITH -> requirementsAt(25, Skill.SMITHING, Skill.CRAFTING_WEAPONS, Skill.ENCHANTING, Skill.CRAFTING_TOOLS, Skill.CRAFTING_ARMOR, Skill.CRAFTING_PROJECTILES);
            case LUNATIC_ARCHER -> requirementsAt(25, Skill.CRAFTING_PROJECTILES, Skill.CRAFTING_EXPLOSIVES, Skill.CROSSBOWS, Skill.ARCHERY, Skill.CRAFTING_WEAPONS);
        };
    }

    private List<Requirement> requirementsAt(int level, Skill... skills) {
        List<Requirement> requirements = new ArrayList<>();
        for (Skill skill : skills) requirements.add(new Requirement(skill.displayName + " level " + level, ClientSkillCache.level(skill) >= level));
        return requirements;
    }

    /**
     * After Primal Sense reaches level 1 the target rises to 50, showing the next tier. The
     * weapon-skill line includes a live count such as "(2/3)".
     */
    private List<Requirement> primalSenseRequirements() {
        int target = primalSenseLevel() >= 1 ? 50 : 25;
        List<Requirement> requirements = requirementsAt(target, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.STEALTH);
        requirements.add(new Requirement("3 weapon skills level " + target + " (" + weaponSkillsAtLeast(target) + "/3)", weaponSkillsAtLeast(target) >= 3));
        return requirements;
    }

    /**
     * Each label names that skill's own cap, so the numbers in the lines can differ.
     */
    private List<Requirement> requirementsAtCap(Skill... skills) {
        List<Requirement> requirements = new ArrayList<>();
        for (Skill skill : skills) requirements.add(new Requirement(skill.displayName + " level " + SkillData.capFor(skill), ClientSkillCache.level(skill) >= SkillData.capFor(skill)));
        return requirements;
    }

    /**
     * One line of a synergy's conditions: the text shown once met, and whether it currently holds.
     */
    private record Requirement(String label, boolean met) {}
    /**
     * Gives 0 for an empty argument list rather than Integer.MAX_VALUE, so stepLevel and
     * thresholdLevel treat no skills as not unlocked.
     */
    private int lowest(Skill... skills) {
        int lowest = Integer.MAX_VALUE;
        for (Skill skill : skills) lowest = Math.min(lowest, ClientSkillCache.level(skill));
        return lowest == Integer.MAX_VALUE ? 0 : lowest;
    }

    /**
     * Tab order here is the left-to-right button order. SYNERGIES has no skills of its own, and
     * ALL matches every skill.
     */
    private enum SkillTab {
        CRAFTING("Crafting", Skill.CRAFTING_ARMOR, Skill.CRAFTING_TOOLS, Skill.CRAFTING_WEAPONS, Skill.CRAFTING_PROJECTILES, Skill.CRAFTING_EXPLOSIVES, Skill.CRAFTING_MATERIALS, Skill.SMITHING, Skill.ENCHANTING, Skill.ALCHEMY, Skill.COOKING, Skill.SMELTING),
        WEAPONS("Weapons", Skill.SWORDSMANSHIP, Skill.AXE_COMBAT, Skill.BRAWLER, Skill.ARCHERY, Skill.CROSSBOWS, Skill.TRIDENTS, Skill.SHIELDING, Skill.DEFENSE, Skill.ARMOR, Skill.STEALTH, Skill.MONSTER_SLAYING, Skill.HUNTING),
        BUILDING("Building", Skill.BUILDING, Skill.MASONRY, Skill.CARPENTRY, Skill.MINING, Skill.EXCAVATION, Skill.WOODCUTTING, Skill.FARMING, Skill.FORAGING),
        MOVEMENT("Movement", Skill.SPRINTING, Skill.JUMPING, Skill.SWIMMING, Skill.CLIMBING, Skill.RIDING, Skill.SAILING, Skill.NETHER_SURVIVAL, Skill.END_SURVIVAL),
        SYNERGIES("Synergies"),
        ALL("All");
        private final String label;
        private final List<Skill> skills;
        SkillTab(String label, Skill... skills) { this.label = label; this.skills = Arrays.asList(skills); }
        /**
         * ALL matches every skill without a list lookup. A skill missing from all four category
         * lists still appears under ALL.
         */
        private boolean includes(Skill skill) { return this == ALL || skills.contains(skill); }
    }

}
