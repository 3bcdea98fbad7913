// Stand-in for Fabric Loader's FabricLoader: the loader's view of the game directory and its config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The directory the game runs in. */
    Path getGameDir();

    /** The directory mods keep their configuration in; it exists when this returns. */
    Path getConfigDir();
}
