// Stand-in for Minecraft's ResourceKey: a registry entry's id.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }
    public static <T> ResourceKey<T> create(String id) { return new ResourceKey<>(new ResourceLocation(id)); }
    public ResourceLocation m_135782_() { return location; }
}
