// Stand-in for Minecraft's KeyMapping: a run sets it down or up; each press is counted until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.category = category;
    }

    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int key, String category) { this(name, key, category); }

    public String m_90860_() { return name; }
    public String m_90858_() { return category; }
    public boolean m_90857_() { return down; }

    /**
     * This setter counts a press on each up-to-down change, while Minecraft's KeyMapping counts
     * presses from raw input rather than here.
     */
    public void m_7249_(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
