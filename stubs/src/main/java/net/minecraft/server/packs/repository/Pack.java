// Stand-in for Minecraft's Pack: m_245429_ opens the resources and, as the game does, gives no pack when
// pack.mcmeta is missing or unreadable.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final String id;
    private final Component title;
    private final ResourcesSupplier resources;

    private Pack(String id, Component title, ResourcesSupplier resources) {
        this.id = id;
        this.title = title;
        this.resources = resources;
    }

    /**
     * This only checks that pack.mcmeta opens without parsing it, and required, type, position and
     * source are not kept, unlike the game.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (InputStream meta = resources.m_247679_(id).m_8017_("pack.mcmeta")) {
            return meta == null ? null : new Pack(id, title, resources);
        } catch (IOException ex) {
            return null;
        }
    }

    public String m_10446_() { return id; }
    public Component m_10429_() { return title; }
    public PackResources m_10445_() { return resources.m_247679_(id); }

    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    public enum Position { TOP, BOTTOM }
}
