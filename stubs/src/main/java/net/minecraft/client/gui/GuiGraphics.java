// Stand-in for Minecraft's GuiGraphics: records each string, rectangle and tooltip line drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Drawn(String text, int x, int y, int color) {}
    public record Rect(int x1, int y1, int x2, int y2, int color) {}

    public final List<Drawn> strings = new ArrayList<>();
    public final List<Rect> rects = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new Drawn(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        strings.add(new Drawn(text.getString(), x - font.m_92895_(text.getString()) / 2, y, color));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { rects.add(new Rect(x1, y1, x2, y2, color)); }
    public void m_280588_(int x1, int y1, int x2, int y2) {}
    public void m_280618_() {}
    /**
     * This stub records the lines and ignores x and y, while Minecraft draws the tooltip near that
     * point.
     */
    public void m_280666_(Font font, List<Component> lines, int x, int y) { for (Component line : lines) tooltip.add(line.getString()); }
}
