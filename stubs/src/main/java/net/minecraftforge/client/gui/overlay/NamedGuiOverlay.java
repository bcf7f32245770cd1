// Stand-in for Forge's NamedGuiOverlay: one HUD overlay, told apart by identity.
package net.minecraftforge.client.gui.overlay;

public final class NamedGuiOverlay {
}
