// Stand-in for Forge's FMLPaths: the config folder is ./config, or the "standin.gamedir" property's config.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("standin.gamedir", ".")).resolve("config");
    }
}
