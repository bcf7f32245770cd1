// Stand-in for Minecraft's Screen: widgets, size, mouse and keys. init posts Forge's ScreenEvent.Init.Post.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component m_96636_() { return f_96539_; }
    public List<GuiEventListener> m_6702_() { return children; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
        // Only the Post event is posted here, while Forge also posts ScreenEvent.Init.Pre before
        // init.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children::add));
    }

    protected void m_7856_() {}
    protected <T extends GuiEventListener> T m_142416_(T widget) { children.add(widget); return widget; }
    protected void m_169413_() { children.clear(); }
    public void m_280273_(GuiGraphics graphics) {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : List.copyOf(children)) if (child instanceof Button button) button.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) if (child.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    /**
     * This stub always returns false, while Minecraft passes scrolls to the child under the mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape always closes the screen here, while Minecraft first asks the screen's
        // shouldCloseOnEsc.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }
}
