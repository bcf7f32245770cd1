// Stand-in for Minecraft's MutableComponent: literal text with its formats.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }
    public MutableComponent m_130940_(ChatFormatting format) { formats.add(format); return this; }
    public MutableComponent m_130944_(ChatFormatting... formats) { this.formats.addAll(List.of(formats)); return this; }
    public List<ChatFormatting> formats() { return formats; }
    @Override public String getString() { return text; }
    /**
     * This gives the bare text, while the game's toString gives a debug form with style and
     * siblings.
     */
    @Override public String toString() { return text; }
}
