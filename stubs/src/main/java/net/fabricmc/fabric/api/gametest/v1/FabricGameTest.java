// Stand-in for Fabric API's FabricGameTest: the interface of "fabric-gametest" entrypoint classes.
package net.fabricmc.fabric.api.gametest.v1;

public interface FabricGameTest {
    /** The template name of an empty structure, for tests that build what they need themselves. */
    String EMPTY_STRUCTURE = "fabric-gametest-api-v1:empty";
}
