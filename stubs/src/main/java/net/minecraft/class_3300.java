// Stand-in for Minecraft's ResourceManager (class_3300): the resources of one side, read from the class path.
package net.minecraft;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Finds resources by walking each class-path copy of the root, whether a directory or a jar, and
 * keying each regular file by namespace and path.
 */
public interface class_3300 {
    /** Every resource under {root}/{namespace}/{folder} whose id passes the filter, by id. */
    Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter);

    /** The resource manager over the class path, for one root ("assets" or "data"). */
    static class_3300 ofClassPath(String root) {
        return (folder, filter) -> {
            Map<class_2960, class_3298> found = new TreeMap<>();
            try {
                for (URL url : Collections.list(class_3300.class.getClassLoader().getResources(root))) {
                    URI uri = url.toURI();
                    Path base;
                    if ("jar".equals(uri.getScheme())) {
                        FileSystem fs;
                        try {
                            fs = FileSystems.getFileSystem(uri);
                        } catch (FileSystemNotFoundException e) {
                            fs = FileSystems.newFileSystem(uri, Map.of());
                        }
                        base = fs.getPath(root);
                    } else {
                        base = Path.of(uri);
                    }
                    try (Stream<Path> namespaces = Files.list(base)) {
                        for (Path ns : namespaces.toList()) {
                            Path dir = ns.resolve(folder);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : files.filter(Files::isRegularFile).toList()) {
                                    String path = folder + "/" + dir.relativize(file).toString().replace('\\', '/');
                                    class_2960 id = class_2960.method_60655(ns.getFileName().toString().replace("/", ""), path);
                                    // Where two class-path roots hold the same id, the one listed
                                    // later wins; Minecraft orders packs instead.
                                    if (filter.test(id)) found.put(id, new class_3298(file));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("cannot list " + root + "/*/" + folder, e);
            }
            return found;
        };
    }
}
