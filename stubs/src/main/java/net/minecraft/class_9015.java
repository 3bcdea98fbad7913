// Stand-in for Minecraft's ScoreHolder (class_9015): something that can hold scoreboard scores.
package net.minecraft;

public interface class_9015 {
    /** getNameForScoreboard */
    String method_5820();

    /** getDisplayName */
    default class_2561 method_5476() {
        return class_2561.method_43470(method_5820());
    }
}
