// Stand-in for Forge's PathPackResources: a pack read from a folder.
package net.minecraftforge.resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.PackResources;

public class PathPackResources implements PackResources {
    private final Path source;

    /**
     * name and isBuiltin are ignored here; Forge keeps the name as the pack's id.
     */
    public PathPackResources(String name, boolean isBuiltin, Path source) { this.source = source; }

    @Override
    public InputStream m_8017_(String... path) throws IOException {
        Path file = source.resolve(String.join("/", path));
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }
}
