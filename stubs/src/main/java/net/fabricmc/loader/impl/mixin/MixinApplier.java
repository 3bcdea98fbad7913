// Stand-in for Fabric Loader's mixin step: applies every mod's mixins, by the real Mixin library, to the compiled classes.
package net.fabricmc.loader.impl.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.fabricmc.loader.impl.StandInLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Run by the build after compiling (args: the classes folder): every class under net/minecraft
 * that a mixin config targets is rewritten in place, as Fabric Loader would transform it when
 * loading. Server and client share one build, so both sides' configs apply.
 */
public final class MixinApplier {
    private static final byte[] MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;".getBytes();

    private MixinApplier() {}

    /** A class an earlier build already transformed carries the MixinMerged marker. */
    private static boolean alreadyMixed(byte[] bytes) {
        outer:
        for (int i = 0; i + MERGED.length <= bytes.length; i++) {
            for (int j = 0; j < MERGED.length; j++) if (bytes[i + j] != MERGED[j]) continue outer;
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        System.setProperty("mixin.env.remapRefMap", "true");
        MixinBootstrap.init();
        for (JsonObject mod : StandInLoader.mods()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory().createTransformer();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes.resolve("net/minecraft"))) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        int changed = 0;
        for (Path file : files) {
            String name = classes.relativize(file).toString().replace('\\', '/').replace(".class", "").replace('/', '.');
            byte[] before = Files.readAllBytes(file);
            if (alreadyMixed(before)) continue;
            byte[] after = transformer.transformClassBytes(name, name, before);
            if (after != null && !Arrays.equals(before, after)) {
                Files.write(file, after);
                changed++;
            }
        }
        transformer.audit(MixinEnvironment.getCurrentEnvironment());
        System.out.println("Mixins applied to " + changed + " classes");
    }
}
