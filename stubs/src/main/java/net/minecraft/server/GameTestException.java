// Stand-in for the GameTest host's assertion failure: thrown by the test helper's assertions, it fails the running test with its message.
package net.minecraft.server;

public class GameTestException extends RuntimeException {
    public GameTestException(String message) {
        super(message);
    }
}
