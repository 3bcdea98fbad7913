// Stand-in for Minecraft's TextureManager (class_1060): binds textures by id, reading each from its PNG under assets/ the first time; the missing texture stands in for one with no readable file.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1060 {
    private static final Logger LOGGER = LoggerFactory.getLogger("TextureManager");

    /** Every texture bound so far: true when it came from its file (or was made in memory), false when the missing texture stands in. */
    private final Map<class_2960, Boolean> textures = new ConcurrentHashMap<>();

    /** registerTexture: a texture the host makes in memory (a sprite atlas); binding it reads no file. */
    public void register(class_2960 id) {
        textures.put(id, true);
    }

    /** bindTexture: reads the texture from assets/<namespace>/<path> on first use; false when it has no readable PNG. */
    public boolean bind(class_2960 id) {
        return textures.computeIfAbsent(id, class_1060::load);
    }

    /** The textures bound so far that drew with the missing texture. */
    public Set<class_2960> missing() {
        Set<class_2960> missing = new TreeSet<>();
        textures.forEach((id, loaded) -> {
            if (!loaded) missing.add(id);
        });
        return missing;
    }

    private static boolean load(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        try (InputStream in = class_1060.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null && ImageIO.read(in) != null) return true;
        } catch (IOException e) {
            // an unreadable file is missing too
        }
        LOGGER.warn("Texture {} has no readable PNG at {}; drawn with the missing texture", id, path);
        return false;
    }
}
