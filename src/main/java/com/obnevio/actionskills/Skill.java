/*
 * Lists the tracked skills, each with a display name, a level cap and a lowercase id derived from
 * the constant name. byId maps an id string back to its constant by a linear search over
 * `values()`.
 */
package com.obnevio.actionskills;

import java.util.Locale;

public enum Skill {
    SPRINTING("Sprinting", 50),
    JUMPING("Jumping", 50),
    MINING("Mining", 50),
    EXCAVATION("Excavation", 50),
    WOODCUTTING("Woodcutting", 50),
    FARMING("Farming", 50),
    FORAGING("Foraging", 50),
    FISHING("Fishing", 17),
    COOKING("Cooking", 15),
    SMELTING("Smelting", 50),
    CRAFTING_ARMOR("Armor Crafting", 50),
    CRAFTING_TOOLS("Tool Crafting", 50),
    CRAFTING_WEAPONS("Weapon Crafting", 50),
    CRAFTING_PROJECTILES("Projectile Crafting", 50),
    CRAFTING_EXPLOSIVES("Explosives Crafting", 50),
    CRAFTING_MATERIALS("Material Crafting", 50),
    SMITHING("Smithing", 50),
    ENCHANTING("Enchanting", 50),
    ALCHEMY("Alchemy", 50),
    BUILDING("Building", 50),
    MASONRY("Masonry", 50),
    CARPENTRY("Carpentry", 50),
    SWORDSMANSHIP("Swordsmanship", 50),
    AXE_COMBAT("Axe Combat", 50),
    BRAWLER("Brawler", 50),
    ARCHERY("Archery", 50),
    CROSSBOWS("Crossbows", 50),
    TRIDENTS("Tridents", 50),
    DEFENSE("Defense", 15),
    ARMOR("Armor", 50),
    SHIELDING("Shielding", 50),
    RECOVERY("Recovery", 50),
    STEALTH("Stealth", 50),
    HUNTING("Hunting", 50),
    MONSTER_SLAYING("Monster Slaying", 50),
    BEAST_HANDLING("Beast Handling", 17),
    RANCHING("Ranching", 50),
    TRADING("Trading", 50),
    BARTERING("Bartering", 50),
    SCAVENGING("Scavenging", 50),
    TREASURE_HUNTING("Treasure Hunting", 50),
    SWIMMING("Swimming", 50),
    DIVING("Diving", 50),
    CLIMBING("Climbing", 50),
    RIDING("Riding", 50),
    SAILING("Sailing", 50),
    NETHER_SURVIVAL("Nether Survival", 50),
    END_SURVIVAL("End Survival", 50);

    public final String displayName;
    /**
     * Maximum level. Most skills cap at 50, while FISHING and BEAST_HANDLING cap at 17 and COOKING
     * and DEFENSE at 15.
     */
    public final int cap;
    public final String id;

    Skill(String displayName, int cap) {
        this.displayName = displayName;
        this.cap = cap;
        // Locale.ROOT keeps the lowercase result independent of the system locale, so
        // CRAFTING_ARMOR becomes crafting_armor. Renaming a constant changes its id, and byId
        // would then no longer match ids written under the old name.
        this.id = name().toLowerCase(Locale.ROOT);
    }

    public static Skill byId(String id) {
        for (Skill skill : values()) {
            if (skill.id.equals(id)) return skill;
        }
        // Unknown ids return null, and so does a null argument, since `equals(null)` is false;
        // callers must check the result.
        return null;
    }
}
