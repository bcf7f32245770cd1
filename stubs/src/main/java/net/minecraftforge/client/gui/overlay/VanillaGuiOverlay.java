// Stand-in for Forge's VanillaGuiOverlay: some of the game's own HUD overlays, in drawing order.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    HOTBAR, CROSSHAIR, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay();

    public NamedGuiOverlay type() { return type; }
}
