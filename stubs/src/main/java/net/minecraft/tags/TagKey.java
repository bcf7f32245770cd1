// Stand-in for Minecraft's TagKey: a tag; the stand-in keeps the vanilla entries it holds.
package net.minecraft.tags;

import java.util.Set;

public final class TagKey<T> {
    private final Set<T> values;

    @SafeVarargs
    TagKey(T... values) { this.values = Set.of(values); }

    public boolean contains(T value) { return values.contains(value); }
}
