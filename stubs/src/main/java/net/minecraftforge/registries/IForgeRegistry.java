// Stand-in for Forge's IForgeRegistry: a named registry of entries by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final String name;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public IForgeRegistry(String name) { this.name = name; }
    public String name() { return name; }
    public T getValue(ResourceLocation id) { return entries.get(id); }
    /**
     * A repeated id replaces the entry here; Forge rejects duplicates.
     */
    public void register(ResourceLocation id, T value) { entries.put(id, value); }
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) if (entry.getValue() == value) return entry.getKey();
        return null;
    }
}
