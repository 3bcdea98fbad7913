// Stand-in for Fabric Loader's FabricLoader implementation: directories from system properties, else the working directory.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /** System property that moves the config directory (tests point it at a scratch folder). */
    public static final String CONFIG_DIR_PROPERTY = "remnants.configDir";

    private FabricLoaderImpl() {
    }

    @Override
    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        String configured = System.getProperty(CONFIG_DIR_PROPERTY);
        Path dir = configured != null && !configured.isEmpty()
                ? Path.of(configured).toAbsolutePath()
                : getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config directory " + dir, e);
        }
        return dir;
    }
}
