// Stand-in for Minecraft's PackResources: a pack's files by path.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

public interface PackResources {
    InputStream m_8017_(String... path) throws IOException;
}
